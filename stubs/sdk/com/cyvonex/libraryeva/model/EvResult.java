/*
 * Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: the
 * result of an evaluation: scores, recognised text, recording files and URLs, one item per word.
 */
package com.cyvonex.libraryeva.model;

import com.cyvonex.libraryeva.chivox.model.ChivoxResult;

import java.io.File;
import java.util.ArrayList;

public class EvResult {
    private EvaluateParam param;
    private String serverResult;
    private String scoreID;
    private boolean last;
    private String type;
    private ChivoxResult chivoxResult;
    private File recordFile;
    private File wavFile;
    private String audioUrl;
    private String longTermUrl;
    private int vadStatus;
    private long start;
    private long end;
    private long total;
    private String riskLevel;
    private String recognitionStr;
    private float score;
    private String tips;
    private ArrayList<Item> details;

    public void setParam(EvaluateParam param) { this.param = param; }
    public void setServerResult(String serverResult) { this.serverResult = serverResult; }
    public void setScoreID(String scoreID) { this.scoreID = scoreID; }
    public boolean isLast() { return last; }
    public void setLast(boolean last) { this.last = last; }
    public void setType(String type) { this.type = type; }
    public ChivoxResult getChivoxResult() { return chivoxResult; }
    public void setChivoxResult(ChivoxResult chivoxResult) { this.chivoxResult = chivoxResult; }
    public void setRecordFile(File recordFile) { this.recordFile = recordFile; }
    public File getWavFile() { return wavFile; }
    public void setWavFile(File wavFile) { this.wavFile = wavFile; }
    public String getAudioUrl() { return audioUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public void setLongTermUrl(String longTermUrl) { this.longTermUrl = longTermUrl; }
    public void setVadStatus(int vadStatus) { this.vadStatus = vadStatus; }
    public void setStart(long start) { this.start = start; }
    public void setEnd(long end) { this.end = end; }
    public void setTotal(long total) { this.total = total; }
    public void setRiskLevel(String riskLevel) { this.riskLevel = riskLevel; }
    public void setRecognitionStr(String recognitionStr) { this.recognitionStr = recognitionStr; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public ArrayList<Item> getDetails() { return details; }
    public void setDetails(ArrayList<Item> details) { this.details = details; }

    public static class Item {
        private String word;
        private int score;

        public String getWord() { return word; }
        public void setWord(String word) { this.word = word; }
        public int getScore() { return score; }
        public void setScore(int score) { this.score = score; }
    }
}
