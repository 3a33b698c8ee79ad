/*
 * Shows a popup that either starts WeChat authorization to bind the account or, once bound, lets
 * the user save a QR code image to the gallery. onCreate inflates the layout, wires the clicks and
 * calls updateContent, which picks one of the two states from firmInfo.bindingStatus. When
 * unbound, startWeChatAuth registers the dialog with DispatchListenerManager and sends a SendAuth
 * request; the returned code reaches dispatchData and then bindWeChat2, which posts it through
 * PopupService. On a successful bind, or when already bound, requestStoragePermission runs, and
 * saveImageToGallery downloads firmInfo.imageUrl on a worker thread and reports back through
 * handler. However it is dismissed, the dialog leaves DispatchListenerManager, so a later popup
 * alone gets WeChat's next code, and tells the home's popup queue through PopupNotifier.
 */
package wechatbind;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.cyvonex.engine.suits.vklogincore.net.BaseModel;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.permissions.iinterface.OnRequestPermissionResult;
import com.cyvonex.app.study.R;
import cn.com.cyvonex.vipdodo.vkloginui.wx.IDispatchListener;
import com.cyvonex.vipdodo.home.popup.firm.FirmInfo;
import com.cyvonex.vipdodo.home.popup.net.PopupService;

import java.io.InputStream;
import java.net.URL;

import gallery.GallerySaver;

import permission.PermissionRequester;
import permission.PermissionSettingGuide;

import study.StudyRouter;

import com.cyvonex.study.utils.ToastHelper;

import wechat.WxApiHolder;

import dispatch.DispatchListenerManager;
import notify.PopupNotifier;

/**
 * 微信绑定弹窗
 */

public class WeChatBindDialog extends Dialog implements View.OnClickListener, IDispatchListener {

    /**
     * Set only by the three-argument constructor and used by toasts, Glide, permission requests
     * and tracking; the settings guide and the gallery save cast it to Activity, so it must be
     * one.
     */
    public Context context;

    public RelativeLayout firmLayout;  //企业微信布局
    public TextView titleText;  //标题文字
    public TextView contentText;  //内容文字

    public ImageView firmImage;  //企业微信二维码
    public ImageView wechatImage;  //微信二维码

    public ImageButton bindButton;  //绑定按钮
    public ImageButton closeButton;  //关闭按钮

    public FirmInfo firmInfo;  //弹窗数据

    public LinearLayout loadingLayout;  //等待绑定布局

    /**
     * Requested together before the QR code is written to the gallery.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final String permissionTitle = "示例应用”想访问您的相册";
    public final String permissionRationale = "用于读取您的相册图片，方便您添加班主任微信";


    /**
     * Only this constructor fills context and firmInfo, which updateContent in onCreate and every
     * click branch read.
     */
    public WeChatBindDialog(@NonNull Context context, int themeResId, FirmInfo firmInfo) {
        super(context, themeResId);
        this.context = context;
        this.firmInfo = firmInfo;
        setOnDismissListener(dialog -> {
            DispatchListenerManager.getInstance().clearListeners();
            PopupNotifier.onPopupFinished();
        });
    }

    public WeChatBindDialog(@NonNull Context context) {
        super(context);
    }

    public WeChatBindDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    //检查是否安装微信，未安装则提示
    public final void startWeChatAuth() {
        //判断是否安装微信
        try {
            // getPackageInfo throws NameNotFoundException when the WeChat package is absent, which
            // serves as the install check; in that case nothing is registered or sent.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastHelper.show(context, "未安装微信，绑定失败");
            return;
        }

        //配置dispatch，接收授权code
        DispatchListenerManager.getInstance().addListener(this);

        //获取授权code
        final SendAuth.Req req = new SendAuth.Req();
        // The listener is added before the request goes out, so the code routed back through
        // DispatchListenerManager lands in dispatchData.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq hands control to WeChat; the loading layout shown next stays until
        // showBindFailed hides it or the dialog is dismissed.
        WxApiHolder.getInstance().getApi().sendReq(req);

        //显示等待界面
        loadingLayout.setVisibility(View.VISIBLE);

    }

    //微信授权返回
    @Override
    public void dispatchData(String data) {
        // A null or empty code means authorization produced nothing usable, so it is treated as a
        // failed bind rather than sent to the server.
        if (TextUtils.isEmpty(data)){
            showBindFailed();
            return;
        }
        bindWeChat2(data);
    }

    //绑定失败，提示
    public final void showBindFailed() {
        // Common failure exit for an empty code, a false bind result, business errors and
        // exceptions; it also removes the loading layout that startWeChatAuth showed.
        ToastHelper.show(context, "绑定失败，请稍后重试");
        hideLoading();
    }

    //移除loading
    public final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    //更新弹窗内容
    public final void updateContent() {

        //未绑定，显示微信；已绑定，显示企业微信
        if (firmInfo.bindingStatus) {
            // Bound state: the QR image is loaded by Glide from firmInfo.imageUrl and firmLayout
            // is enabled, so tapping it also starts the save flow.
            firmImage.setVisibility(View.VISIBLE);
            bindButton.setBackgroundResource(R.drawable.firm_save);
            firmLayout.setBackgroundResource(R.drawable.firm_brackgroud);
            firmLayout.setEnabled(true);
            Glide.with(context).load(firmInfo.imageUrl).into(firmImage);
        } else {
            // Unbound state: only the WeChat image shows and firmLayout is disabled, so only the
            // bind button reacts and it starts authorization.
            wechatImage.setVisibility(View.VISIBLE);
            bindButton.setBackgroundResource(R.drawable.dialog_button_bind);
            firmLayout.setBackgroundResource(R.drawable.dialog_wechat_background);
            firmLayout.setEnabled(false);
        }

        //更新标题文字
        if (!TextUtils.isEmpty(firmInfo.title)) {
            // An empty title or content keeps the text already set in the layout.
            titleText.setText(firmInfo.title);
        }

        //更新内容文字
        if (!TextUtils.isEmpty(firmInfo.textContent)) {
            contentText.setText(firmInfo.textContent);
        }
    }

    //向用户请求存储权限
    public final void requestStoragePermission() {
        // On success the image save starts and the dialog is dismissed at once, while the download
        // keeps running on its own thread; never-ask-again opens the settings guide; denial does
        // nothing and the dialog stays open.
        PermissionRequester.request(context, permissions, permissionTitle, permissionRationale, new OnRequestPermissionResult() {
            @Override
            public void onPermissionRequestSuccess() {
                saveImageToGallery();
                dismiss();
            }

            @Override
            public void onPermissionRequestNeverAskAgain() {
                PermissionSettingGuide.show((Activity) context, permissionRationale);
            }

            @Override
            public void onPermissionRequestDenied() {
            }
        });
    }



    ///存二维码到手机相册
    public final void saveImageToGallery() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Downloading and saving run off the UI thread; any exception thrown here posts
                    // a false result, so the failure toast appears.
                    URL url = new URL(firmInfo.imageUrl);
                    Bitmap bitmap;
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    boolean isSave = GallerySaver.saveBitmap((Activity) context, bitmap);

                    // The Boolean save result travels in msg.obj to handler, which shows the toast
                    // on the thread that created the dialog.
                    Message msg = new Message();
                    msg.obj = isSave;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(0, false));
                }
            }
        }).start();
    }

    //保存结果的handler
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // saveImageToGallery is the only sender in this class, so msg.obj is the Boolean it
            // put there.
            if ((Boolean) msg.obj) {
                ToastHelper.show(context, "保存成功，去微信扫码添加");
            } else {
                ToastHelper.show(context, "保存失败");
            }
        }
    };

    public final void bindWeChat2(String weChatCode) {
        // The authorization code and the fixed value "10021" are sent to PopupService.bindWeChat;
        // a true data field means the bind worked and leads straight into the same permission and
        // save flow used in the bound state.
        NetClientFactory.getClient().create(PopupService.class)
                .bindWeChat(weChatCode, "10021")
                .subscribe(new ParentResultProcessor<BaseModel<Boolean>>() {
                    @Override
                    public void onSuccess(BaseModel<Boolean> object) {
                        if (object.getData()) {
                            //绑定成功，请求权限并保存二维码
                            requestStoragePermission();
                        } else {
                            showBindFailed();
                        }
                    }

                    @Override
                    public boolean onBusinessError(int tag, ParentBusinessException e) {
                        showBindFailed();
                        return false;
                    }

                    @Override
                    public boolean onException(int tag, Throwable e) {
                        showBindFailed();
                        return false;
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // firmLayout and the bound-state bind button both lead to saving and are tracked with 1;
        // the unbound bind button is tracked with 0 and starts authorization; close tracks the
        // current state before dismissing.
        if (v.getId() == R.id.dialog_firm_rela) {
            StudyRouter.trackConfirmClick(context, 1);
            requestStoragePermission();
        } else if (v.getId() == R.id.dialog_button_bind) {
            if (firmInfo.bindingStatus) {
                StudyRouter.trackConfirmClick(context, 1);
                requestStoragePermission();
            } else {
                StudyRouter.trackConfirmClick(context, 0);
                startWeChatAuth();
            }
        } else if (v.getId() == R.id.dialog_button_close) {
            if (firmInfo.bindingStatus) {
                StudyRouter.trackCloseClick(context, 1);
            } else {
                StudyRouter.trackCloseClick(context, 0);
            }
            dismiss();
        }
        // Runs after every click, including ids none of the branches match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups below need this layout in place first, and updateContent must come after
        // them because it writes to these views.
        setContentView(R.layout.m_dialog_firm);

        titleText = findViewById(R.id.dialog_text_title);
        contentText = findViewById(R.id.dialog_text_content);
        firmImage = findViewById(R.id.dialog_firm_image_content);
        wechatImage = findViewById(R.id.dialog_wechat_image_content);
        bindButton = findViewById(R.id.dialog_button_bind);
        closeButton = findViewById(R.id.dialog_button_close);
        loadingLayout = findViewById(R.id.dialog_wechat_linear_loading);
        firmLayout = findViewById(R.id.dialog_firm_rela);

        firmLayout.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        updateContent();
    }

}
