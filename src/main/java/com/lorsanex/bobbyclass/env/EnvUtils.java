/*
 * Works out the environment from the API host and fetches a header value for it.
 * `checkEnvironment` looks for an "ac-" id in the host. If one is found, it becomes the API url
 * and is sent as the `keyword` of a request to the `stage` host. The first result's value, or an
 * error, reaches the listener on the main thread.
 */
package com.lorsanex.bobbyclass.env;

import cn.com.cyvonex.widget.utils.VLog;

import com.cyvonex.libs.env.type.EnvType;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.network.HttpUrlUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.env.EnvManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnvUtils {
  /**
   * Matches "ac-" followed by zero or more digits. The first match in the host is used, so a host
   * containing "ac-42" yields the id "ac-42".
   */
  public static final String PATTERN = "ac-\\d*";
  public static final String stage = "http://stage.example/";

  public static void checkEnvironment(EnvListener listener) {
    String baseUrl = HttpUrlUtil.INSTANCE.getRealmName();
    EnvManager.resolveEnvFromDashedHost(baseUrl);
    Pattern pattern = Pattern.compile(PATTERN);
    Matcher matcher = pattern.matcher(baseUrl);
    if (matcher.find()) {
      String id = matcher.group();
      EnvManager.setApiUrl(id);
      VLog.d("WX_EVN", "id:" + id);
      fetchHeader(id, listener);
    } else {
      // Without an id, the listener gets null only in PRE or ONLINE; in any other environment it
      // is never called.
      if ((EnvManager.getCurrentEnv() == EnvType.PRE) || (EnvManager.getCurrentEnv() == EnvType.ONLINE)) {
        listener.onGetHeader(null);
      }
    }
    VLog.d("WX_EVN", "evn:" + baseUrl);
  }

  public static void fetchHeader(String id, EnvListener listener) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("keyword", id);
    EnvService userService = BaseHttpServer.createDominService(stage, null, EnvService.class);
    // The request runs on the IO scheduler, and results are delivered on the main thread, so
    // listener code may touch views.
    userService.getJiraValue(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<BaseModle<EnvHeaderData>>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {

        }

        @Override
        public void onNext(@NonNull BaseModle<EnvHeaderData> envHeaderBaseModle) {
          if (listener == null) return;
          EnvHeaderData data = envHeaderBaseModle.getData();
          // Null data, a null list, an empty list or a null first item all end in `onGetError`;
          // only the first item's value is ever used.
          if (data != null && data.list != null && data.list.size() > 0) {
            EnvHeaderData.HeaderItem item = data.list.get(0);
            if (item != null) {
              listener.onGetHeader(item.value);
              return;
            }
          }
          listener.onGetError();
        }

        @Override
        public void onError(@NonNull Throwable e) {
          if (listener != null) listener.onGetError();
        }

        @Override
        public void onComplete() {

        }
      });
  }

  public interface EnvListener {
    void onGetHeader(String headerVlaue);

    void onGetError();
  }
}
