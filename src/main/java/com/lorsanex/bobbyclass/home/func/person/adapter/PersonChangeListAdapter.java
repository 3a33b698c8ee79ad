/*
 * Lists switchable profiles. Each PersonKids becomes either a plain row or a paired row that shows
 * a student profile next to a family (adult) profile. The view type is chosen by whether adultKids
 * is present, and the paired row reuses CommonHolder for each half, so both halves go through the
 * same bindCommon path. For the current paired entry, the selected half is picked from the isKids
 * flag, and the select methods write that choice back into the model so later binds keep it. Row
 * taps are forwarded to OnItemClickListener with the bound position.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.DataUtils;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.home.func.person.bean.PersonKids;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.KidsSingle;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

public class PersonChangeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /**
     * TYPE_COMMON marks a row with only a student profile. TYPE_BIND marks a row that also has
     * adultKids.
     */
    public final static int TYPE_COMMON = 0;
    public final static int TYPE_BIND = 1;
    public final List<PersonKids> kidsList;
    public OnItemClickListener clickListener;

    public PersonChangeListAdapter(Context context, List<PersonKids> kidsList) {
        this.kidsList = kidsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return kidsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an entry with adultKids == null is TYPE_COMMON (0). Any entry with adultKids
        // set is TYPE_BIND (1).
        return kidsList.get(position).adultKids == null ? TYPE_COMMON : TYPE_BIND;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PersonKids kids = kidsList.get(position);
        if (holder instanceof CommonHolder) {
            bindCommon((CommonHolder) holder, kids, kids.kids);
        } else if (holder instanceof BindHolder) {
            BindHolder bindHolder = (BindHolder) holder;
            // Both halves share the same PersonKids, so its isEmpty flag hides or shows them
            // together.
            bindCommon(bindHolder.studentHolder, kids, kids.kids);
            bindCommon(bindHolder.adultHolder, kids, kids.adultKids);
            // Only the current entry shows a selection. Other paired rows have both halves reset,
            // so a recycled view never keeps a highlight.
            if (kids.isCurrentPos) {
                updateBindSelection(bindHolder, kids);
            } else {
                deselectCommon(bindHolder.adultHolder);
                deselectCommon(bindHolder.studentHolder);
            }
        }
        //添加点击事件
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                if (clickListener != null) {
                    // The position is the one captured when the row was bound.
                    clickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * isKids decides which half is marked: true marks the student half, false marks the adult
     * half.
     */
    public void updateBindSelection(BindHolder bindHolder, PersonKids kids){
        if (kids.isKids) {
            selectKid(bindHolder, kids);
        } else {
            selectAdult(bindHolder, kids);
        }
    }

    /**
     * 互斥操作，比如绑定了家庭角色，显示绑定UI的时候，点击学生身份，
     * 相关的家庭身份绑定UI必须进行取消。
     */
    public void deselectCommon(CommonHolder holder) {
        // INVISIBLE hides the outer ring but keeps its space, so the row layout does not shift
        // when the selection changes.
        holder.outerParent.setVisibility(View.INVISIBLE);
        holder.innerParent.setBackgroundResource(R.drawable.bg_person_item_white);
        holder.bindSelectView.setVisibility(View.GONE);
    }

    /**
     * Highlights the adult half and clears the student half. Setting isKids to false keeps the
     * adult chosen when the row is bound again.
     */
    public void selectAdult(BindHolder bindHolder, PersonKids kids) {
        showCommonNormal(bindHolder.adultHolder);
        bindHolder.adultHolder.bindSelectView.setVisibility(View.VISIBLE);
        deselectCommon(bindHolder.studentHolder);
        kids.isKids = false;
    }

    public void showCommonNormal(CommonHolder holder) {
        // Resource 0 removes the white background that deselectCommon applies.
        holder.innerParent.setBackgroundResource(0);
        holder.outerParent.setVisibility(View.VISIBLE);
        holder.bindSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of selectAdult: the student half is highlighted, the adult half is cleared, and
     * isKids is set to true.
     */
    public void selectKid(BindHolder bindHolder, PersonKids kids) {
        showCommonNormal(bindHolder.studentHolder);
        bindHolder.studentHolder.bindSelectView.setVisibility(View.VISIBLE);
        deselectCommon(bindHolder.adultHolder);
        kids.isKids = true;
    }

    /**
     * holder.itemView is the whole row for a plain holder but only one half for a paired row, so
     * hiding it affects just that area. catheKids supplies the name, avatar and identity shown.
     */
    public final void bindCommon(CommonHolder holder, PersonKids kids, Kids catheKids) {
        if (kids.isEmpty) {
            // An empty entry keeps its space but shows nothing, and binding stops here.
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // The stored single value of the Kids record is converted to KidsSingle by
        // DataUtils.checkData, and it supplies the avatar, names and adult flag.
        KidsSingle single = DataUtils.checkData(catheKids.getKidsSingleValue(), KidsSingle.class);
        String url = single.getAvatar();
        RoundGlideUtils.loadBorderImage(url, holder.avatarView,
                200, "#F5F0FF", 8, R.drawable.ic_home_default_circle,
                R.drawable.ic_home_default_circle);

        CommonHolder.getChineseNameView(holder).setText(single.getChineseName());
        CommonHolder.getEnglishNameView(holder).setText(single.getEnglishName());

        // adultIdentify 1 tags the profile as family. Any other value tags it as a child.
        if (single.getAdultIdentify() == 1) {
            CommonHolder.getTypeView(holder).setBackgroundResource(R.drawable.user_change_kid_stu_adult_bg);
            CommonHolder.getTypeView(holder).setText("家庭");
        } else {
            CommonHolder.getTypeView(holder).setBackgroundResource(R.drawable.user_change_kid_stu_type_bg);
            CommonHolder.getTypeView(holder).setText("孩子");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Paired rows inflate their own layout, whose two sub-views each get a CommonHolder.
        if (viewType == TYPE_COMMON) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.person_change_kids_item, parent, false);
            return new CommonHolder(viewGroup);
        } else {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.person_change_kids_item_bind, parent, false);
            return new BindHolder(viewGroup);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the avatar, names, type tag and selection views inside the given view, which is
     * either a full row or one half of a paired row.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public final TextView chineseNameView;
        public final TextView typeView;
        public final TextView englishNameView;
        public final View innerParent;
        public final ImageView bindSelectView;
        public final View outerParent;

        public CommonHolder(View view) {
            super(view);
            chineseNameView = view.findViewById(R.id.person_name_ch);
            typeView = view.findViewById(R.id.user_imageview_choose_student_type);
            englishNameView = view.findViewById(R.id.person_name_en);
            avatarView = view.findViewById(R.id.person_img);
            // 内圈
            innerParent = view.findViewById(R.id.person_change_inner_parent);
            // 外圈
            outerParent = view.findViewById(R.id.person_change_outer_parent);
            // 选中标记的UI
            bindSelectView = view.findViewById(R.id.person_change_bind_select);
        }

        public static TextView getTypeView(CommonHolder holder) {
            return holder.typeView;
        }

        public static TextView getEnglishNameView(CommonHolder holder) {
            return holder.englishNameView;
        }

        public static TextView getChineseNameView(CommonHolder holder) {
            return holder.chineseNameView;
        }

    }

    /**
     * Wraps the two halves of a paired row. Each half has its own CommonHolder, built from its
     * parent view, so the shared bind and select methods can work on either half.
     */
    public static class BindHolder extends RecyclerView.ViewHolder {
        public ViewGroup adultParent;
        public ViewGroup studentParent;
        public CommonHolder adultHolder;
        public CommonHolder studentHolder;

        public BindHolder(ViewGroup viewGroup) {
            super(viewGroup);
            // 家长
            adultParent = viewGroup.findViewById(R.id.person_change_bind_adult_parent);
            // 学生
            studentParent = viewGroup.findViewById(R.id.person_change_bind_student_parent);
            studentHolder = new CommonHolder(studentParent);
            adultHolder = new CommonHolder(adultParent);
        }
    }
}
