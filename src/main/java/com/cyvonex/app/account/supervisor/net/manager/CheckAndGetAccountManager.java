/*
 * Asks the server for the parent's account data, turns the response bean into a BabysDataInfo
 * model and stores it on the device. start saves the context and callback, sends an analytics
 * event carrying the request path, then subscribes to the request. The map step copies the bean
 * into the model, and the result goes to one of three handlers. When an account is found, the
 * parent id, each child's profile and cookies, the chosen current student and the kid-adult
 * bindings are written through UserInfoManager, ContextStore and SessionStore before onSuccess
 * runs. The failure paths set an account status code and call onError. The handlers read the
 * context and callback fields, so start must run before any of them.
 */
package com.cyvonex.app.account.supervisor.net.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.app.account.supervisor.model.BabysDataInfo;
import com.cyvonex.app.account.supervisor.net.bean.BabysDataBean;
import com.cyvonex.app.account.supervisor.net.services.UserService;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.user.model.Cookie;
import com.cyvonex.app.user.model.StudentCookie;
import com.cyvonex.app.user.model.StudentInfo;

import app.preference.AccountIdSuffix;

import analytics.Analytics;

import com.cyvonex.study.utils.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

import store.ContextStore;
import store.SessionStore;

import user.UserInfoManager;

/**
 * 检查并获取用户账号信息
 */
public class CheckAndGetAccountManager {
  public static final String AF_REQUEST_EVENT_NAME = "parent_app_AFRequestEvent";
  public static final String AF_REQUEST_URL_KEY = "AFRequestUrl";
  /**
   * Set by start and read by every handler, which pass it to UserInfoManager and the stores.
   */
  public Context context;
  /**
   * May be null; each handler checks it before calling.
   */
  public CheckCallback callback;

  public void start(Context context, final CheckCallback callback) {
    this.context = context;
    this.callback = callback;
    // 记录日志：准备开始请求接口
    JSONObject eventJson = new JSONObject();
    try {
      // The event payload holds only the request path, under AFRequestUrl, and is sent once per
      // start call before the request goes out.
      eventJson.put(AF_REQUEST_URL_KEY, UserService.getBabysInfoListURL);
    }catch(JSONException e) {}
    Analytics.trackEvent(ApplicationHelper.getContext(), AF_REQUEST_EVENT_NAME, eventJson);

    NetClientFactory.getClient()
        .create(UserService.class)
        .checkAndGetAccount()
        .map(new Func1<BabysDataBean, BabysDataInfo>() {
          @Override
          public BabysDataInfo call(BabysDataBean babysDataBean) {
            BabysDataInfo babysDataInfo = new BabysDataInfo();
            if (babysDataBean != null) {
              babysDataInfo.setParent(convertParent(babysDataBean));
              babysDataInfo.setBabys(convertBabys(babysDataBean));
              babysDataInfo.setKidAdultBindingList(babysDataBean.getKidAdultBindingList());
            }

            return babysDataInfo;
          }
        })
        .subscribe(new ParentResultProcessor<BabysDataInfo>() {
          @Override
          public void onSuccess(BabysDataInfo babysDataInfo) {
            // An account counts as found only when the parent has a non-empty id. For example, a
            // parent whose id is "" is handled as no account.
            if (babysDataInfo != null
                && babysDataInfo.getParent() != null
                && !TextUtils.isEmpty(babysDataInfo.getParent().getId())) {
              // 接口请求成功且找到了账号信息
              handleAccountFound(babysDataInfo);
            } else {
              handleNoAccount();
            }
          }

          @Override
          public boolean onBusinessError(int code, ParentBusinessException e) {
            // Business errors are handled like an empty response: status 15, then onError.
            handleNoAccount();
            return false;
          }

          @Override
          public boolean onException(int code, Throwable throwable) {
            // Request failures set status 31 instead of 15, so code that reads the status can tell
            // a failed request from a missing account.
            handleRequestException();
            return false;
          }
        });
  }

  @NonNull
  public final BabysDataInfo.ParentInfo convertParent(BabysDataBean babysDataBean) {
    BabysDataInfo.ParentInfo parentInfo = new BabysDataInfo.ParentInfo();
    // A missing parent gives an empty ParentInfo rather than null, which keeps the @NonNull
    // contract and fails the id check in onSuccess.
    if (babysDataBean.getParent() != null) {
      parentInfo.setId(babysDataBean.getParent().getId());
      parentInfo.setName(babysDataBean.getParent().getName());
    }
    return parentInfo;
  }

  @NonNull
  public final List<BabysDataInfo.BabysInfo> convertBabys(BabysDataBean babysDataBean) {
    List<BabysDataInfo.BabysInfo> babysInfoList = new ArrayList<>();
    if (babysDataBean.getBabys() != null) {
      // Null baby entries are dropped, so [a, null, b] gives two BabysInfo. This differs from
      // convertSetCookies, which keeps an entry for a null cookie bean.
      for (BabysDataBean.BabysBean babysBean : babysDataBean.getBabys()) {
        BabysDataInfo.BabysInfo babysInfo = new BabysDataInfo.BabysInfo();
        if (babysBean != null) {
          babysInfo.setBaby(convertBaby(babysBean));
          babysInfo.setLifeCycle(babysBean.getLifeCycle());
          babysInfo.setSetCookies(convertSetCookies(babysBean));
          babysInfoList.add(babysInfo);
        }
      }
    }
    return babysInfoList;
  }

  @NonNull
  public final BabysDataInfo.BabysInfo.BabyInfo convertBaby(BabysDataBean.BabysBean babysBean) {
    BabysDataInfo.BabysInfo.BabyInfo babyInfo = new BabysDataInfo.BabysInfo.BabyInfo();
    if (babysBean.getBaby() != null) {
      babyInfo.setAvatar(babysBean.getBaby().getAvatar());
      babyInfo.setAvatarUrl(babysBean.getBaby().getAvatarUrl());
      babyInfo.setEnglishName(babysBean.getBaby().getEnglishName());
      babyInfo.setId(babysBean.getBaby().getId());
      babyInfo.setCourseTypeName(babysBean.getBaby().getCourseTypeName());
      babyInfo.setAdultIdentify(babysBean.getBaby().getAdultIdentify());
    }
    return babyInfo;
  }

  @NonNull
  public final List<BabysDataInfo.BabysInfo.SetCookiesInfo> convertSetCookies(
      BabysDataBean.BabysBean babysBean) {
    List<BabysDataInfo.BabysInfo.SetCookiesInfo> setCookiesInfos = new ArrayList<>();
    if (babysBean.getSetCookies() != null) {
      for (BabysDataBean.BabysBean.SetCookiesBean setCookiesBean : babysBean.getSetCookies()) {
        BabysDataInfo.BabysInfo.SetCookiesInfo setCookiesInfo =
            new BabysDataInfo.BabysInfo.SetCookiesInfo();
        // A null cookie bean still adds an empty SetCookiesInfo, so the list length matches the
        // server's list. saveBabys later turns such an entry into a Cookie whose url and cookie
        // string are null.
        if (setCookiesBean != null) {
          setCookiesInfo.setSetCookie(setCookiesBean.getSetCookie());
          setCookiesInfo.setUrl(setCookiesBean.getUrl());
        }
        setCookiesInfos.add(setCookiesInfo);
      }
    }
    return setCookiesInfos;
  }

  public final void handleNoAccount() {
    // Differs from handleRequestException only in the status code it sets.
    UserInfoManager.getInstance(context).setAccountStatus(15);
    if (callback != null) {
      callback.onError();
    }
  }

  public final void handleRequestException() {
    UserInfoManager.getInstance(context).setAccountStatus(31);
    if (callback != null) {
      callback.onError();
    }
  }

  public final void handleAccountFound(BabysDataInfo babysDataInfo) {
    // The parent id is known to be non-empty here, because onSuccess checked it.
    logParentId(babysDataInfo.getParent().getId());
    // 保存账号信息
    saveBabys(babysDataInfo);
    // 保存parent和baby的绑定关系列表
    saveKidAdultBindings(babysDataInfo);
    if (callback != null) {
      callback.onSuccess();
    }
  }

  public final void saveBabys(BabysDataInfo babysDataInfo) {
    String parentId = babysDataInfo.getParent().getId();
    // 写入parentId
    ContextStore.setParentId(context, parentId);
    SessionStore.setAccountKey(
        AccountIdSuffix.appendSuffix(SessionStore.getAccountKey(), parentId));

    List<BabysDataInfo.BabysInfo> babysInfos = babysDataInfo.getBabys();
    // A null or empty baby list skips the loop and goes to the reset branch, which sets status 21.
    if (babysInfos != null && babysInfos.size() != 0) {
      List<String> babyIds = new ArrayList<>();
      for (BabysDataInfo.BabysInfo babysInfo : babysInfos) {
        // An entry is skipped when it is null, has no baby, or has an empty id. A skipped entry
        // stores neither a profile nor cookies and adds no id.
        if (babysInfo == null) {
          continue;
        }
        BabysDataInfo.BabysInfo.BabyInfo babyInfo = babysInfo.getBaby();
        if (babyInfo == null) {
          continue;
        }

        String id = babyInfo.getId();
        if (TextUtils.isEmpty(id)) {
          continue;
        }
        babyIds.add(id);

        StudentInfo studentInfo = new StudentInfo();
        studentInfo.setId(id);
        // The stored avatar comes from avatarUrl, not from the avatar field.
        studentInfo.setAvatar(babyInfo.getAvatarUrl());
        studentInfo.setEnglishName(babyInfo.getEnglishName());
        studentInfo.setCourseTypeName(babyInfo.getCourseTypeName());
        studentInfo.setAdultIdentify(babyInfo.getAdultIdentify());
        // 保存studentInfo
        UserInfoManager.getInstance(context).saveStudentInfo(id, studentInfo);

        StudentCookie studentCookie = new StudentCookie();
        studentCookie.setId(id);
        List<Cookie> cookieList = new ArrayList<>();
        List<BabysDataInfo.BabysInfo.SetCookiesInfo> setCookiesInfos =
            babysInfo.getSetCookies();
        if (setCookiesInfos != null) {
          for (BabysDataInfo.BabysInfo.SetCookiesInfo setCookiesInfo : setCookiesInfos) {
            if (setCookiesInfo == null) {
              continue;
            }
            Cookie cookie = new Cookie();
            cookie.setUrl(setCookiesInfo.getUrl());
            cookie.setCookieString(setCookiesInfo.getSetCookie());
            cookieList.add(cookie);
          }
        }
        studentCookie.setCookieList(cookieList);
        // 保存studentCookie
        UserInfoManager.getInstance(context).saveStudentCookie(id, studentCookie);
      }
      // If every entry was skipped, the student fields are reset the same way as for an empty
      // list.
      if (babyIds.size() == 0) {
        ContextStore.setStudentId(context, "");
        SessionStore.setStudentAvatar(context, "");
        SessionStore.setStudentEnglishName(context, "");
        SessionStore.setStudentCourseTypeName(context, "");
        UserInfoManager.getInstance(context).setAccountStatus(21);
      } else {
        // 保存babyId的list
        UserInfoManager.getInstance(context).saveStudentIds(babyIds);

        // 将原来的currentStudentId作为currentStudentId，如果不存在，则用列表的第一个
        String targetId = babyIds.get(0);
        String originalId = UserInfoManager.getInstance(context).getCurrentStudentId();
        if (!TextUtils.isEmpty(originalId) && babyIds.contains(originalId)) {
          targetId = originalId;
        }
        // 切换currentStudent
        UserInfoManager.getInstance(context).setCurrentStudentId(targetId);
        // Status 23 is set only when at least one baby with an id was saved.
        UserInfoManager.getInstance(context).setAccountStatus(23);
      }
    } else {
      ContextStore.setStudentId(context, "");
      SessionStore.setStudentAvatar(context, "");
      SessionStore.setStudentEnglishName(context, "");
      SessionStore.setStudentCourseTypeName(context, "");
      UserInfoManager.getInstance(context).setAccountStatus(21);
    }
  }

  public final void saveKidAdultBindings(BabysDataInfo babysDataInfo) {
    // Raw List type; the element type is not checked here.
    List kidAdultBindingList = babysDataInfo.getKidAdultBindingList();
    // A null list is stored as an empty list. Otherwise a new ArrayList is built from it, so the
    // store is not handed the model's own list.
    if (kidAdultBindingList == null) {
      UserInfoManager.getInstance(context).saveKidAdultBindingList(context, new ArrayList<>());
    } else {
      UserInfoManager.getInstance(context).saveKidAdultBindingList(
          context, new ArrayList<>(kidAdultBindingList));
    }
  }

  public final void logParentId(String parentId) {
  }

  /**
   * onSuccess fires after the account data is saved. onError covers both a missing account and a
   * failed request, and passes no details.
   */
  public interface CheckCallback {
    void onSuccess();
    void onError();
  }
}
