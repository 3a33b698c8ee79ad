/*
 * Shows a PDF whose location comes in through the routed url field. handleView injects url, binds
 * the back button and PDF view, then asks for storage read and write permission, and only the
 * grant callback starts loadPdf. loadPdf decodes the path and checks for the file at the decoded
 * path. If it is missing, the file is downloaded behind a progress dialog; otherwise it goes
 * straight on. showLocalPdf then resolves a local File from url through FileUtils.getFile and
 * renders it, or shows a failure placeholder. The back button reaches clickEvent through
 * returnOnClickView and finishes the activity.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.cyvonex.lessonpath.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.DownloadUtils;
import com.cyvonex.study.network.FileUtils;
import com.cyvonex.study.network.callback.FileCallBack;
import com.cyvonex.study.utils.permisson.VkPermission;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

/**
 * @desc 查看pdf文档
 */
@Route(path = "/common/pdfviewer")
public class PdfViewAty extends BaseActivity implements IView {

    /**
     * Filled by RouterHelper2.inject in handleView. The injector assigns getStringExtra directly,
     * so a missing "url" extra replaces this "" default with null; loadPdf treats null and empty
     * alike through TextUtils.isEmpty.
     */
    @Autowired(name = "url")
    public String url = "";

    /**
     * 关闭
     */
    public ImageView backButton;
    public PDFView pdfView;
    private Disposable downloadDisposable;

    /**
     * 下载并显示pdf文档
     */
    public final void loadPdf(String filePath) {
        // Null or empty input returns silently, with no placeholder and no dialog.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The existence check and the download both use the decoded form, while the retry below
        // passes the raw argument again.
        String decodedPath = DecodeUtil.decode(filePath);
        if (TextUtils.isEmpty(decodedPath)) {
            return;
        }

        // An existing file skips the network entirely and is rendered at once.
        if (!FileUtils.checkFileExist(decodedPath)) {
            //文件下载
            showProgressDialog();
            // One empty map is passed for both map parameters of loadGetFile.
            HashMap<String, String> map = new HashMap<>();
            DownloadUtils.getInstance().loadGetFile(decodedPath, map, map, new FileCallBack<ResponseBody>(decodedPath) {
                @Override
                public void progress(int progress, String filename) {
                }

                @Override
                public void onSuccess(ResponseBody response) {
                    // The dialog is dismissed on both success and error, so it never outlives the
                    // callback.
                    dismissProgressDialog();
                    showLocalPdf();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    // Tapping the placeholder re-enters loadPdf with the original undecoded
                    // filePath, so decoding and the existence check run again before another
                    // download.
                    showEmpty(BaseSubstituteEnum.loadingFail, v -> loadPdf(filePath));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                    downloadDisposable = d;
                }
            });
        } else {
            showLocalPdf();
        }
    }


    /**
     * Returns the text after the last dot in the whole string, for example "docs/a.pdf" gives
     * "pdf" and "a.tar.gz" gives "gz". A trailing dot as in "a." gives "", and a path without a
     * dot gives "". A dot in a directory counts too: "dir.v1/file" gives "v1/file".
     */
    public final String getFileExtension(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            return "";
        }
        int i = pathname.lastIndexOf('.');
        if (i <= -1) {
            return "";
        }
        String substring = pathname.substring(i + 1);
        return substring;
    }

    /**
     * Loading starts only from onGranted; no other path in this activity calls loadPdf first.
     */
    public void requestStoragePermission() {
        VkPermission.with(this).permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(this::onPermissionGranted).onStart();
    }

    /**
     * The callback argument is ignored, and the injected url field is always what gets loaded.
     */
    private void onPermissionGranted(Object o) {
        loadPdf(url);
    }

    @Override
    public void handleView() {
        // Must run before requestStoragePermission, because the grant callback reads url.
        RouterHelper2.getInstance().inject(this);
        backButton = findViewById(R.id.common_back);
        pdfView = findViewById(R.id.pdfView);
        pdfView.setBackgroundResource(android.R.color.darker_gray);
        requestStoragePermission();
    }

    /**
     * 显示本地文件
     */
    public final void showLocalPdf() {
        // The local file is looked up from the url field, not from the decoded path that loadPdf
        // checked. Any exception from the lookup or from rendering lands in the empty catch,
        // leaving the gray background with no placeholder.
        try {
            File file = FileUtils.getFile(url);
            String path = file.getAbsolutePath();
            File file1 = new File(path);
            if (file1.exists()) {
                pdfView.fromFile(file1).load();
            } else {
                // A missing file gets a message and a null listener, so unlike a failed download
                // it offers no retry.
                showEmpty(BaseSubstituteEnum.loadingFail, "找不到pdf文件", null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void business() {
    }

    @Override
    @NotNull
    public IView getIView() {
        return this;
    }


    @Override
    public int setLayoutRes() {
        return R.layout.aty_pdf_viewer;
    }

    @Override
    public void onDestroy() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void clickEvent(@NotNull View v) {
        int id = v.getId();
        // Only the back button is matched, since it is the only view that returnOnClickView adds.
        if (id == R.id.common_back) {
            finish();
        }
    }

    @Override
    @NotNull
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> al) {
        // Registers backButton so its taps arrive in clickEvent; it is assigned in handleView.
        al.add(backButton);
        return al;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void error() {
    }

    @Override
    public void noNetwork() {
    }
}
