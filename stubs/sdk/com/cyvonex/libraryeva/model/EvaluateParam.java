/*
 * Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: what
 * to evaluate (the reference text and the recording's length in seconds), its reference text type
 * and whether the evaluation runs on until a last result (constant type).
 */
package com.cyvonex.libraryeva.model;

public class EvaluateParam {
    private String refText;
    private int duration;
    private RefTextType refTextType;
    private boolean constantType;

    public EvaluateParam() {
    }

    public EvaluateParam(String refText, int duration, RefTextType refTextType, boolean constantType) {
        this.refText = refText;
        this.duration = duration;
        this.refTextType = refTextType;
        this.constantType = constantType;
    }

    public String getRefText() {
        return refText;
    }

    public int getDuration() {
        return duration;
    }

    public RefTextType getRefTextType() {
        return refTextType;
    }

    public boolean isConstantType() {
        return constantType;
    }

}
