/*
 * Starts capture flows for the page. ust and video build a route URL into the routerUrl field and
 * ask for camera, storage and audio permissions; they navigate to that route only when access is
 * granted. On denial, a ShortVideoParams with code 1 goes to VideoStack. picture skips permissions
 * and only posts a PhotoParams event. Because routerUrl is one shared field read later in the
 * grant callback, the last ust or video call before a grant decides where navigation goes.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import android.app.Activity;

import androidx.annotation.Keep;

import cn.com.cyvonex.widget.router.RouterHelper;

import com.lorsanex.bobbyclass.module_hyper.data.PhotoParams;
import com.lorsanex.bobbyclass.module_hyper.data.ShortVideoParams;
import com.lorsanex.bobbyclass.module_hyper.proxy.VideoStack;
import com.lorsanex.bobbyclass.module_hyper.util.ActionFun;
import com.lorsanex.bobbyclass.module_hyper.util.VkPermissVideo;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "fileupload")
@Keep
public class ShortVideoHybrid extends HyperModule {

    /**
     * Set by ust or video just before the permission request, and read by jumpShortVideoPdPage
     * once access is granted.
     */
    private String routerUrl;

    /**
     * 功能:录制UST视频
     */
    @com.taobao.weex.annotation.JSMethod
    public void ust(@Param("product")  String product, @Param("vframe_enable")  int frameEnable,
                           @Param("activity_id")  String activity_id, @Param("sticker_count")  int sticker_count) {

        routerUrl = "vkstudy://ust/video?activity_id="+activity_id+"&product="+product+"&vframe_enable="+frameEnable+"&sticker_count="+sticker_count;
        checkStudyPermission(1);

    }


    /**
     * 功能:录制短视频
     */
    @com.taobao.weex.annotation.JSMethod
    public void video(@Param("type")  int type, @Param("product")  String product, @Param("activity_id")  String activity_id,
                             @Param("max_duration")  String max_duration, @Param("min_duration")  String min_duration) {

        routerUrl = "vkstudy://pd/video?activity_id="+activity_id+"&max_duration="+max_duration+"&min_duration="+min_duration;
        // Type 0 marks this short-video flow and 1 the UST flow; the number reaches only the
        // denial result sent to VideoStack.
        checkStudyPermission(0);

    }


    /**
     * 用于图片上传
     *
     * @param type 上传类型
     */
    @com.taobao.weex.annotation.JSMethod
    public void picture(@Param("type")  int type, @Param("product")  String product,
                               @Param("crop_enable")  int moduleType, @Param("crop_aspectratio")  float crop_aspectratio,
                               @Param("crop_tips")  String crop_tips) {
        // Posts the upload type and product for a subscriber to act on; no permission check is
        // made on this path.
        PhotoParams photoParams = new PhotoParams();
        photoParams.type = type;
        photoParams.product = product;
        EventBus.getDefault().post(photoParams);
    }

    /**
     * 方法描述：检查学习控件权限
     */
    private void checkStudyPermission(int type) {
        // getContext() is cast to Activity, so this needs an activity host; any other context
        // fails with a ClassCastException before any prompt.
        VkPermissVideo.create((Activity) getContext()).permisson(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"
        ).onGranted(new ActionFun() {
            @Override
            public void onAction(Object data) {
                // A grant leads to navigation with whatever routerUrl holds at that moment.
                jumpShortVideoPdPage();
            }

            @Override
            public void OnActionFaile() {

                // On denial the user is asked to enable the permissions in settings, and
                // VideoStack gets code 1 with the flow type passed to checkStudyPermission.
                ToastHelper.showShort(getContext(), "请到设置开通权限！");
                ShortVideoParams shortVideoParams = new ShortVideoParams();
                shortVideoParams.type = type;
                shortVideoParams.code = 1;
                VideoStack.init().setResulte(shortVideoParams);

            }
        }).cancelFinish(true).onStart();
    }


    /**
     * 方法描述：跳转短视频备课
     */
    private void jumpShortVideoPdPage() {
        RouterHelper.navigation(routerUrl, getContext());
    }


}
