/*
 * Binds each class task of a lesson detail to a card in a list, showing an icon, the getNameCH
 * text, a finished marker and a dimmed look for locked tasks. BaseRecvAdapter gets one
 * ClassDetailsRightItemHolder from createItemHolder, and that holder's bindView fills each card.
 * Tapping a card opens its route.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyvonex.baseappfk.ui.BaseRecvAdapter;
import cn.com.cyvonex.baseappfk.ui.ItemHolder;
import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

//tab选项 右侧的rv适配器
public class ClassDetailsRightAdapter extends BaseRecvAdapter<LessonDetailEntity.ClassTaskDetails> {

    public ClassDetailsRightAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createItemHolder(int itemType) {
        // itemType is ignored, so every row uses the same holder.
        return new ClassDetailsRightItemHolder(mContext);
    }

    public class ClassDetailsRightItemHolder extends ItemHolder<LessonDetailEntity.ClassTaskDetails> {

        public SimpleDraweeView iconView;       // 卡牌icon
        public TextView nameView;       // 卡牌title
        public View statusView;    // 卡牌完成状态

        public ClassDetailsRightItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_details_right;
        }

        @Override
        public void init() {
            super.init();
            // Views are looked up once here, so bindView only has to set their content.
            iconView = itemView.findViewById(R.id.task_details_icon);
            nameView = itemView.findViewById(R.id.tvTaskName);
            statusView = itemView.findViewById(R.id.lesson_detail_status_img);
        }

        @Override
        public void bindView(LessonDetailEntity.ClassTaskDetails classTaskDetails, int i) {
            // A null item leaves the holder showing whatever it was last bound to.
            if(classTaskDetails != null){
                //设置图标
                FrescoUtil.loadView(FrescoUtil.getUriByNet(classTaskDetails.getImageUrl()), iconView);
                //设置标题
                nameView.setText(classTaskDetails.getNameCH());
                //设置跳转
                itemView.setOnClickListener(new OnClickAudioListener() {
                    @Override
                    public void click(View v) {
                        // An empty or null route makes the tap navigate nowhere.
                        if(!TextUtils.isEmpty(classTaskDetails.getRoute())){
                            RouterHelper.navigation(classTaskDetails.getRoute(), mContext);
                        }
                    }
                });
                //设置状态
                String status = classTaskDetails.getProperty().getStatus();
                // Finished cards show the marker unless their card status is HOMEWORK. The
                // constant-first equals lets a null card status count as not homework. INVISIBLE
                // keeps the marker's space, so card sizes do not change.
                if(status.equals("FINISH")
                        && !"HOMEWORK".equals(classTaskDetails.getCardStatus())){
                    statusView.setVisibility(View.VISIBLE);
                }else {
                    statusView.setVisibility(View.INVISIBLE);
                }

                // Both branches set alpha because holders are reused; without the reset, a
                // recycled card would stay faded at 0.4.
                if(status.equals("LOCK")){
                    itemView.setAlpha(0.4f);
                }else {
                    itemView.setAlpha(1.0f);
                }
            }
        }
    }
}
