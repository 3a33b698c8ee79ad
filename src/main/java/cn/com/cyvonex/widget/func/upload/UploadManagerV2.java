/*
 * Uploads a batch of local files in three stages. postFile checks that every path has a suffix and
 * fills in the product and a request token, then getAccessToken asks the server for an upload
 * access token. A valid token starts uploadToCDN, which gives each path a random key and hands
 * each file to the VOS client through postSingleFile. Each file's success or failure removes its
 * path from a shared pending map, and when that map empties checkResult posts onSuccess with the
 * collected path-to-URL map. Listener calls from the upload callbacks go through a main-looper
 * handler and are dropped once clearCallback has nulled the listener.
 */
package cn.com.cyvonex.widget.func.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.cyvonex.widget.func.photo.bean.FileAccessTokenResultBean;
import cn.com.cyvonex.widget.func.photo.bean.FileGetAccessRequestParams;
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams;
import cn.com.cyvonex.widget.func.upload.bean.UploadAccessToken;
import cn.com.cyvonex.widget.func.upload.utils.UploadTokenUtils;
import cn.com.cyvonex.widget.http.WidgetNetUtil;
import cn.com.cyvonex.widget.utils.VLog;
import cn.com.cyvonex.widget.utils.WidgetSensorUtils;

import com.google.gson.Gson;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.DeviceUtils;
import com.cyvonex.vkvos.VKVos;
import com.cyvonex.vkvos.VOSConfiguration;
import com.cyvonex.vkvos.VOSImpl;
import com.cyvonex.vkvos.utils.StringMap;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class UploadManagerV2 {
  public static final String TAG = "PostFileManager";
  /**
   * Read when each event is delivered, so nulling it through clearCallback silences events that
   * are still queued or in flight.
   */
  private UploadListener mCallback;
  /**
   * Replaced by a fresh client on every uploadToCDN call, so only the latest batch's client is
   * held here.
   */
  private VKVos mVos;

  /**
   * Set by postFile and used both for lifecycle binding of the token request and as the VOS
   * client's context, so postFile must run before anything else.
   */
  private BaseActivity mActivity ;

  /**
   * Bound to the main looper so that listener calls triggered from upload callbacks reach the
   * listener on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Runs once per finished file, whether it failed or not: removing the path marks it done, and
   * only an empty map triggers onSuccess. Failed files are absent from resultMap, so with three
   * paths and one failure the listener gets onFail once and then onSuccess with two entries.
   */
  private void checkResult(
          Map<String, String> uuidMap, String path, Map<String, String> resultMap) {
    uuidMap.remove(path);
    if (uuidMap.size() == 0) {
      handler.post(() -> {
        if (mCallback != null) {
          mCallback.onSuccess(resultMap);
        }
      });
    }
  }

  /** 获取AccessToken */
  private void getAccessToken(FileUploadParams fileUploadParams) {
    FileGetAccessRequestParams fileGetAccessRequestParams = new FileGetAccessRequestParams();
    fileGetAccessRequestParams.setStudentId(fileUploadParams.getStudentId());
    fileGetAccessRequestParams.setProduct(fileUploadParams.getProduct());
    fileGetAccessRequestParams.setRequestToken(fileUploadParams.getRequestToken());
    fileGetAccessRequestParams.setUploadSuffixList(fileUploadParams.getSuffixList());
    String jsonString = new Gson().toJson(fileGetAccessRequestParams);
    RequestBody body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

    // The request runs on the IO scheduler, results arrive on the main thread, and the
    // subscription is tied to mActivity's lifecycle.
    WidgetNetUtil.get()
            .getUploadAccessToken(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mActivity.bindToLifecycle())
            .subscribe(new ApiObserver<BaseModle<FileAccessTokenResultBean>>() {
                @Override
                public void onFailure(@NotNull Throwable e, boolean isBusinessError) {
                  // A network or business error ends the batch here with an empty file path,
                  // because no upload has started yet.
                  VLog.e(TAG, "getAccessToken fail " + e.toString());
                  WidgetSensorUtils.uploadFile("获取AccessToken失败", e.toString());
                  if (mCallback != null) {
                    mCallback.onFail("", " 获取AccessToken onFailure:" + e.toString());
                  }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(BaseModle<FileAccessTokenResultBean> bean) {
                  FileAccessTokenResultBean fileAccessTokenDataBean = bean.getData();

                  // A response missing the data, the access token or the keys counts as a failure
                  // even though the request itself succeeded, and no upload starts.
                  if (fileAccessTokenDataBean == null
                          || TextUtils.isEmpty(fileAccessTokenDataBean.getAccessToken())
                          || fileAccessTokenDataBean.getKeys() == null) {
                    WidgetSensorUtils.uploadFile("获取AccessToken onSuccess: 返回的数据不合法", null);
                    if (mCallback != null) {
                      mCallback.onFail("", "获取AccessToken onSuccess: 返回的数据不合法 ");
                    }
                  } else {
                    // Uploads are started before sensorToken runs; sensorToken only reports and
                    // catches all of its own exceptions, so it cannot change the batch outcome.
                    uploadToCDN(fileAccessTokenDataBean, fileUploadParams);
                    sensorToken(fileAccessTokenDataBean);
                  }
                }

                @Override
                public void onComplete() {

                }
              });
  }

  /** 根据路径 获取文件后缀名 */
  private static List<String> path2Suffix(List<String> filePaths) {

    // A null list yields null and an empty list yields an empty list; postFile rejects both.
    if (filePaths == null) return null;

    List<String> suffixList = new ArrayList<>();
    for ( int i = 0; i < filePaths.size(); i++) {
      // The last dot in the file name is used, so "a/photo.jpg" gives ".jpg"; one path with no dot
      // after its last slash, such as "dir.v2/file", makes the whole result null.
      int index = filePaths.get(i).lastIndexOf(".");
      if (index == -1 || index < filePaths.get(i).lastIndexOf("/")) return null;
      suffixList.add(filePaths.get(i).substring(index));
    }
    return suffixList;
  }

  /**
   * Uploads one file under the key chosen in uploadToCDN, passing a one-entry key-to-path map;
   * every outcome reaches checkResult, either directly from success or through fail.
   */
  private void postSingleFile(String filepath, Map<String, String> resultMap, Map<String, String> uuidMap, FileAccessTokenResultBean fileAccessTokenDataBean) {
    StringMap params = new StringMap();
    String vosKey = uuidMap.get(filepath);
    params.put(vosKey, filepath);
    VLog.e(TAG, "requestToken: ***");
    mVos.putMultiFileObject(
            fileAccessTokenDataBean.getAccessToken(),
            params,
            new VOSImpl.IPutObjectResult() {
              @Override
              public void pause() {
                VLog.d(TAG, "上传暂停");
              }

              @Override
              public void success(String key, String url) {
                // An empty key is handled as a failed upload and routed to fail, which removes the
                // path itself; returning keeps checkResult from running a second time for this
                // file.
                if (!TextUtils.isEmpty(key)) {
                  VLog.d(TAG, "上传成功：key:" + key + " url:" + url);
                  WidgetSensorUtils.uploadFile("上传成功  url:" + url, null);
                  resultMap.put(filepath, url);
                } else {
                  VLog.d(TAG, "上传失败：null:");
                  // fail() already reports the result for this file
                  fail("url获取失败：null");
                  return;
                }
                checkResult(uuidMap, filepath, resultMap);
              }

              @Override
              public void fail(String failMsg) {
                VLog.d(TAG, "上传失败:" + failMsg);
                WidgetSensorUtils.uploadFile("上传失败:" + failMsg, null);
                // Both this runnable and any onSuccess posted by checkResult go to the same
                // handler, so the listener sees this file's onFail first.
                handler.post(() -> {
                  if (mCallback != null) {
                    mCallback.onFail(filepath, failMsg);
                  }
                });
                checkResult(uuidMap, filepath, resultMap);
              }

              @Override
              public void progress(double process) {
                VLog.d(TAG, "filepath:" + filepath + "   progress:" + process);
                try {
                  handler.post(() -> {
                    if (mCallback != null) {
                      // The double progress is truncated to an int, so 42.9 is reported as 42.
                      mCallback.uploadingProgress(filepath, (int) process);
                    }
                  });
                } catch (Exception e) {
                  this.fail(e.getMessage());
                }
              }
            });
  }

  private void sensorToken(FileAccessTokenResultBean fileAccessTokenDataBean) {
    try {
      UploadAccessToken uploadAccessToken =
          UploadTokenUtils.parseAccessToken(fileAccessTokenDataBean.getAccessToken());
      if (uploadAccessToken == null) {
        WidgetSensorUtils.uploadFile("解析token出错: model is null", null);
      } else {
        VLog.e(TAG, "accessTokenModel: ***");
        WidgetSensorUtils.uploadFile("cloud:" + uploadAccessToken.getCloud(), uploadAccessToken.getToken());
      }
    } catch (Exception e) {
      WidgetSensorUtils.uploadFile("解析token出错:" + e.toString(), null);
    }
  }

  private void uploadToCDN(
          FileAccessTokenResultBean fileAccessTokenDataBean, FileUploadParams fileUploadParams) {
    VOSConfiguration configuration = new VOSConfiguration.Builder().isDebug(false).build();
    // A new client per batch, built with debug off and the current activity as context.
    mVos = new VKVos(mActivity, configuration);

    HashMap<String, String> resultMap = new HashMap<>();
    Map<String, String> uuidMap = new HashMap<>();
    // All keys are assigned before any upload starts, so an early completion cannot empty uuidMap
    // while later paths are still unregistered. Paths are the map keys, so a repeated path keeps
    // only its last key and is uploaded once.
    for (String filepath : fileUploadParams.getFilePaths()) {
      // VOS UUID
      String vosKey = UUID.randomUUID().toString();
      uuidMap.put(filepath, vosKey);
    }

    for (String filepath : new ArrayList<>(uuidMap.keySet())) {
      postSingleFile(filepath,resultMap,uuidMap,fileAccessTokenDataBean);
    }
  }

  /**
   * 释放上传回调
   */
  public void clearCallback() {
    mCallback = null;
  }


  /**
   * 提交文件
   *
   * @param fileUploadParams 文件信息
   */
  public void postFile(BaseActivity activity,FileUploadParams fileUploadParams, UploadListener callback) {
    // Activity and listener are overwritten on every call, so a second postFile during a running
    // batch redirects that batch's remaining events to the new listener.
    this.mActivity = activity;
    this.mCallback = callback;
    // 后缀类型合法性判断
    List<String> suffixList = path2Suffix(fileUploadParams.getFilePaths());
    if (suffixList == null || suffixList.size() == 0) {
      if (mCallback != null) {
        mCallback.onFail("", "文件后缀类型不合法");
      }
      return;
    }
    fileUploadParams.setSuffixList(suffixList);

    // product is null ?
    if (TextUtils.isEmpty(fileUploadParams.getProduct())) {
      // The product is filled before the token request because it is sent to the server in the
      // request body.
      fileUploadParams.setProduct("common");
    }

    // requestToken
    String randomId = UUID.randomUUID().toString();
    // Removing the dashes leaves the UUID's 32 hex digits as the request id.
    randomId = randomId.replaceAll("-", "");
    String requestToken = UploadTokenUtils.getReqToken(randomId, DeviceUtils.getVersionName());
    // Only whether the token exists is logged, not its value.
    VLog.e(TAG, "requesToken:" + (requestToken == null ? "null" : "***"));
    fileUploadParams.setRequestToken(requestToken);

    // 获取AccessToken
    getAccessToken(fileUploadParams);
  }

  /**
   * onFail with an empty path means no file was started: a bad suffix, a failed token request or
   * an invalid token response. The suffix check calls onFail directly on the caller's thread.
   */
  public interface UploadListener {
    void onSuccess(Map<String, String> resultMap);

    void onFail(String filePath, String error);

    void uploadingProgress(String filePath, int progress);
  }
}
