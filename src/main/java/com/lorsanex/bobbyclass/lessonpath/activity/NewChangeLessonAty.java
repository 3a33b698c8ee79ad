/*
 * Shows a course's levels and, for the chosen level, its units in a grid, so the user can switch
 * to another part of the learning path. business() sends one request built from the route's
 * injected ids, and populatePathSwitch fills the header, the level list and the unit grid from the
 * level the server marks as selected. Picking another level in the drop-down swaps the grid's
 * units locally, without a new request. selectedLevel, the drop-down's visibility and the arrow
 * image are shared state; the level click handler, the header toggle and dispatchTouchEvent keep
 * them in step.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.CommentUils;
import cn.com.cyvonex.h5media.ui.CornerRelativeLayout;
import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.adapter.NewChangeAdapter;
import com.lorsanex.bobbyclass.lessonpath.adapter.NewChangeLessonLevelAdapter;
import com.lorsanex.bobbyclass.lessonpath.entity.PathSwitchEntity;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.OnClickAudioListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/class/switchcourses")
public class NewChangeLessonAty extends BaseActivity implements IView, CustomAdapt {

    @Autowired(name = "padTemplatesCommonPadCourseType")
    public int courseType;
    @Autowired(name = "isMajorCourse")
    public int majorCourseFlag;
    /**
     * requestPathSwitch parses studentId and type with Long.valueOf, so both must hold decimal
     * numbers. A missing or non-numeric value throws there.
     */
    @Autowired(name = "studentId")
    public String studentId;
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "pathId")
    public String pathId;
    @Autowired(name = "pathType")
    public String pathType;
    @Autowired(name = "course_name")
    public String courseName;
    @Autowired(name = "isFromold")
    public int fromOld;

    public ImageView backImg;
    public TextView tvtitch, tvtitel;
    public TextView tvLevel;
    public View levelLayout;

    public RecyclerView recyclerView, levelRecyclerView;
    public NewChangeAdapter adapter;
    public ImageView arrowImg;

    /**
     * Level value of the level whose units the grid shows. The level click handler compares
     * against it, so tapping the current level changes nothing.
     */
    public int selectedLevel;

    public NewChangeLessonLevelAdapter levelAdapter;

    public static final String CHOOSE_COURSE_EVENT = "study_center_mylesson_choosecourse_pageview";
    public static final String CHOOSE_LEVEL_EVENT = "study_center_mylesson_chooselevel_click";


    /**
     * With AutoSize, returning false here scales layouts against the screen height, and
     * getSizeInDp gives that design height as 768 dp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 768;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.aty_change_lesson_new;
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().attach(this);

        backImg = findViewById(R.id.iv_newchange_back);

        tvtitch = findViewById(R.id.tv_newchange_title_ch);
        tvtitel = findViewById(R.id.tv_newchange_title_en);
        tvLevel = findViewById(R.id.tv_newchange_name);

        levelLayout = findViewById(R.id.rl_changelesson_level);

        arrowImg = findViewById(R.id.iv_newchange_arrow);

        recyclerView = findViewById(R.id.rv_change);

        levelAdapter = new NewChangeLessonLevelAdapter(this);


        // The handler reads adapter and levelRecyclerView, which are assigned further down. This
        // works because it only runs on a click, after handleView has finished. Tapping the level
        // already shown does nothing and leaves the list open. Any other level updates the label
        // and the selection, closes the list and loads that level's units into the grid without a
        // network call.
        levelAdapter.setOnItemClickListner((BaseRecyclerAdapter.OnItemClickListner<PathSwitchEntity.LevelSwitcherListDTO>) (v, data, position) -> {
            if (selectedLevel != data.getLevelValue()) {
                tvLevel.setText(data.getLevelNumber());
                selectedLevel = data.getLevelValue();
                levelAdapter.setSelectedLevel(data.getLevelValue());
                levelAdapter.notifyDataSetChanged();
                levelRecyclerView.setVisibility(View.GONE);
                arrowImg.setImageResource(R.drawable.lesson_path_change_arrow_down);
                adapter.setDatas(data.getUnitSwitcherList());
            }


        });


        adapter = new NewChangeAdapter(this);
        CommentUils.setGridManager(this, recyclerView, adapter, 3);

        levelRecyclerView = findViewById(R.id.rv_level);
        levelRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        levelRecyclerView.setAdapter(levelAdapter);
        // The level list starts hidden. It opens only through the header listener that
        // populatePathSwitch installs when there is more than one level.
        levelRecyclerView.setVisibility(View.GONE);

        CornerRelativeLayout frameLayout = findViewById(R.id.lesson_path_level_parent);
        // The 26 dp radius is converted to pixels for the current screen density.
        frameLayout.setRadius(DensityUtils.dp2px(this,26));

    }

    public final void showEmptyView(boolean isNet) {
        // A network error shows the no-network page and anything else shows the load-failure page.
        // Its retry clears the page and repeats the whole request.
        showEmpty(isNet ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail, null, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissEmpty();
                requestPathSwitch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // A touch outside the open level list only closes the list.
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // levelRecyclerView is null until handleView runs, so early touches pass straight through.
        // Returning true consumes the ACTION_DOWN, so the view underneath never gets the gesture.
        // Tapping the level header while the list is open closes the list here, and the header's
        // toggle does not then reopen it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && levelRecyclerView != null) {
            if (levelRecyclerView.getVisibility() == View.VISIBLE && !isTouchInside(levelRecyclerView, ev)) {
                levelRecyclerView.setVisibility(View.GONE);
                arrowImg.setImageResource(R.drawable.lesson_path_change_arrow_down);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) return false;

        // Raw coordinates are relative to the screen, matching getLocationOnScreen, and the edges
        // count as inside. Example: a view at (100, 200) measuring 300 by 400 covers x 100 to 400
        // and y 200 to 600, so a touch at (400, 600) is inside.
        float x = event.getRawX();
        float y = event.getRawY();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        return x >= left && x <= right && y >= top && y <= bottom;
    }

    @Override
    public void business() {
        requestPathSwitch();
    }

    @Override
    public void error() {

    }



    @Override
    public void clickEvent(@NotNull View clickView) {
        int id = clickView.getId();
        // Only the back image is handled, and it is the one view added in returnOnClickView.
        if (id == R.id.iv_newchange_back) {
            finish();
        }


    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> clickViews) {
        clickViews.add(backImg);
        return clickViews;
    }


    /**
     * The request runs on the IO scheduler, delivers on the main thread and is bound to the
     * activity lifecycle. The progress dialog shown first is dismissed in both onSuccess and
     * onFailure.
     */
    public final void requestPathSwitch() {
        showProgressDialog();
        LessonPathService service = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", Long.valueOf(studentId));
        map.put("source", 3);
        map.put("type", Long.valueOf(type));
        map.put("pathType", pathType);
        map.put("pathId", pathId);
        // A value the route didn't give is left out: Retrofit refuses a null query value.
        map.values().removeAll(Collections.singleton(null));

        service.getPathSwitch(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<PathSwitchEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull BaseModle<PathSwitchEntity> modle) {
                        dismissProgressDialog();
                        PathSwitchEntity entity = modle.getData();
                        // A response without data hides the level header and shows the
                        // load-failure page rather than the no-network one.
                        if (entity != null) {
                            populatePathSwitch(entity);
                        } else {
                            levelLayout.setVisibility(View.GONE);
                            showEmptyView(false);
                        }

                    }

                    @Override
                    public void onFailure(@NotNull Throwable e, boolean isNetworkError) {
                        dismissProgressDialog();
                        showEmptyView(isNetworkError);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Sends the course page-view event with the route's type as course_id, then fills the screen
     * from the level list.
     */
    public final void populatePathSwitch(PathSwitchEntity pathSwitchEntity) {
        Map<String,String> params = new HashMap<>();
        params.put("course_id", "" + type);
        params.put("course_name", courseName);
        SensorHelper.sensorsPageView(CHOOSE_COURSE_EVENT,"",params);
        List<PathSwitchEntity.LevelSwitcherListDTO> levelSwitcherList = pathSwitchEntity.getLevelSwitcherList();
        if (levelSwitcherList != null && levelSwitcherList.size() > 0) {
            levelLayout.setVisibility(View.VISIBLE);
            levelAdapter.setDatas(levelSwitcherList);
            // Every level flagged selected is applied in turn, so if several are flagged the last
            // one wins. If none is flagged, the titles, level label and grid keep their previous
            // contents.
            for (PathSwitchEntity.LevelSwitcherListDTO levelSwitcherListDTO : levelSwitcherList) {
                if (levelSwitcherListDTO.getSelected()) {
                    tvtitch.setText(levelSwitcherListDTO.getTitle());
                    tvtitel.setText(levelSwitcherListDTO.getSubTitle());
                    tvLevel.setText(levelSwitcherListDTO.getLevelNumber());
                    selectedLevel = levelSwitcherListDTO.getLevelValue();
                    List<PathSwitchEntity.LevelSwitcherListDTO.UnitSwitcherListDTO> unitSwitcherList = levelSwitcherListDTO.getUnitSwitcherList();
                    levelAdapter.setSelectedLevel(levelSwitcherListDTO.getLevelValue());
                    adapter.setDatas(unitSwitcherList);
                }
            }
            // The header opens the drop-down only when there is a choice. With a single level its
            // listener is removed and the arrow hidden. The toggle flips the list's visibility and
            // shows the up arrow when open and the down arrow when closed.
            if (levelSwitcherList.size() > 1) {
                arrowImg.setVisibility(View.VISIBLE);
                levelLayout.setOnClickListener(new OnClickAudioListener() {
                    @Override
                    public void click(View v) {
                        if (levelRecyclerView.getVisibility() == View.VISIBLE) {
                            levelRecyclerView.setVisibility(View.GONE);
                            arrowImg.setImageResource(R.drawable.lesson_path_change_arrow_down);
                        } else {
                            levelRecyclerView.setVisibility(View.VISIBLE);
                            arrowImg.setImageResource(R.drawable.lesson_path_change_arrow_up);
                        }
                    }
                });
            } else {
                levelLayout.setOnClickListener(null);
                arrowImg.setVisibility(View.GONE);
            }
        } else {
            // An empty or null level list makes the header INVISIBLE, so it keeps its space,
            // unlike the GONE used when the response has no data.
            levelLayout.setVisibility(View.INVISIBLE);
        }
    }


}
