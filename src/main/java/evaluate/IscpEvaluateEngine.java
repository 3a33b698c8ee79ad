/*
 * Adapts the callback-driven ISCPEngine evaluation to an RxJava Observable of EvMessage. start
 * stores the parameters and returns an Observable; each subscription saves its subscriber in a
 * shared field. The notify and emit helpers and the engine callbacks use that field to push
 * started, stopped, volume and result messages. buildResult turns the result JSON into an
 * EvResult, using parseItem for each detail entry. Because one shared instance keeps one
 * subscriber and one parameter set, a newer start or subscription replaces the earlier ones.
 */
package evaluate;

import com.google.gson.Gson;
import com.cyvonex.iscp.engine.internal.ISCPEngine;
import com.cyvonex.iscp.engine.internal.ISCPService;
import com.cyvonex.libraryeva.chivox.model.ChivoxResult;
import com.cyvonex.libraryeva.core.engin.EvaluateEngin;
import com.cyvonex.libraryeva.exception.EvException;
import com.cyvonex.libraryeva.listener.UploadCallback;
import com.cyvonex.libraryeva.model.EvMessage;
import com.cyvonex.libraryeva.model.EvMessageType;
import com.cyvonex.libraryeva.model.EvResult;
import com.cyvonex.libraryeva.model.EvaluateParam;
import com.cyvonex.libraryeva.model.RefTextType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.LogUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class IscpEvaluateEngine implements EvaluateEngin {

    /**
     * Set when an Observable returned by start is subscribed; until then every notify and emit
     * helper does nothing.
     */
    public Subscriber<? super EvMessage> subscriber;
    public EvaluateParam evaluateParam;
    public static final String LOG_TAG = "com.cyvonex.iscp.engine.CyvonexEngine";


    /**
     * Returns the single instance created when SingletonHolder is first loaded.
     */
    public static IscpEvaluateEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        public static IscpEvaluateEngine INSTANCE = new IscpEvaluateEngine();

        private SingletonHolder() {
        }

        public static IscpEvaluateEngine getInstance() {
            return INSTANCE;
        }
    }

    public final void notifyCompleted() {
        if (subscriber != null) {
            subscriber.onCompleted();
        }
    }

    /**
     * A null message becomes an empty string before it is wrapped, with the given code, in an
     * EvException.
     */
    public final void notifyError(int errorCode, String errorMsg) {
        if (subscriber != null) {
            if (errorMsg == null) {
                errorMsg = "";
            }
            subscriber.onError(new EvException(errorCode, errorMsg));
        }
    }

    /**
     * Attaches the current parameters to a non-null message before passing it on; a null message
     * is still forwarded unchanged.
     */
    public final void emitMessage(EvMessage msg) {
        if (subscriber != null) {
            if (msg != null) {
                msg.setParam(evaluateParam);
            }
            subscriber.onNext(msg);
        }
    }

    /**
     * Returns null when either argument is null. Every listed type reads "char" into word and
     * "score" into score in the same way, and any other type gives an empty item. If a key is
     * missing, the exception is printed and the item is returned with whatever was set before the
     * failure.
     */
    public final EvResult.Item parseItem(JSONObject json, RefTextType type) {
        if (json == null || type == null) return null;
        EvResult.Item item = new EvResult.Item();
        try {
            switch (type) {
                case en_chapter:
                    //篇章
                case cn_chapter:
                    //中文篇章
                    item.setWord(json.getString("char"));
                    item.setScore(json.getInt("score"));
                    break;
                case en_word:
                    //单词
                case en_sentence:
                    //句子
                case ai_talk:
                    //AI对话
                case cn_word:
                    //中文单词
                case cn_sentence:
                    //中文句子
                    item.setWord(json.getString("char"));
                    item.setScore(json.getInt("score"));
                    break;
                default:
                    //未知
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    public final EvResult buildResult(JSONObject data, String recordID, String wavePath) {
        // Without a reference text type, the detail entries are parsed as en_word.
        RefTextType evalueType = evaluateParam.getRefTextType();
        if (evalueType == null) {
            evalueType = RefTextType.en_word;
        }
        EvResult result = new EvResult();
        result.setParam(evaluateParam);

        ChivoxResult chivoxResult = new ChivoxResult();
        try{
            result.setServerResult(data.toString());
            String type = data.optString("type");
            boolean isLast = data.optBoolean("last");
            JSONObject view = data.getJSONObject("view");
            // recscore is a copy of the whole view object, not of its recscore child. The copy's
            // nested recscore gets status_code copied from statusCode. The copy is then stored
            // back in view as "result", so Gson fills ChivoxResult.result from it.
            JSONObject recscore = new JSONObject(view.toString());
            JSONObject chivoxStringResult = recscore.optJSONObject("recscore");
            if (chivoxStringResult != null) {
                //补充 status_code 字段以便按 ChivoxResult 的格式解析
                chivoxStringResult.put("status_code",chivoxStringResult.optString("statusCode"));
            }

            view.put("result",recscore);

            Gson gson = new Gson();
            chivoxResult = gson.fromJson(view.toString(), ChivoxResult.class);
            // wavetime comes from the view's top-level recordDuration, read through the copy, and
            // is 0 when that field is absent.
            chivoxResult.result.wavetime = recscore.optInt("recordDuration") ;

            String scoreId = data.optString("scoreId");

            result.setScoreID(scoreId);
            result.setLast(isLast);
            result.setType(type);
        }catch (Exception e){
            // Any failure here leaves chivoxResult as the empty instance created above, with the
            // score ID, last flag and type unset.
            LogUtils.error(LOG_TAG, "gson convert error:" + e.getMessage());
        }

        result.setChivoxResult(chivoxResult);

        result.setRecordFile(new File(recordID));
        result.setWavFile(new File(wavePath));
        try {
            // The remaining fields are read with opt, so absent strings become empty and absent
            // numbers become 0; overall also defaults to 0.
            JSONObject ret = data.optJSONObject("view");
            if (ret == null) {
                return result;
            }
            String audioUrl = ret.optString("audioUrl");
            String longTermUrl = ret.optString("longTermUrl");
            int vadStatus = ret.optInt("vadStatus");
            long start = ret.optLong("start");
            long end = ret.optLong("end");
            long total = ret.optLong("total");

            String riskLevel = ret.optString("riskLevel");

            result.setAudioUrl(audioUrl);
            result.setLongTermUrl(longTermUrl);
            result.setVadStatus(vadStatus);
            result.setStart(start);
            result.setEnd(end);
            result.setTotal(total);
            result.setRiskLevel(riskLevel);
            String recognized = ret.optString("rec");
            result.setRecognitionStr(recognized);


            JSONArray details = ret.optJSONArray("details");
            result.setScore((float) ret.optDouble("overall", 0));


            int tipId = ret.optInt("tipId");

            // tipId is kept both as the tips string, so 3 becomes "3", and in a new Info on the
            // Chivox result.
            result.setTips(String.valueOf(tipId));
            chivoxResult.result.info = chivoxResult.result.new Info();
            chivoxResult.result.info.tipId = tipId;


            // Builds one item per details entry, in order, each parsed by parseItem with the type
            // chosen above.
            ArrayList<EvResult.Item> items = new ArrayList<EvResult.Item>();
            for (int i = 0; details != null && i < details.length(); i++) {
                JSONObject item = details.getJSONObject(i);
                EvResult.Item it = parseItem(item, evalueType);
                items.add(it);
            }
            result.setDetails(items);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public Observable<EvMessage> start(EvaluateParam param, UploadCallback callback) {
        // The parameters live in a shared field, so a later start call changes what an earlier
        // Observable's messages carry.
        this.evaluateParam = param;
        // Messages are buffered rather than dropped when the main-thread consumer falls behind.
        return Observable.create(new Observable.OnSubscribe<EvMessage>() {
            @Override
            public void call(final Subscriber<? super EvMessage> subscriber) {
                IscpEvaluateEngine.this.subscriber = subscriber;
                // A null parameter set fails the stream with code -1008 before the engine is
                // started.
                if (IscpEvaluateEngine.this.evaluateParam == null) {
                    IscpEvaluateEngine.this.subscriber.onError(new EvException(-1008, "the EvaluateParam is null"));
                    return;
                }

                // Engine callbacks map onto messages: record start becomes started, record stop
                // becomes stoped, errors go to notifyError and results become a result message.
                ISCPEngine.getInstance().startEvaluate(param, new ISCPService.EvaluateCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        notifyError(errCode, errMsg);
                    }

                    @Override
                    public void onRecordStart() {
                        emitMessage(new EvMessage(EvMessageType.started));
                    }

                    @Override
                    public void onRecordStop() {
                        emitMessage(new EvMessage(EvMessageType.stoped));
                    }

                    @Override
                    public void onResult(String data, String recordPath, String wavePath) {

                        EvMessage msg = null;
                        EvResult resultBeenClass = null;
                        try {
                            resultBeenClass = buildResult(new JSONObject(data), recordPath, wavePath);
                            msg = new EvMessage(EvMessageType.result, resultBeenClass);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            return;
                        }

                        msg.setParam(evaluateParam);
                        emitMessage(msg);
                        // A non-constant evaluation completes after its first result; a constant
                        // one keeps emitting results until one is marked last.
                        if (!evaluateParam.isConstantType() || resultBeenClass.isLast()) {
                            notifyCompleted();
                        }
                    }

                    @Override
                    public void onVolume(float volume) {
                        LogUtils.d(LOG_TAG, "volume" + volume);
                        if (IscpEvaluateEngine.this.subscriber != null) {
                            // Volume skips emitMessage but still tags each message with the
                            // current parameters and forwards it, logging every level.
                            EvMessage msg = new EvMessage(EvMessageType.volume, Float.valueOf(volume));
                            msg.setParam(evaluateParam);
                            IscpEvaluateEngine.this.subscriber.onNext(msg);
                        }
                    }
                }, callback);
            }
        }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void stop() {
        // A stopped message is emitted only when the engine reports that it actually stopped.
        boolean isStop = ISCPEngine.getInstance().stopEvaluate(false);
        if (isStop) {
            emitMessage(new EvMessage(EvMessageType.stoped));
        }

    }


    @Override
    public int getStatus() {
        // Always reports status 0.
        return 0;
    }

    @Override
    public void reset() {

        // Resets the engine, then completes the current subscriber so its stream ends.
        ISCPEngine.getInstance().reset();
        LogUtils.d(LOG_TAG, "com.cyvonex.iscp.engine.CyvonexEngine.reset()");
        notifyCompleted();

    }


}
