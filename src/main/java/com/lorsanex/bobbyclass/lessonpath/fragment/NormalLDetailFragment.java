/*
 * Renders one lesson's detail page from a LessonDetailEntity that must be handed in through
 * setEntity before the view is first built. onCreateView inflates the layout once and caches it.
 * fillData then fills the task grid on the right, the teacher header, the book strip, the
 * introduction list and the enter-class button, and logs a page-view event. The lifecycle
 * overrides at the end pass visibility and resume/pause events to the analytics tracking helper.
 */
package com.lorsanex.bobbyclass.lessonpath.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.baseappfk.recognition.utils.RecogintionUtils;
import cn.com.cyvonex.baseappfk.ui.BaseRecvAdapter;
import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.FastClickUtil;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.lessonpath.adapter.ClassDetailsRightAdapter;
import com.lorsanex.bobbyclass.lessonpath.adapter.DetailMaterialAdapter;
import com.lorsanex.bobbyclass.lessonpath.adapter.LessonBookAdapter;
import com.lorsanex.bobbyclass.lessonpath.adapter.LessonIntroduceAdapter;
import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.lorsanex.bobbyclass.lessonpath.util.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

public class NormalLDetailFragment extends Fragment {
    /**
     * Read by every fill helper. Only the first onCreateView calls fillData, so a setEntity call
     * after that does not redraw the page.
     */
    private LessonDetailEntity mEntity;

    /**
     * Kept across view destruction so a later onCreateView returns the same, already filled
     * hierarchy instead of inflating again.
     */
    private View rootView;

    private RecyclerView recycle_intro;
    private RecyclerView recycle_book;

    private TextView tv_hl_r_time;
    private Button btn_hl_enter;

    private FrameLayout frame_t_icon;
    private ImageView sd_teacher_icon;
    private TextView tv_hl_teacher_name;
    private View linear_no_introduce;
    private DetailMaterialAdapter mTeacherBtnAdapter;
    private RecyclerView teacherBtnView;

    private View leftParent;
    private RecyclerView recycler_task;
    private TextView taskRighTitle;
    private View taskRighParent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from its old container
        // before the framework attaches it again. On this path nothing is refilled.
        if (rootView != null) {
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_has_lesson_detail, container, false);
            initView();
            // With no entity yet, the widgets keep their layout defaults and are never filled
            // later.
            if (mEntity != null) {
                fillData();
            }
        }
        return rootView;
    }

    private void initView() {
        recycle_book = rootView.findViewById(R.id.recycle_book);
        recycle_intro = rootView.findViewById(R.id.recycle_intro);
        leftParent = rootView.findViewById(R.id.recycle_intro_parent);
        tv_hl_r_time = rootView.findViewById(R.id.tv_hl_r_time);
        btn_hl_enter = rootView.findViewById(R.id.btn_hl_enter);
        sd_teacher_icon = rootView.findViewById(R.id.sd_teacher_icon);
        teacherBtnView = rootView.findViewById(R.id.detail_page_teacher_view);
        // Reverse layout on a horizontal list puts the first teacher button at the far end of the
        // row, with later buttons laid out toward the start.
        LinearLayoutManager lmTop = new LinearLayoutManager(getActivity());
        lmTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        lmTop.setReverseLayout(true);
        mTeacherBtnAdapter = new DetailMaterialAdapter(getActivity());
        teacherBtnView.setLayoutManager(lmTop);
        teacherBtnView.setAdapter(mTeacherBtnAdapter);

        frame_t_icon = rootView.findViewById(R.id.frame_t_icon);
        tv_hl_teacher_name = rootView.findViewById(R.id.tv_hl_teacher_name);
        linear_no_introduce = rootView.findViewById(R.id.linear_no_introduce);
        recycler_task = rootView.findViewById(R.id.task_deatails_list);
        taskRighTitle = rootView.findViewById(R.id.details_right_title);
        taskRighParent = rootView.findViewById(R.id.lesson_detail_right_parent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setEntity(LessonDetailEntity entity) {
        mEntity = entity;
    }

    private void fillData() {
        // handleRightReps picks leftParent's background from whether any task material exists. The
        // other helpers read mEntity directly.
        handleRightReps();
        handleLeftTop();
        setUpBookList();
        setUpIntroRecycle();
        setBtn(btn_hl_enter, mEntity.getEnterClassButton());
        if (mEntity != null) {
            LpSensorUtil.lessonDetailsPage(mEntity.getOnlineClass(), mEntity.ocid);
        }
    }

    /**
     * Returns null when the fragment is detached. setBackground(null) then clears the button
     * background instead of failing.
     */
    private Drawable getBtnDrawable(int id) {
        if (getActivity() == null) {
            return null;
        }
        return ContextCompat.getDrawable(getActivity(), id);
    }

    /**
     * Maps showType to look and behaviour. Empty or "HIDDEN" hides the button. "SHOW" means white
     * text, light background and enabled. "GRAY" means grey and disabled. "GRAY_CLICK" looks grey
     * but stays enabled. Any other value keeps the button visible with its current enabled state
     * and background.
     */
    private void handleButtonStatus(TextView tv, LessonDetailEntity.EnterClassButtonBean data) {
        final String type = data.getShowType();
        if (TextUtils.isEmpty(type)) {
            tv.setVisibility(View.GONE);
            return;
        }
        if ("HIDDEN".equals(type)) {
            tv.setVisibility(View.GONE);
            return;
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case "SHOW":
                tv.setEnabled(true);
                tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv.setBackground(getBtnDrawable(R.drawable.widge_common_btn_light_layer));
                break;
            case "GRAY":
                tv.setTextColor(Color.parseColor("#FFA9A9A9"));
                tv.setEnabled(false);
                tv.setBackground(getBtnDrawable(R.drawable.widge_common_btn_gray_layer));
                break;
            case "GRAY_CLICK":
                tv.setTextColor(Color.parseColor("#FFA9A9A9"));
                tv.setEnabled(true);
                tv.setBackground(getBtnDrawable(R.drawable.widge_common_btn_gray_layer));
                break;
            default:
                break;
        }
        // Only enabled buttons get a listener, so "GRAY" never reacts. For "GRAY_CLICK", isEnabled
        // is true, a listener is attached and the logged flag below is true.
        if (tv.isEnabled()) {
            tv.setOnClickListener(new OnClickAudioListener() {

                @Override
                public void click(View v) {
                    // Drops taps that FastClickUtil reports as too close to the previous one, so
                    // one double tap cannot navigate twice.
                    if (FastClickUtil.isFastClick()) {
                        return;// 点击时效验证
                    }
                    // The label is read at click time and type was captured when the listener was
                    // set, so the event records the state the user saw.
                    LpSensorUtil.lessonDetailEnterClass(
                            tv.getText().toString(),
                            mEntity.getOnlineClass(),
                            "GRAY_CLICK".equals(type)
                    );
                    // The comparison uses the bean's text, not the TextView's. A match goes
                    // through the recognition dialog with the class id and route. Any other label
                    // navigates to the route directly.
                    if (TextUtils.equals("进教室", data.getText())) {
                        RecogintionUtils.getInstance().setShowDialog(getContext(),
                                mEntity.getOnlineClass().getId(), data.getRoute());
                    } else {
                        RouterHelper.navigation(data.getRoute(), getActivity());
                    }
                }
            });
        }
    }

    /**
     * With no teacher info the header is left as inflated. frame_t_icon is only made visible here.
     */
    private void handleLeftTop() {
        LessonDetailEntity.TeacherInfoBean bean = mEntity.getTeacherInfo();
        if (bean == null) {
            return;
        }
        tv_hl_teacher_name.setSelected(true);
        frame_t_icon.setVisibility(View.VISIBLE);
        // Loads the avatar cropped to a circle and shows the default picture resource as a
        // placeholder or fallback.
        RoundGlideUtils.loadCircleUrl(bean.getAvatar(), sd_teacher_icon, R.drawable.ic_default_pic_icon);
        tv_hl_teacher_name.setText(bean.getName());
        tv_hl_r_time.setText(TimeUtil.getLessdetailTime(bean));
        // A non-empty button list wins. Otherwise the single button is copied into a one-item list
        // so the same adapter can render it. If there is neither, teacherBtnView keeps its layout
        // visibility.
        if (!bean.getButtonList().isEmpty()) {
            teacherBtnView.setVisibility(View.VISIBLE);
            List<LessonDetailEntity.TeacherInfoBean.ButtonListBean> list = bean.getButtonList();
            mTeacherBtnAdapter.setData(list);
        } else if (bean.getButton() != null){
            teacherBtnView.setVisibility(View.VISIBLE);
            List<LessonDetailEntity.TeacherInfoBean.ButtonListBean> list = new ArrayList<>();
            LessonDetailEntity.TeacherInfoBean.ButtonListBean bean1 = new LessonDetailEntity.TeacherInfoBean.ButtonListBean();
            bean1.setText(bean.getButton().getText());
            bean1.setRoute(bean.getButton().getRoute());
            list.add(bean1);
            mTeacherBtnAdapter.setData(list);
        }
    }

    /**
     * Fills a three-column vertical grid. GridLayoutManager extends LinearLayoutManager, so the
     * cast on the orientation call holds.
     */
    private void handleRightReps() {
        // gridlayoutmanager
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        BaseRecvAdapter<LessonDetailEntity.ClassTaskDetails> adapter = new ClassDetailsRightAdapter(getContext());
        recycler_task.setLayoutManager(mLayoutManager);
        recycler_task.setAdapter(adapter);
        List<LessonDetailEntity.ClassTaskDetails> preList = mEntity != null ? mEntity.getPreClassMaterials() : null;
        String title = mEntity != null ? mEntity.moduleName : null;
        taskRighTitle.setText(title);
        List<LessonDetailEntity.ClassTaskDetails> nextList = mEntity != null ? mEntity.getAfterClassMaterials() : null;
        // Pre-class items come first, then after-class items. For example, 2 pre and 4 after give
        // 6 cells in two rows of three.
        List<LessonDetailEntity.ClassTaskDetails> all = new ArrayList<>();
        if (preList != null && !preList.isEmpty()) {
            all.addAll(preList);
        }
        if (nextList != null && !nextList.isEmpty()) {
            all.addAll(nextList);
        }
        // With no tasks the right panel is removed and the left area takes the full-width
        // background. Otherwise the left area gets the dashed background that borders the task
        // panel.
        if (all.isEmpty()) {
            taskRighParent.setVisibility(View.GONE);
            leftParent.setBackgroundResource(R.drawable.lesson_detail_full_bg);
        } else {
            leftParent.setBackgroundResource(R.drawable.lesson_detail_left_dash_bg);
            taskRighParent.setVisibility(View.VISIBLE);
            adapter.setData(all);
        }
    }

    /**
     * An empty or null list shows the "no introduction" placeholder and leaves recycle_intro as
     * inflated.
     */
    private void setUpIntroRecycle() {
        List<LessonDetailEntity.ClassIntroductionsBean> intro = mEntity.getClassIntroductions();
        if (intro == null || intro.isEmpty()) {
            linear_no_introduce.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the list is
        // shown.
        linear_no_introduce.setVisibility(View.INVISIBLE);
        recycle_intro.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_intro.setLayoutManager(layoutManager);
        // Disables the overscroll glow on the introduction list
        recycle_intro.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                // Each override ignores its input, so the effect never starts animating and no
                // glow is drawn when the list is pulled or flung past an end.
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext()) {
                    @Override
                    public void onPull(float deltaDistance, float displacement) {

                    }

                    @Override
                    public void onRelease() {

                    }

                    @Override
                    public void onAbsorb(int velocity) {

                    }
                };
                return edgeEffect;
            }
        });
        LessonIntroduceAdapter adapter = new LessonIntroduceAdapter();
        adapter.setData(intro);
        recycle_intro.setAdapter(adapter);
    }

    /**
     * With no materials this returns before a layout manager or adapter is set, so the book strip
     * stays empty.
     */
    private void setUpBookList() {
        List<LessonDetailEntity.ClassMaterialsBean> data = mEntity.getClassMaterials();
        mEntity.setClassMaterials(data);
        if (data == null || data.isEmpty()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LessonBookAdapter listAdapter = new LessonBookAdapter(getActivity(), mEntity.getOnlineClass());
        recycle_book.setLayoutManager(layoutManager);
        // The adapter receives the class object and ocid along with the materials, for use when a
        // book is opened.
        listAdapter.setMaterials(mEntity.getClassMaterials(), mEntity.ocid);
        recycle_book.setAdapter(listAdapter);
    }

    /**
     * A null bean hides the button. Otherwise the text is set first, and handleButtonStatus may
     * still hide the button for an empty or "HIDDEN" type.
     */
    private void setBtn(TextView tv, LessonDetailEntity.EnterClassButtonBean bean) {
        if (bean != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(bean.getText());
            handleButtonStatus(tv, bean);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Each tracking override calls super first and then reports the event, so the analytics SDK
     * sees the fragment state after the framework has applied it.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Paired with onPause so the tracker can measure how long the page stays in the foreground.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Covers hosts that signal visibility through the user-visible hint rather than show/hide.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
