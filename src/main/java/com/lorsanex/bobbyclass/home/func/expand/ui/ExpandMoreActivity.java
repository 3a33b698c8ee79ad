/*
 * Shows a grid of all supplementary videos for a course and is opened from the player screen for a
 * result. It fetches the list for sn and the current student and shows it with a locked
 * placeholder at the end. The course menu can switch sn and reload the list. Tapping an unlocked
 * video does not play it: the screen returns sn and the video id to the caller with RESULT_OK and
 * finishes, leaving the caller to reload or scroll.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.MenuPopupUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.expand.adapter.ExpandMoreVideoAdapter;
import com.lorsanex.bobbyclass.home.func.expand.bean.ExpandBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.McCourseBean;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.ToastHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(
    path = "/extension/moreextendedvideo"
)
public class ExpandMoreActivity extends BaseActivity implements IView {
  public LinearLayout menuContainer;

  public TextView enNameText, chNameText, menuNameText;

  public RecyclerView listView;
  public ExpandMoreVideoAdapter adapter;



  public View backView;
  public MenuPopupUtils menuPopupUtils = new MenuPopupUtils();

  public ArrayList<McCourseBean> mcCourseBeans;
  public List<ExpandBean> expandBeans = new ArrayList<>();

  @Autowired
  public String itemName;
  @Autowired
  public String subName;
  @Autowired
  public String typeCode;
  @Autowired
  public String select;
  @Autowired
  public String sn;


  @Override
  public int setLayoutRes() {
    return R.layout.act_expand_more;
  }

  @Override
  public void business() {
    // Must run before initView, which reads select and sn to build and label the course menu.
    RouterHelper2.getInstance().inject(this);
    initView();
    retryLoad();
  }

  @Override
  public void error() {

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

  @Override
  public void handleView() {

  }

  @Override
  public @NotNull IView getIView() {
    return this;
  }

  @Override
  public @NotNull ArrayList<View> returnOnClickView(ArrayList<View> views) {
    // Only back and the menu are clickable here; video taps arrive through the adapter's listener.
    views.add(backView);
    views.add(menuContainer);
    return views;
  }

  @Override
  public void clickEvent(View v) {
    int id = v.getId();
    if (id == R.id.common_back) {
      finish();
    } else if (id == R.id.ll_menu_container) {
      menuPopupUtils.setDatas(mcCourseBeans);
      menuPopupUtils.showAgePopup(this, menuContainer, sn, new BaseRecyclerAdapter.OnItemClickListner<McCourseBean>() {
        @Override
        public void onItemClickListner(View view, McCourseBean bean, int position) {
          // Same course: nothing happens and the popup stays open. Otherwise the label and sn
          // change and the grid reloads.
          if (bean!=null&&!bean.getId().equals(sn)){
            menuNameText.setText(bean.getName());
            sn=bean.getId();
            fetchExpandList();
            menuPopupUtils.dismissPopWindow();
          }
        }
      });
    }
  }

  public final void initView() {
    menuContainer = findViewById(R.id.ll_menu_container);
    menuNameText = findViewById(R.id.tv_menu_name);
    enNameText = findViewById(R.id.expand_en_name);
    chNameText = findViewById(R.id.expand_ch_name);



    listView = findViewById(R.id.expand_list);

    // Each item takes its width plus a margin on both sides, and one column is dropped. For
    // example, a 1920 px screen with 340 px items gives 1920 / 340 = 5, so 4 columns. The screen
    // must hold at least two item widths for the count to reach one.
    int screenWidth = DeviceUtil.getScreenWidth(this);
    int itemWidth = getResources().getDimensionPixelOffset(R.dimen.expand_list_more_width) +
        getResources().getDimensionPixelOffset(R.dimen.expand_list_more_margin) * 2;
    //列数比一行能放下的少一列
    int itemCount = screenWidth / itemWidth - 1;

    LinearLayoutManager layoutManager = new GridLayoutManager(this, itemCount);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    listView.setLayoutManager(layoutManager);
    backView = findViewById(R.id.common_back);

    mcCourseBeans = McCourseBean.getCourseBeans(select);
    // Labels the menu once for the starting sn. Later switches set the label directly in the popup
    // listener.
    if (mcCourseBeans != null && mcCourseBeans.size() > 0) {
      for (McCourseBean course : mcCourseBeans) {
        if (course.getId().equals(sn)) {
          menuNameText.setText(course.getName());
        }
      }
    } else {
      menuContainer.setVisibility(View.GONE);
    }
  }

  public void retryLoad() {
    fetchExpandList();
  }

  public final void bindExpandList(List<ExpandBean> expandBeanList) {
    dismissEmpty();
    listView.setVisibility(View.VISIBLE);

    chNameText.setText(subName);
    enNameText.setText(itemName);

    // The list is refilled in place because the adapter holds this same instance. The placeholder
    // makes it one longer than the server list.
    expandBeans.clear();
    expandBeans.addAll(expandBeanList);
    ExpandBean expandBean=new ExpandBean();
    //末尾添加一个锁定项
    expandBean.lockedFlag=true;
    expandBeans.add(expandBean);

    // The adapter and its click listener are set up on the first successful load only.
    if (adapter == null) {
      adapter = new ExpandMoreVideoAdapter(this, expandBeans);
      listView.setAdapter(adapter);
      adapter.setOnItemClickListener((view, position) -> onExpandItemClick(view, position));
    }

    adapter.notifyDataSetChanged();

  }

  public final void fetchExpandList() {
    showProgressDialog();
    HashMap<String, Object> params=new HashMap<>();
    Kids kid= KidsManager.INSTANCE.getCurrentKid();
    // With no current kid, the method returns without sending a request.
    if (kid==null){
      dismissProgressDialog();
      return;
    }
    params.put("sn",sn);
    // The id comes from getKidId here, while the player screen sends getKid().getId() as a string.
    params.put("studentId",kid.getKidId());
    params.put("videoType",typeCode);
    // Same request as the player screen: it runs on IO, delivers on the main thread and is bound
    // to this activity's lifecycle.
    ApiService.getInstance()
        .getExpandList(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new ApiObserver<BaseModle<List<ExpandBean>>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onSuccess(BaseModle<List<ExpandBean>> baseModle) {
                //成功
                List<ExpandBean> list= baseModle.getData();
                // Missing or empty data hides the grid and shows a loading failure with retry.
                if (list==null||list.size()==0){
                  //没有数据
                  listView.setVisibility(View.GONE);
                  showEmpty(BaseSubstituteEnum.loadingFail, v -> {
                    retryLoad();
                  });
                  return;
                }
                bindExpandList(list);

              }

              @Override
              public void onFailure(Throwable e, boolean noNetwork) {
                // 失败
                if (noNetwork){
                  showEmpty(BaseSubstituteEnum.noNet, v -> {
                    retryLoad();
                  });
                }else {
                  showEmpty(BaseSubstituteEnum.loadingFail, v -> {
                    retryLoad();
                  });
                }

                // The grid is hidden on any failure. Progress is dismissed here, while the success
                // path relies on onComplete.
                listView.setVisibility(View.GONE);
                dismissProgressDialog();
              }

              @Override
              public void onComplete() {
                dismissProgressDialog();
              }
            }
        );

  }

  private void onExpandItemClick(View view, int position) {
    // position includes the placeholder, which is always the last item.
    ExpandBean expandBean = expandBeans.get(position);
    if (expandBean.lockedFlag){
      ToastHelper.showLong("完成每个学习周期可以获得新拓展内容哦~");
    }else {
      Intent intent = new Intent();
      // The caller reads these two extras. A changed sn makes it reload with this id as
      // materialId; the same sn makes it only scroll to the id.
      intent.putExtra("sn",sn);
      intent.putExtra("extra_video_id",expandBean.id);
      setResult(Activity.RESULT_OK,intent);
      finish();
    }

  }

}
