/*
 * Shows a horizontal carousel for choosing which child profile is active, built from the MineInfo
 * passed to setChildData. onViewCreated turns the kids into PersonKids entries: a child bound to
 * an adult becomes one card that carries both, and the adult is not shown on its own. Blank
 * entries pad both ends so the end cards can reach the screen centre. After the first layout the
 * list scrolls to the current kid; while scrolling, cards scale by their distance from the centre,
 * and when scrolling stops the list snaps and marks the centred card. The confirm button reads the
 * centred entry, may ask for an adult password, then switches the kid and closes through the
 * listener.
 */
package com.lorsanex.bobbyclass.home.func.person.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.EMASHelper;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.DeviceUtil;

import com.lorsanex.bobbyclass.adult.dialog.AdultDialog;
import com.lorsanex.bobbyclass.home.func.person.adapter.PersonChangeListAdapter;
import com.lorsanex.bobbyclass.home.func.person.bean.PersonKids;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseFragment;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.KidBinding;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.MineInfo;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ScreenUtil;
import com.cyvonex.study.utils.ToastHelper;

import app.cytalia.RecyclerCenterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kidlock.KidLockChecker;
import cn.com.cyvonex.widget.utils.VLog;

public class PersonChangeFragment extends BaseFragment implements IView {

    /**
     * Root view from BaseFragment's onCreateView, used for later findViewById calls.
     */
    private View mRoot;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * Half the real screen width in pixels: the x position cards are centred on, and the divisor
     * in onScale.
     */
    private int center;
    private PersonChangeListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list instance is handed to the adapter; it holds padding entries at both ends with
     * the real cards between them.
     */
    private List<PersonKids> mList = new ArrayList<>();
    /**
     * Adapter position of the centred card, padding included, so it indexes mList directly; it is
     * updated when scrolling goes idle and after the first layout.
     */
    private int mScrollPos;

    private MineInfo mineInfo;
    /**
     * Index of the current kid's card among real entries only, before padding is added;
     * selectCurrentKids adds the padding count back.
     */
    private int mCurrentKidsPos;

    /**
     * Holder last marked as selected by setCurrentTag, kept so it can be cleared as soon as a new
     * scroll starts.
     */
    private RecyclerView.ViewHolder currentHolder;

    //根据id获取孩子信息
    private Kids getKidById(List<Kids> kidsList, long id){
        if (kidsList != null){
            for (Kids kids: kidsList){
                if (kids.getKidId() == id){
                    return kids;
                }
            }
        }
        return null;
    }

    private OnEventListener onEventListener;

    /**
     * The bundle stays empty; the data arrives through setChildData instead.
     */
    public static PersonChangeFragment newInstance(){
        Bundle bundle = new Bundle();
        PersonChangeFragment fragment = new PersonChangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.person_change;
    }

    @Override
    public void handleView() {
    }

    @Override
    public void clickEvent(View v) {
        int id = v.getId();
        // Close button: dismisses through the listener and logs the cancel event.
        if (id == R.id.person_change_close) {
            if (onEventListener != null){
                onEventListener.onClose();
            }
            SensorHelper.sensorsClick("study_center_swithstudent_cancel",null);
        }else if (id == R.id.person_change_btn){
            // mScrollPos is a full adapter position, so it indexes mList without subtracting the
            // padding.
            PersonKids personKids = mList.get(mScrollPos);
            final Kids temp;
            // On a bound card, isKids decides between the child and the adult half; a plain card
            // always yields its kid.
            if (personKids.adultKids != null) {
                if (personKids.isKids) {
                    temp = personKids.kids;
                }else {
                    temp = personKids.adultKids;
                }
            }else {
                temp = personKids.kids;
            }

            Context context = getContext();
            // AdultDialog needs a BaseActivity, so with any other host the confirm click switches
            // nothing.
            if (context instanceof BaseActivity) {
                SensorHelper.sensorsClick("study_center_swithstudent_confirm", null);
                Kids current = KidsManager.INSTANCE.getCurrentKids();
                // The password dialog appears only when KidLockChecker reports the move from the
                // current kid to temp as locked and the EMASHelper flag is on; otherwise the
                // switch happens at once. temp is final so the dialog callback can capture it.
                if (KidLockChecker.isLocked(current, temp) && EMASHelper.isChildShow(ApplicationHelper.getmAppContext())) {
                    new AdultDialog().showDialog((BaseActivity) context, new AdultDialog.CheckPwdListener() {
                        @Override
                        public void onCheckSuccess() {
                            VLog.d("PersonChangeFragment", "校验成功");
                            changeKid(temp);
                        }

                        @Override
                        public void onCheckError(String message) {
                            ToastHelper.showLong(message);
                            VLog.d("PersonChangeFragment", "校验失败：" + message);
                        }

                        @Override
                        public void onClickCancel() {
                            VLog.d("PersonChangeFragment", "取消校验");
                        }
                    });
                    VLog.d("PersonChangeFragment", "显示校验验证码弹框");
                } else {
                    changeKid(temp);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        return mRoot;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setChildData was not called before the view was created, the list stays empty and no
        // listeners are attached.
        if (mineInfo == null){
            return;
        }
        final List<Kids> kids = mineInfo.getKids();
        // With no kids there is nothing to choose from, so the panel closes.
        if (kids == null || kids.size() == 0){
            if (onEventListener != null){
                onEventListener.onClose();
            }
            return;
        }
        Kids currentKids = KidsManager.INSTANCE.getCurrentKids();
        // With no current kid, KidsManager is flagged to require a selection and the panel closes.
        if (currentKids == null){
            KidsManager.INSTANCE.setNeedSelect(true);
            if (onEventListener != null){
                onEventListener.onClose();
            }
            return;
        }

        List<KidBinding> bindingList = mineInfo.getKidBindings();

        // Only bindings whose child id and adult id are both found among the kids are used; every
        // such adult goes into tempList so it can be hidden as a standalone card.
        Map<Kids, Kids> kidsMap = new HashMap<>();//孩子 - 成人
        List<Kids> tempList = new ArrayList<>();
        if (bindingList != null) {
            for (KidBinding binding : bindingList) {
                Kids student = getKidById(kids, binding.getKidId());
                Kids adult = getKidById(kids, binding.getAdultId());
                if (student != null && adult != null){
                    kidsMap.put(student, adult);
                    tempList.add(adult);
                }
            }
        }

        // Number of blank entries per side, worked out by RecyclerCenterUtils from the list height
        // dimension.
        final int emptySize = RecyclerCenterUtils.computeItemOffset(mContext, R.dimen.person_change_list_height);

        mList.clear();
        for (int i = 0; i < kids.size();i++) {
            Kids one = kids.get(i);
            // tempList.contains uses equals, so a kid matching a bound adult is skipped.
            if (tempList.contains(one)){
                continue;//如果它是绑定关系的成人，则页面不显示它
            }
            PersonKids personKids = new PersonKids();
            personKids.kids = one;
            personKids.isEmpty = false;
            mList.add(personKids);
            if (kidsMap.containsKey(one)){
                //含有成人
                Kids adult = kidsMap.get(one);
                personKids.adultKids = adult;
            }

            // The card is current when the active id matches its child. mCurrentKidsPos is taken
            // from mList's size at this point, which as yet holds no padding.
            if (currentKids.getKidId() == one.getKidId()){
                //该标签页面为当前选中的页面
                personKids.isCurrentPos = true;
                mCurrentKidsPos = mList.size() - 1;
                //因为可能含有成人，所以此处再标记是小孩还是成人
                personKids.isKids = true;
            }else {
                // The card is also current when the active id is its bound adult; isKids false
                // makes the adult half the chosen one.
                if (personKids.adultKids != null && currentKids.getKidId() == personKids.adultKids.getKidId()){
                    //当前孩子选中的是成人
                    personKids.isCurrentPos = true;
                    //因为可能含有成人，所以此处再标记是小孩还是成人
                    personKids.isKids = false;
                    mCurrentKidsPos = mList.size() - 1;
                }
            }

        }

        // Each pass adds one blank at the front and one at the end, so each side gets emptySize
        // entries, all sharing one object. Example: emptySize 2 and 3 real cards give 7 entries,
        // with the real ones at positions 2 to 4.
        for (int i = 0; i < emptySize; i++){
            PersonKids personKids = new PersonKids();
            personKids.isEmpty = true;
            mList.add(0, personKids);
            mList.add(mList.size(), personKids);
        }


        mRecyclerView = mRoot.findViewById(R.id.list);
        center = DeviceUtil.getRealScreenWidth(mContext) / 2;

        mAdapter = new PersonChangeListAdapter(getContext(), mList);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // A tap scrolls the tapped card's centre to the screen centre; the idle state that follows
        // then snaps to it and selects it.
        mAdapter.setOnItemClickListener((v, pos) -> {
            // 计算点击项中心到屏幕中心需要滚动的距离
            int offset = (v.getLeft() + v.getRight()) / 2 - center;
            mRecyclerView.smoothScrollBy(offset, 0);
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle: snap to the nearest centred item, record its position and select it. Any
                // other state clears the highlight while moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrollPos = RecyclerCenterUtils.scrollToNearestCenter(mContext, mRecyclerView);
                    setCurrentTag(mScrollPos);
                }else {
                    setCurrentTag(-1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rescales every visible card on each scroll step.
                onScale();
            }
        });
        // Runs once, after the first layout gives children real sizes, then removes itself. The
        // null-context check skips the work if the fragment has been detached by then.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getContext() == null){
                    return;
                }

                //布局完毕滚动到指定位置
                selectCurrentKids(emptySize);
                // selectCurrentKids only estimates the distance, so this snaps the result exactly
                // onto the nearest card and selects it.
                mScrollPos = RecyclerCenterUtils.scrollToNearestCenter(getContext(), mRecyclerView);
                setCurrentTag(mScrollPos);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    //滚动缩放
    private void onScale(){
        // Scale is 1.0 at the centre and falls linearly to 0.6 when a card's centre is center
        // pixels away. Example: center 540 and a card centred at 810 give (540-270)/540*0.4+0.6 =
        // 0.8. The midpoint is integer division before it becomes a float.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float childCenterX = (child.getLeft() + child.getRight()) / 2;
            float scale = (center - Math.abs(childCenterX - center)) / center * 0.4f + 0.6f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * 选中当前孩子
     * @param size 空元素数量
     */
    private void selectCurrentKids(int size){
        // Estimates the scroll distance without measured views, taking a plain card as 242dp wide
        // and a bound card as 514dp: the full widths of the real cards before the current one plus
        // half of the current one. Example at 1px per dp: plain, then current bound, gives 242+257
        // = 499; with one padding entry that is 499+242 = 741, minus center 540, so it scrolls by
        // 201.
        final int commonExpectWidth = ScreenUtil.dip2px(getContext(),242);
        final int bindExpectWidth = ScreenUtil.dip2px(getContext(),514);
        int offset = 0;
        for (int i = 0; i <= mCurrentKidsPos; i++) {
            // Stops adding widths if the index would pass the end of mList.
            if (mList.size() > i + size) {
                PersonKids personKids = mList.get(i + size);
                int tempOffset;
                if (i == mCurrentKidsPos){
                    if (personKids.adultKids != null) {
                        tempOffset = (int) (offset + (double) bindExpectWidth * 0.5);
                    }else {
                        tempOffset = (int) (offset + (double) commonExpectWidth * 0.5);
                    }
                }else {
                    if (personKids.adultKids != null) {
                        tempOffset = offset + bindExpectWidth;
                    }else {
                        tempOffset = offset + commonExpectWidth;
                    }
                }
                offset = tempOffset;
            }
        }
        // Padding entries are counted at the plain card width.
        offset = size * commonExpectWidth + offset - center;
        mRecyclerView.scrollBy(offset,0);
    }

    /**
     * A negative position only clears the previously selected holder, unbinding a bound card's
     * half-click listeners, and returns.
     */
    private void setCurrentTag(int position){
        if (position < 0){
            if (currentHolder != null){
                if (currentHolder instanceof PersonChangeListAdapter.CommonHolder){
                    mAdapter.deselectCommon((PersonChangeListAdapter.CommonHolder) currentHolder);
                }else {
                    PersonChangeListAdapter.BindHolder currentBindHolder = (PersonChangeListAdapter.BindHolder) currentHolder;
                    mAdapter.deselectCommon(currentBindHolder.adultHolder);
                    mAdapter.deselectCommon(currentBindHolder.studentHolder);
                    currentBindHolder.adultParent.setOnClickListener(null);
                    currentBindHolder.studentParent.setOnClickListener(null);
                }
                return;
            }
        }
        // Nothing happens unless the target position is currently laid out.
        View view = mLayoutManager.findViewByPosition(position);
        if (view == null){
            return;
        }
        // Walks all attached children: the one at position is selected and every other one is
        // cleared.
        for (int i = 0; i < mLayoutManager.getChildCount(); i++){
            View childView = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(childView);
            if (childView == view){
                //选中当前holder
                currentHolder = viewHolder;
                if (currentHolder instanceof PersonChangeListAdapter.CommonHolder){
                    mAdapter.showCommonNormal((PersonChangeListAdapter.CommonHolder) currentHolder);
                }else if (currentHolder instanceof PersonChangeListAdapter.BindHolder) {
                    PersonChangeListAdapter.BindHolder bindHolder = (PersonChangeListAdapter.BindHolder) currentHolder;
                    // On a bound card the adapter shows which half is active, and tapping either
                    // half calls selectKid or selectAdult with the entry captured at this
                    // position.
                    mAdapter.updateBindSelection(bindHolder, mList.get(position));
                    bindHolder.studentParent.setOnClickListener(new OnClickAudioListener() {
                        @Override
                        public void click(View view) {
                            mAdapter.selectKid(bindHolder, mList.get(position));
                        }
                    });
                    bindHolder.adultParent.setOnClickListener(new OnClickAudioListener() {
                        @Override
                        public void click(View view) {
                            mAdapter.selectAdult(bindHolder, mList.get(position));
                        }
                    });
                }
            }else {
                if (viewHolder instanceof PersonChangeListAdapter.CommonHolder){
                    mAdapter.deselectCommon((PersonChangeListAdapter.CommonHolder) viewHolder);
                }else if (viewHolder instanceof PersonChangeListAdapter.BindHolder) {
                    PersonChangeListAdapter.BindHolder bindHolder = (PersonChangeListAdapter.BindHolder) viewHolder;
                    mAdapter.deselectCommon(bindHolder.studentHolder);
                    mAdapter.deselectCommon(bindHolder.adultHolder);
                    // Cards off the centre lose their half-click listeners and clickability, so
                    // only the centred card's halves respond.
                    bindHolder.adultParent.setOnClickListener(null);
                    bindHolder.studentParent.setOnClickListener(null);

                    bindHolder.adultParent.setClickable(false);
                    bindHolder.studentParent.setClickable(false);
                }
            }
        }
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(ArrayList<View> viewArrayList) {
        viewArrayList.add(mRoot.findViewById(R.id.person_change_btn));
        viewArrayList.add(mRoot.findViewById(R.id.person_change_close));
        return viewArrayList;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void error() {

    }

    @Override
    public void business() {

    }

    /**
     * Must be called before the view is created, because onViewCreated reads mineInfo only once.
     */
    public void setChildData(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    public void changeKid(Kids kids){
        long id = kids.getKidId();
        // The analytics ids are read back from KidsManager after the change, so they reflect the
        // new kid.
        KidsManager.INSTANCE.setCurrentKidId(id);
        SensorHelper.registerParentIdAndStrudentId(KidsManager.INSTANCE.getParentId(),String.valueOf(KidsManager.INSTANCE.getStudentId()));
        if (onEventListener != null){
            onEventListener.onClose();
        }
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Host callback that dismisses the panel; it fires on close, after a switch, and when there is
     * nothing to show.
     */
    public interface OnEventListener{
        void onClose();
    }
}
