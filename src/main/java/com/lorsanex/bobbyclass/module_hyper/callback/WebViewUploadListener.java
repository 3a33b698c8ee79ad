/*
 * Relays the outcome of an image upload to the page shown in a HyperWebView. Each result callback
 * closes the activity's progress dialog and turns the result into a JSON object with a numeric
 * code. It then records an analytics event and calls the page's pictureresult method under
 * fileupload. An empty path list is reported as an error.
 */
package com.lorsanex.bobbyclass.module_hyper.callback;

import cn.com.cyvonex.widget.func.photo.UploadManager;
import cn.com.cyvonex.widget.utils.VLog;
import cn.com.cyvonex.widget.utils.WidgetSensorUtils;

import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.study.baseelement.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */

public class WebViewUploadListener implements UploadManager.UploadListener {
    private final HyperWebView mWebView;
    private final BaseActivity mActivity;

    public WebViewUploadListener(BaseActivity activity, HyperWebView webview) {
        mActivity = activity;
        mWebView = webview;
    }

    private void error(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The error text is compared with enum constant names, so "USER_CANCEL" maps to code
            // 1, "NO_PERMISSION" to 4, and anything else to 3.
            if (UploadResult.USER_CANCEL.toString().equals(result)) {
                jsonObject.put("code", UploadResult.USER_CANCEL.code);
                VLog.d("PhotoChooseUtils", "取消操作:" + result);
            } else if (UploadResult.NO_PERMISSION.toString().equals(result)) {
                jsonObject.put("code", UploadResult.NO_PERMISSION.code);
                VLog.d("PhotoChooseUtils", "授权未通过:" + result);
            } else {
                jsonObject.put("code", UploadResult.UPLOAD_ERROR.code);
                VLog.d("PhotoChooseUtils", "其他错误:" + result);
            }

            WidgetSensorUtils.uploadFile("web"+"view上传文件错误:", result);

            // The page's reply is ignored.
            mWebView.invokeJsMethod("fileupload", "pictureresult", jsonObject,
                    data -> {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void success(List<String> paths) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", UploadResult.UPLOAD_SUCCESS.code);
            // Only the first path is sent as image_url; any further paths are dropped.
            jsonObject.put("image_url", paths.get(0));


            WidgetSensorUtils.uploadFile("web"+"view上传文件成功", "image_url:"+paths.get(0));
            mWebView.invokeJsMethod("fileupload", "pictureresult", jsonObject,
                    data -> {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFail(String error) {
        mActivity.dismissProgressDialog();
        error(error);
    }

    @Override
    public void onSuccess(List<String> paths) {
        // A null or empty list goes to error(); its text matches no enum name, so the page gets
        // code 3.
        if (paths == null || paths.size() == 0) {
            error("集合数据为null");
        } else {
            success(paths);
        }
        mActivity.dismissProgressDialog();
    }

    @Override
    public void uploadFinish() {

    }

    @Override
    public void uploadingProgress(int percent) {

    }

    public enum UploadResult{
        UPLOAD_SUCCESS(0),
        USER_CANCEL(1),
        UPLOAD_ERROR(3),
        NO_PERMISSION(4);

        /**
         * Numeric code sent to the page; 2 is not used by any constant.
         */
        private final int code;

        UploadResult(int code) {
            this.code = code;
        }
    }
}
