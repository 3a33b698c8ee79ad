/*
 * Shows a lesson's class materials as rows with a Chinese name and an image, and opens a material
 * when its row is tapped. Each tap first records an analytics event with the lesson code, the
 * online class and the material code, then opens the material. A route is sent to the PDF viewer
 * when its decoded "url" query parameter ends in "pdf"; this happens only after the storage write
 * permission is granted, and the viewer receives that decoded link. Any other route is passed to
 * the router unchanged. setMaterials supplies both the rows and the lesson code that clicks
 * report.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonRouterConstant;

import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.permisson.VkPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LessonBookAdapter extends RecyclerView.Adapter<LessonBookAdapter.BookHolder> {

    /**
     * Used to open routes and, cast to Activity, to request the storage permission, so PDF
     * materials need an Activity here.
     */
    private final Context context;

    private final LessonDetailEntity.OnlineClassBean onlineClass;
    /**
     * Read only when a row is clicked, so clicks report the code from the latest setMaterials
     * call; it is null before that call.
     */
    private String lessonCode;

    private final List<LessonDetailEntity.ClassMaterialsBean> materials = new ArrayList<>();

    public LessonBookAdapter(Context context, LessonDetailEntity.OnlineClassBean onlineClass) {
        this.context = context;
        this.onlineClass = onlineClass;
    }

    /**
     * 设置课程资料list
     *
     * @param list list
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMaterials(List<LessonDetailEntity.ClassMaterialsBean> list, String lessonCode) {
        this.lessonCode = lessonCode;

        // Clearing before the null check means a null list empties the adapter rather than keeping
        // the old rows.
        this.materials.clear();
        if (list != null) {
            this.materials.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BookHolder holder, int position) {

        final LessonDetailEntity.ClassMaterialsBean material = materials.get(position);
        holder.nameView.setText(material.getNameCH());
        // A load starts only for a non-null image url; a null url clears the icon view.
        if (material.getImageUrl() != null) {
            FrescoUtil.loadView(FrescoUtil.getUriByNet(material.getImageUrl()), holder.iconView);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }
        // The listener captures this bind's material, so a recycled row always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {

                LpSensorUtil.lessonDetailResUpload(lessonCode, material.getNameCH(), onlineClass,
                        null, material.materialCode);
                openMaterial(material);
            }
        });
    }

    /**
     * 点击课程资料，进入pdf阅读或跳转url
     *
     * @param material 课程资料
     */
    private void openMaterial(final LessonDetailEntity.ClassMaterialsBean material) {

        // isPdfRoute and getPdfUrl run the same parse, decode and suffix test, so on this branch
        // getPdfUrl returns a non-empty link.
        if (isPdfRoute(material.getRoute())) {
            // Only a granted callback is registered, so the viewer opens only once the permission
            // is granted.
            VkPermission.with((Activity) context).permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(aVoid -> openPdfViewer(material, aVoid)).onStart();
        } else {
            RouterHelper.navigation(material.getRoute(), context);
        }

    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the RecyclerView supplies the row's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ld_book_normal, parent, false);
        return new BookHolder(view);

    }

    /**
     * 获取存储权限后打开pdf阅读
     *
     * @param material 课程资料
     * @param aVoid    暂未使用
     */
    private void openPdfViewer(LessonDetailEntity.ClassMaterialsBean material, Object aVoid) {

        // The viewer route carries a single "url" entry holding the decoded PDF link, not the
        // encoded value from the original route.
        HashMap<String, String> map = new HashMap<>();
        String url = getPdfUrl(material.getRoute());
        map.put("url", url);
        RouterHelper.navigation(CommonRouterConstant.buildRouterUrl("/common/pdfviewer", map), context);

    }

    /**
     * 获取pdf的链接
     *
     * @param route 路由
     * @return pdf的链接
     */
    private String getPdfUrl(String route) {
        // Returns "" for an empty route, a missing or empty "url" parameter, or a decoded value
        // that does not end in "pdf". For example, a decoded "notes.Pdf" is returned, while
        // "notes.pdf.zip" gives "".
        if (!TextUtils.isEmpty(route)) {
            Uri uri = Uri.parse(route);
            if (uri != null) {
                String pdfUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(pdfUrl)) {
                    pdfUrl = DecodeUtil.decode(pdfUrl);
                    // Only the comparison is lowercased, so the returned link keeps its original
                    // case.
                    if (!TextUtils.isEmpty(pdfUrl) && pdfUrl.toLowerCase().endsWith("pdf")) {
                        return pdfUrl;
                    }
                }
            }
        }

        return "";
    }

    /**
     * 路由中解码后的url参数是否指向pdf
     */
    private boolean isPdfRoute(String route) {
        // These tests mirror getPdfUrl exactly; change both together so the branch chosen in
        // openMaterial and the link passed to the viewer stay consistent.
        if (!TextUtils.isEmpty(route)) {
            Uri uri = Uri.parse(route);
            if (uri != null) {
                String pdfUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(pdfUrl)) {
                    pdfUrl = DecodeUtil.decode(pdfUrl);
                    return !TextUtils.isEmpty(pdfUrl) && pdfUrl.toLowerCase().endsWith("pdf");
                }
            }
        }

        return false;
    }

    /**
     * Looks up the row's views once per inflation so that binding does no view searches.
     */
    static class BookHolder extends RecyclerView.ViewHolder {

        LinearLayout groupView;
        SimpleDraweeView iconView;
        TextView nameView;

        BookHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_book_name);
            iconView = itemView.findViewById(R.id.sd_book_icon);
            groupView = itemView.findViewById(R.id.linear_book_group);
        }
    }

}
