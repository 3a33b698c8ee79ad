/*
 * Lists the teacher's material buttons of a lesson detail and opens one on tap. setData replaces
 * the list, and onBindViewHolder shows each button's text and picture and wires its click to
 * openMaterial. openMaterial uses isPdfUrl to test the route's url query parameter. A PDF material
 * opens in the common PDF viewer once storage permission is granted, with the address taken out by
 * extractPdfUrl. Every other route is handed to the router as it is.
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
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.permisson.VkPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailMaterialAdapter extends RecyclerView.Adapter<DetailMaterialAdapter.BookHolder> {

    /**
     * The adapter's own list: setData copies entries into it rather than keeping the caller's
     * list.
     */
    public final List<LessonDetailEntity.TeacherInfoBean.ButtonListBean> buttonList = new ArrayList<>();
    /**
     * Must be an Activity for PDF materials, because openMaterial casts it to request permission.
     */
    public final Context context;

    public DetailMaterialAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<LessonDetailEntity.TeacherInfoBean.ButtonListBean> list){
        // A null list clears the adapter to zero rows; the full refresh then redraws every row.
        buttonList.clear();
        if(list != null){
            buttonList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DetailMaterialAdapter.BookHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lesson_detail_material_item, viewGroup, false);
        return new DetailMaterialAdapter.BookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailMaterialAdapter.BookHolder holder, int i) {
        final LessonDetailEntity.TeacherInfoBean.ButtonListBean item = buttonList.get(i);
        holder.nameView.setText(item.getText());
        // A non-null picture is loaded into the icon; otherwise the icon is cleared.
        if (item.getPicture() != null) {
            FrescoUtil.loadView(FrescoUtil.getUriByNet(item.getPicture()), holder.iconView);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                openMaterial(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return buttonList.size();
    }

    public final void openMaterial(LessonDetailEntity.TeacherInfoBean.ButtonListBean buttonListBean) {
        // PDF materials need storage permission before opening in the PDF viewer
        if(isPdfUrl(buttonListBean.getRoute())){
                    // The viewer only opens from onGranted; if permission is refused, nothing is
                    // navigated.
                    VkPermission.with((Activity) context)
                            .permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(o -> openPdfViewer(buttonListBean, o))
                            .onStart();
        }else {
            RouterHelper.navigation(buttonListBean.getRoute(), context);
        }

    }

    private void openPdfViewer(LessonDetailEntity.TeacherInfoBean.ButtonListBean buttonListBean, Object o) {
            final HashMap<String, String> pdfViewerUrlParams = new HashMap<>();
            // extractPdfUrl repeats the checks that isPdfUrl already passed, so here it returns
            // the decoded address rather than the empty fallback.
            pdfViewerUrlParams.put("url", extractPdfUrl( buttonListBean.getRoute()));

            // The decoded address becomes the url parameter of the /common/pdfviewer route.
            RouterHelper.navigation(CommonRouterConstant.buildRouterUrl("/common/pdfviewer", pdfViewerUrlParams), context);
    }

    /**
     * Reads the route's url query parameter, decodes it with DecodeUtil and returns it only if it
     * ends in pdf in any letter case; every other path returns an empty string. For example, a
     * decoded value ending in notes.PDF lowercases to notes.pdf and is returned, while one ending
     * in .pdfx gives the empty string.
     */
    public final String extractPdfUrl(String routeUrl) {
        if(!TextUtils.isEmpty(routeUrl)){
            Uri uri = Uri.parse(routeUrl);
            if (uri != null) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    url = DecodeUtil.decode(url);
                    if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("pdf")) {
                        return url;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Follows the same chain as extractPdfUrl but returns whether the decoded value ends in pdf.
     * There is no dot check, so a value ending in xpdf also counts. A null or empty route, a
     * missing parameter or an empty decoded value gives false.
     */
    public final boolean isPdfUrl(String routeUrl) {
        if (!TextUtils.isEmpty(routeUrl)) {
            Uri uri = Uri.parse(routeUrl);
            if (uri != null) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    url = DecodeUtil.decode(url);
                    if (!TextUtils.isEmpty(url)) {
                        return url.toLowerCase().endsWith("pdf");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Holds the row's views, looked up once per created view.
     */
    public static class BookHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout groupLayout;
        public SimpleDraweeView iconView;

        public BookHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_book_name);
            iconView = itemView.findViewById(R.id.sd_book_icon);
            groupLayout = itemView.findViewById(R.id.linear_book_group);
        }
    }
}
