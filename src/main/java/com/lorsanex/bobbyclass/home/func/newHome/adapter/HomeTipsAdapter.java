/*
 * Shows a list of tip fragments in a RecyclerView, each one either a text run or an image.
 * getItemViewType maps each item's contentType string onto one of two view types, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the holder by its
 * class: an image URI loaded through FrescoUtil, or the content as text coloured by whether it is
 * highlighted. The list is held by reference, so callers that change it must notify the adapter
 * themselves.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.utils.UriUtils;

import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;

import java.util.ArrayList;

public class HomeTipsAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Any value
     * other than TYPE_TEXT inflates the image layout.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    public final Context context;
    public final ArrayList<HomeCardBean.CourseCardsBean.ButtonBean.TextBean> items;

    public HomeTipsAdapter(Context context, ArrayList<HomeCardBean.CourseCardsBean.ButtonBean.TextBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).contentType;
        // Only an exact IMAGE match picks the image row. TEXT, HIGH_LIGHT_TEXT, null or any
        // unknown string all fall back to TYPE_TEXT, so an unrecognised type is shown as plain
        // text.
        if (ContentType.IMAGE.toString().equals(type)) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeCardBean.CourseCardsBean.ButtonBean.TextBean item = items.get(position);
        if (item == null) return;
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder ht = (ImageViewHolder) holder;
            FrescoUtil.loadView(UriUtils.parse(item.content), ht.image);
        }
        if (holder instanceof TextViewHolder) {
            TextViewHolder ht = (TextViewHolder) holder;
            ht.text.setText(item.content);
            // Both branches set a colour because a recycled text holder keeps the colour of its
            // last item. A highlighted row reused for plain text would otherwise stay highlighted.
            if (ContentType.HIGH_LIGHT_TEXT.toString().equals(item.contentType)) {
                ht.text.setTextColor(Color.parseColor("#FF4DFFFF"));
            } else {
                ht.text.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.home_tips_list_text, parent, false));
        } else {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.home_tips_list_image, parent, false));
        }
    }

    public class TextViewHolder extends BaseViewHolder {
        public TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root view must itself be a TextView, or this cast throws.
            text = (TextView) itemView;
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        public SimpleDraweeView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_tips_img);
        }
    }

    /**
     * Compared against contentType through toString(), so incoming strings must equal these
     * constant names exactly, case included.
     */
    public enum ContentType {TEXT, HIGH_LIGHT_TEXT, IMAGE}

}
