/*
 * Lets the user pick a picture from the gallery or take one with the camera, sends it through the
 * system crop activity, and reports the cropped JPEG file to a ChooseListener. openSelectDialog
 * offers both sources, and openPhotoAlbum and openCameraWithPermission start activities under
 * their request codes. The host activity must forward its results to onActivityResult, which
 * passes camera and gallery results into cropPhoto and the crop result to the listener.
 * mCurrentPhotoFile, mCropFile and mediaCropUri carry state between these steps, so one instance
 * serves one selection at a time. Every cancel or failure path ends in onUserCancel.
 */
package cn.com.cyvonex.widget.func.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;
import cn.com.cyvonex.widget.utils.VLog;
import cn.com.cyvonex.widget.utils.WidgetSensorUtils;

import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.permisson.VkPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @desc 相册选取、拍照
 */
public class PhotoChooseUtils {

    /**
     * These request codes tell apart the three results handled in onActivityResult, so they must
     * differ from other codes the host activity uses.
     */
    private static final int GALLERY_REQUEST_CODE = 391;
    private static final int CAMERA_REQUEST_CODE = 390;
    private final ChooseListener mListener;
    private static final int CROP_REQUEST_CODE = 392;
    public static final String TAG = "PhotoChooseUtils";
    private Activity mActivity;
    /**
     * Set by openCamera before the camera starts, and read back in onActivityResult to crop the
     * captured image.
     */
    private File mCurrentPhotoFile;
    /**
     * Crop output file chosen by cropPhoto; onActivityResult reports nothing unless it is
     * non-null.
     */
    private File mCropFile;
    /**
     * Set only in the Android 11+ branch of cropPhoto, where the crop target is registered in
     * MediaStore. When it is non-null, onActivityResult reports a private copy instead of the
     * public file.
     */
    private Uri mediaCropUri;

    public PhotoChooseUtils(Activity mActivity, ChooseListener mListener) {
        this.mActivity = mActivity;
        this.mListener = mListener;
    }

    /**
     * 裁剪图片照片方法实现
     */
    private void cropPhoto(Uri uri) {

        // The name follows the pattern yyyyMMdd-HHmmss plus ".jpg", so it changes once per second.
        String filename = getFileName();
        // On Android 11 and above, the crop target lies in the public Pictures directory and is
        // also inserted into MediaStore with its path, name and JPEG type. Older versions write to
        // the app's external cache directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String cropfile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
             mCropFile = new File(cropfile, filename);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, mCropFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            mediaCropUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            mCropFile = new File(mActivity.getExternalCacheDir(), filename);

        }

        // The crop activity writes through EXTRA_OUTPUT to the MediaStore entry on Android 11 and
        // above, where scoped storage keeps it from writing the plain file, else to the file URI.
        Uri destinationUri = mediaCropUri != null ? mediaCropUri : Uri.fromFile(mCropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop activity open the FileProvider URI that comes from the
        // camera path; the write grant covers its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        //X方向上的比例
        intent.putExtra("aspectX", 4);
        //Y方向上的比例
        intent.putExtra("aspectY", 3);
        // With scale on, the 4:3 crop frame is resized to the 800x600 output set below, which
        // keeps the same ratio.
        intent.putExtra("scale", true);
        //返回数据的宽和高
        intent.putExtra("outputX", 800); //输出图片的宽度大小
        intent.putExtra("outputY", 600);
        //是否返回 数据
        intent.putExtra("return-data", false);
        //裁剪后保存图片的地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        //保存截图的图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result arrives in onActivityResult under CROP_REQUEST_CODE.
        mActivity.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @NonNull
    private String getFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
        Date date = new Date();
        String filename = simpleDateFormat.format(date) + ".jpg";
        return filename;
    }

    /**
     * 所有图片选择结果返回后，统一回调这个
     */
    public interface ChooseListener {

        /**
         * onUserCancel sends 1 for every cancel and failure path. 0 is sent only when the camera
         * permission is denied.
         */
        int ERROR_CODE_NO_PERMISSION = 0;//无权限
        int ERROR_CODE_CANCEL = 1;//用户取消

        /**
         * @param file 获取到的图片文件
         */
        void onGetPhotoPath(File file);

        /**
         * @param code 错误码   0：无权限   1：用户点击取消
         */
        void onError(int code);

    }


    /**
     * 获取跨进程uri
     */
    private Uri getShareUri(File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".lessonpath.takephoto", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * Common exit for cancels and failures: reports code 1 to the listener, then passes the
     * message to WidgetSensorUtils.uploadFile and logs it.
     */
    private void onUserCancel(String msg) {
        if (mListener != null) {
            mListener.onError(1);
        }
        WidgetSensorUtils.uploadFile("选取图片未成功", msg);
        VLog.d(PhotoChooseUtils.TAG,"选取图片未成功:"+msg);
    }

    /**
     * 开启相机并回调
     */
    private void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开摄像机
        // resolveActivity returns null when no app handles image capture; then a toast is
        // shown and the listener is told through onUserCancel.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {//检查是否有相机可用
            //拍照后原图片存放到该地址下
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
            Date date = new Date();
            String filename = simpleDateFormat.format(date) + ".jpg";

            // The camera app writes the photo to this file in the external cache, and
            // onActivityResult reuses the same file as crop input.
            mCurrentPhotoFile = new File(mActivity.getExternalCacheDir(), filename);
            Uri uri = getShareUri(mCurrentPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            ToastHelper.showLong("系统相机不可用,请检查后重试");
            onUserCancel("系统相机不可用");
        }
    }

    /**
     * 回调，应用自己注册
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches on the request code. Codes other than these three are ignored, so the host
        // can forward every result here.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The captured image is cropped through the same share URI that was given to
                    // the camera. Any exception is reported through onUserCancel rather than
                    // thrown.
                    cropPhoto(getShareUri(mCurrentPhotoFile));
                } catch (Exception e) {
                    onUserCancel("拍照过程异常:" + e.toString());
                }
            } else {
                onUserCancel("拍照过程用户选择图片取消:" + resultCode);
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns the chosen image's content URI in the intent data, and it
                // goes straight to cropPhoto.
                if (data != null && data.getData() != null) {//服务从相册里面获得了照片去裁剪
                    Uri imgUri = data.getData();
                    try {
                        cropPhoto(imgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onUserCancel("选择照片过程异常:" + e.toString());
                    }
                } else {
                    onUserCancel("选择照片过程异常:"+"data为null");
                }
            } else {
                onUserCancel("选择照片过程用户选择图片取消:" + resultCode);
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null even though the output is written to mCropFile, so a crop
                // result with no intent counts as a failure.
                if (data != null && mListener != null && mCropFile != null) {
                    // On Android 11+, FileCopyUtils copies the crop into the app's files directory
                    // under a new time-based name, and that private copy is what gets reported. On
                    // older versions the cache file itself is reported.
                    if (mediaCropUri != null) {
                        Uri imgUri = mediaCropUri;
                        File toFile = new File(mActivity.getFilesDir(), getFileName());
                        try {
                            FileCopyUtils.INSTANCE.copyToPrivateDir(mActivity,imgUri,toFile.toString());
                        } catch (Exception e) {
                            onUserCancel("复制图片过程异常:" + e.toString());
                            return;
                        }
                        mListener.onGetPhotoPath(toFile);
                    }else {
                        mListener.onGetPhotoPath(mCropFile);
                    }
                    // Logs the crop file's path even when the private copy was the file reported.
                    WidgetSensorUtils.uploadFile("获取到本地图片"+mCropFile.toString(), null);
                    VLog.d(PhotoChooseUtils.TAG,"获取到本地图片"+mCropFile.toString());
                } else {
                    onUserCancel("裁剪图片过程异常 data为null");
                }
            } else {
                onUserCancel("裁剪图片过程用户选择图片取消:" + resultCode);
            }
        }
    }

    public void openCameraWithPermission() {
        // Opens the camera only after the CAMERA permission is granted. A denial reports
        // ERROR_CODE_NO_PERMISSION instead of the cancel code.
        VkPermission.with(mActivity)
                .permisson(Manifest.permission.CAMERA)
                .onGranted(permissionGrantResult -> {
                    openCamera();
                }).onDenied(permissionGrantResult -> {
            if (mListener != null) {
                mListener.onError(ChooseListener.ERROR_CODE_NO_PERMISSION);
            }
        }).onStart();
    }

    /**
     * 打开本地相册
     */
    public void openPhotoAlbum() {
        try {
            // ACTION_PICK on the images content URI lets the user choose one picture. If starting
            // it throws, the listener is told through onUserCancel.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mActivity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } catch (Exception e) {
            onUserCancel("打开相册异常:" + e.toString());
        }
    }

    /**
     * 获取图片弹窗
     */
    public void openSelectDialog() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the method returns
        // without any callback.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        Dialog commonDialog = new Dialog(mActivity, R.style.CommonDialogTheme);
        commonDialog.setCancelable(true);
        commonDialog.setCanceledOnTouchOutside(true);
        // Back presses and taps outside cancel the dialog and report code 1. dismiss() from the
        // buttons does not fire this listener, so the close button reports its own cancel.
        commonDialog.setOnCancelListener(dialog -> {
            onUserCancel("点击外部区域取消");
        });
        View inflate = View.inflate(mActivity, R.layout.widget_photo_dialog, null);
        ImageView album = inflate.findViewById(R.id.photo_dialog_album);
        ImageView camera = inflate.findViewById(R.id.photo_dialog_camera);
        ImageView close = inflate.findViewById(R.id.photo_dialog_close);
        close.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {
                commonDialog.dismiss();
                onUserCancel("点击关闭按钮取消");
            }
        });
        album.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {
                // The source activity starts before the dialog closes. The result comes later
                // through onActivityResult, not from this click.
                PhotoChooseUtils.this.openPhotoAlbum();
                commonDialog.dismiss();
            }
        });
        camera.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {
                PhotoChooseUtils.this.openCameraWithPermission();
                commonDialog.dismiss();
            }
        });
        commonDialog.setContentView(inflate);
        Window window = commonDialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // The dialog is the screen size minus the R.dimen.dp100 offset in each direction. For
        // example, a 1080x1920 screen with a 300px offset gives 780x1620.
        int deltax = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp100);
        int width = DeviceUtil.getScreenWidth(mActivity) - deltax;//屏宽
        int height = DeviceUtil.getScreenHeight(mActivity) - deltax;

        params.width = width;
        params.height = height;
        window.setAttributes(params);

        if (commonDialog.getWindow() == null) {
            return;
        }
        // Runs after the size attributes are applied and just before show().
        DialogFullScreenUtils.setWindow(commonDialog);
        commonDialog.show();
    }

}
