/*
 * Connects the login UI and account SDK to the app. initLogin configures the shared login
 * singleton and then observes account state for the rest of the process. On LOGIN it saves the
 * flag, converts the SDK account into the app's own model and stores it, reports a login result,
 * and opens the home route, followed by any pending route held in the static redirectUrl. On
 * LOGOUT it clears the session and reopens the login page with the logout flags. Other helpers
 * relay WeChat logins, pick the SDK environment and route webview links.
 */
package app.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.engine.suits.vklogincore.data.BabyInfo;
import cn.com.cyvonex.engine.suits.vklogincore.data.CookieInfo;
import cn.com.cyvonex.vipdodo.vkloginui.LoginConfig;
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams;
import cn.com.cyvonex.vipdodo.vkloginui.listener.SignUpListener;
import cn.com.cyvonex.vipdodo.vkloginui.listener.SignUpListenerManager;
import cn.com.cyvonex.vipdodo.vkloginui.wx.IWxLoginListener;
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXDispatchController;
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXLoginConfig;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.android.router.IDegradeStrategy;
import com.cyvonex.app.account.supervisor.controller.login.LoginHelper;
import com.cyvonex.app.account.supervisor.model.LoginResult;
import com.cyvonex.app.account.supervisor.model.LoginSource;
import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.VKAELogger;
import com.cyvonex.appengine.vklog.bean.VKAEBean;
import com.cyvonex.vipdodo.R;
import com.cyvonex.vipdodo.commonbus.net.SessionInitializer;

import app.util.DeviceInfo;
import config.WebUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import router.RouterHelper2;

import prefs.PrefsUtils;

import account.AccountStore;

import tracking.EventTracker;

public class LoginManager {
    /**
     * Route to open once home has arrived after login; an empty string means none. This is
     * process-wide static state, read in the navigation callback and reset to empty when the
     * redirect arrives.
     */
    public static String  redirectUrl = "";
    public static String  getRedirectUrl( ) {
        return redirectUrl;
    }

    /**
     * Same effect as setRedirectUrl, but it returns the url it stored; the redirect arrival
     * callback calls it with an empty string to clear the pending route.
     */
    public static String  updateRedirectUrl(String url ) {
        LoginManager.redirectUrl = url;
        return url;
    }

    /**
     * 设置重定向的页面
     */
    public static void setRedirectUrl(String url) {
        LoginManager.redirectUrl = url;
    }

    /**
     * 1.初始化 登录组件
     * 2.订阅登录状态
     */
    public static void initLogin(Context context) {
        LoginConfig loginConfig = LoginConfig.INSTANCE;
        // Everything below writes to the shared LoginConfig singleton, so a later call overwrites
        // these values; only one-tap login is enabled, with WeChat, the other account login and PX
        // turned off.
        loginConfig.setAppName("DoDo英语");

        loginConfig.setAppPrivacyOneName("DoDo英语用户协议");
        loginConfig.setAppPrivacyOneUrl(WebUrls.SIGNUP_AGREEMENT_URL);

        loginConfig.setAppPrivacyTwoName("隐私政策");
        loginConfig.setAppPrivacyTwoUrl(WebUrls.PRIVACY_AGREEMENT_URL);

        // The child privacy link comes from AgreementUrls, whose host was captured at class
        // initialization, unlike the first two links from WebUrls.
        loginConfig.setAppPrivacyThreeUrl(AgreementUrls.childPrivacyAgreementUrl);

        loginConfig.setUseWechatLogin(false);
        loginConfig.setUseCyvonexLogin(false);
        loginConfig.setUsePX(false);
        loginConfig.setUseOneLogin(true);

        //文案
        loginConfig.setVerifyText("新用户登录，限时赠送试听体验课");
        // 配置配图
        if (!PrefsUtils.isConfigImgDisabled(context)) {
            // The banner is drawn only when the preference doesn't disable it; otherwise null is
            // set explicitly so an image from an earlier call doesn't stay on the singleton.
            int resId = R.drawable.login_img_config;
            loginConfig.setConfigImg(ResourcesCompat.getDrawable(context.getResources(), resId, null));
        } else {
            loginConfig.setConfigImg(null);
        }
        // The privacy checkbox is shown, and the shared static flag resets its selection to
        // unticked on each initLogin.
        loginConfig.setShowPrivacyCheckBox(true);
        LoginCommonParams.isSelectPrivacy = false;
        loginConfig.setAuthSdkInfo("/XsJFxWCvZvPBJeAhOCZPO3emUAWXVLmeydvhICo8edZzIvOkMfsQdrgE04jeJefH51H/lvdFlSJxxarOGEh93IH4AmzNWicuEWOmoCuI8Co0rUm5/Inwu/6BxF7Vh/Uk3pY5v8SdQXs/8aCJbRJ+lyHkIc/A9oDThvkaokeTMAfZASG17NGoGZPpAoL9N9L102FlUZ8ntf3rVVdVv1Dg8V5FGUu8gRYyIGNSx26s9u+POT6QQIQBbcD3oZnTy8FwgTpJDTVPJA1qunZdmM3e1iFXCtgFUkhn6QSYaL/dL30v/2B8c7tNS==");

        AccountManager accountManager = AccountManager.INSTANCE;
        // The account manager is initialized before the environment is forced to online;
        // configureEnvironment writes the same setting, so whichever runs last wins.
        accountManager.init(context, false);
        //设置环境
        AccountConfig.INSTANCE.setEnv(AccountConfig.ENV.ONLIN);

        // observeForever keeps this observer, and the context it captures, attached for the
        // process lifetime; nothing here removes it, so a second initLogin would add another
        // observer and run every transition twice.
        accountManager
                .getLoginState()
                .observeForever(new Observer<AccountState>() {
                    @Override
                    public void onChanged(AccountState accountState) {
                        accountState.toString();
                        // On LOGIN the order matters: the flag and the converted account are saved
                        // before completeLogin reports the result, and navigation starts after
                        // that.
                        if (accountState == AccountState.LOGIN) {

                            //保存登录状态
                            PrefsUtils.setLoggedIn(context, true);
                            //账号同步
                            LoginManager.syncAccountInfo(AccountManager.INSTANCE.getAccountInfo(), context);
                            //完成登录
                            LoginManager.onLoginSuccess(context);

                            //进入首页
                            RouterHelper2.getInstance().build("/app/home").navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    // The redirect opens only after home has arrived, so it stacks
                                    // above home; its own arrival clears the URL so a later login
                                    // won't reopen it.
                                    if (!TextUtils.isEmpty(getRedirectUrl())) {
                                        RouterHelper2.getInstance().build(getRedirectUrl()).navigation(context, new NavCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                //重定向结束以后，清空url
                                                updateRedirectUrl("");
                                            }
                                        });
                                    }
                                }
                            });
                            // Runs as soon as navigation is requested, without waiting for either
                            // route to arrive.
                            SessionInitializer.restoreSession();

                        } else if (accountState == AccountState.LOGOUT) {
                            // On LOGOUT the session and banner image are cleared, then the login
                            // page opens non-closable, with privacy unselected and the
                            // stack-clearing flags from getLogoutFlags.
                            SessionInitializer.clearSession();
                            //清除一键登录的配图
                            LoginConfig.INSTANCE.setConfigImg(null);
                            //进入登录页
                            RouterHelper2.getInstance().build("/login/login").withBoolean("closable", false)
                                    .withString("isSelectPrivacy", "0")
                                    .withFlags(getLogoutFlags())
                                    .navigation();

                        }

                    }
                });
        SignUpListenerManager.INSTANCE.addSignUpListener(new SignUpListener() {
            @Override
            public void signUp() {
                // Each sign-up reported by the login UI is tracked as a register event, separate
                // from the login event that completeLogin sends.
                EventTracker.trackEvent(context, "register");
            }
        });
    }

    /**
     * @return 退出登录 需要清除 栈
     */
    public static int getLogoutFlags() {
        return 268468224;
    }


    /**
     * 注册微信登录回调
     */
    public static void registerWxLoginListener() {
        // Switches WeChat to the original login path, then relays each WeChat login request to the
        // weixin route and logs a click event for it.
        WXLoginConfig.INSTANCE.setUseOriginWechatLogin(true);
        WXDispatchController.getInstance().addIWxLoginListener(new IWxLoginListener() {
            @Override
            public void wxLogin(Map<Object, Object> params) {
                VKAEBean vkeaBean = new VKAEBean();
                vkeaBean.page_type = "page_click_viptrack";
                vkeaBean.event_id = "aelogin_loginWithCYVONEX_login";
                // A non-null from parameter is forwarded to the route as a string and also becomes
                // the event type; without it the route opens bare and the type stays unset.
                if (params != null && params.get("from") != null) {
                    RouterHelper2.getInstance()
                            .build("/user/login/weixin")
                            .withString("from", String.valueOf(params.get("from")))
                            .navigation();
                    vkeaBean.type = String.valueOf(params.get("from"));
                } else {
                    RouterHelper2.getInstance()
                            .build("/user/login/weixin")
                            .navigation();
                }
                VKAELogger.log(vkeaBean, 4, VKAELogDest.DEST_S);
            }
        });
    }

    /**
     * 环境支持
     */
    public static void configureEnvironment(Context context) {
        // Maps device environment type 1 to stage, 2 to pre and any other value to online; called
        // after initLogin, it replaces the online setting made there.
        if (DeviceInfo.getEnvironmentType(context) == 1) {
            AccountConfig.INSTANCE.setEnv(AccountConfig.ENV.STAGE);
        } else if (DeviceInfo.getEnvironmentType(context) == 2) {
            AccountConfig.INSTANCE.setEnv(AccountConfig.ENV.PRE);
        } else {
            AccountConfig.INSTANCE.setEnv(AccountConfig.ENV.ONLIN);
        }
    }

    //以下是open路由
    public static void registerWebViewRoute() {
        RouterHelper2.getInstance().registerHandler("/webview/controller", (uri) -> openWebView(uri));
    }

    /**
     * 打开webView
     */
    public static Postcard openWebView(Uri result) {
        // A missing or empty url parameter opens nothing; otherwise the value is parsed and routed
        // as a new URI. Either way the ending postcard from IDegradeStrategy is returned.
        String compatUrl = result.getQueryParameter("url");
        if(!TextUtils.isEmpty(compatUrl)){
            Uri uri = Uri.parse(compatUrl);
            RouterHelper2.getInstance().build(uri).navigation();
        }
        return IDegradeStrategy.ENDING_POSTCARD;
    }

    /**
     * 同步账号信息
     */
    public static void syncAccountInfo(AccountInfo accountInfo, Context context) {
        // Only persists the account; saveAccountInfo treats a null account as a no-op.
        saveAccountInfo(accountInfo, context);
    }

    public static void saveAccountInfo(@Nullable AccountInfo accountInfo, Context context) {
        if (accountInfo == null) {
            return;
        }
        // Copies id, token, babies and parent cookies from the SDK model into the app's model,
        // then stores that through AccountStore.
        com.cyvonex.vipdodo.user.model.AccountInfo account = new com.cyvonex.vipdodo.user.model.AccountInfo();
        account.setId(accountInfo.getId());
        account.setToken(accountInfo.getToken());
        account.setBabys(convertBabies(accountInfo));
        account.setParentCookies(convertParentCookies(accountInfo));
        AccountStore.saveAccount(context, account);
    }

    @NotNull
    public static List<com.cyvonex.vipdodo.user.model.AccountInfo.BabyInfo> convertBabies(@NotNull AccountInfo accountInfo) {
        // A null baby list gives an empty list; otherwise each baby is copied field by field,
        // avatar into avatarUrl, with its own cookies, keeping the SDK order.
        List<com.cyvonex.vipdodo.user.model.AccountInfo.BabyInfo> babyInfoList = new ArrayList<>();
        if (accountInfo.getBabys() != null) {
            for (BabyInfo baby : accountInfo.getBabys()) {
                com.cyvonex.vipdodo.user.model.AccountInfo.BabyInfo oldBaby = new com.cyvonex.vipdodo.user.model.AccountInfo.BabyInfo();
                oldBaby.setId(baby.getId());
                oldBaby.setAvatarUrl(baby.getAvatar());
                oldBaby.setEnglishName(baby.getEnglishName());
                oldBaby.setLifeCycle(baby.getLifeCycle());
                oldBaby.setAdultIdentify(baby.getAdultIdentify());
                oldBaby.setBabyCookies(convertBabyCookies(baby));
                babyInfoList.add(oldBaby);
            }
        }
        return babyInfoList;
    }

    public static ArrayList<com.cyvonex.vipdodo.user.model.AccountInfo.Cookies> convertParentCookies(@Nullable AccountInfo accountInfo) {
        // Copies each parent cookie's value and URL into the app model, in the SDK's order.
        ArrayList<com.cyvonex.vipdodo.user.model.AccountInfo.Cookies> cookies = new ArrayList<>();
        for (CookieInfo c : accountInfo.getCookies()) {
            com.cyvonex.vipdodo.user.model.AccountInfo.Cookies oldCookie = new com.cyvonex.vipdodo.user.model.AccountInfo.Cookies();
            oldCookie.setCookie(c.getCookie());
            oldCookie.setUrl(c.getUrl());
            cookies.add(oldCookie);
        }
        return cookies;
    }

    @NonNull
    public static ArrayList<com.cyvonex.vipdodo.user.model.AccountInfo.Cookies> convertBabyCookies(BabyInfo baby) {
        // A null cookie list on the baby gives an empty list rather than null.
        ArrayList<com.cyvonex.vipdodo.user.model.AccountInfo.Cookies> babyCookies = new ArrayList<>();
        if (baby.getCookies() != null) {
            for (CookieInfo cookie : baby.getCookies()) {
                com.cyvonex.vipdodo.user.model.AccountInfo.Cookies c = new com.cyvonex.vipdodo.user.model.AccountInfo.Cookies();
                c.setUrl(cookie.getUrl());
                c.setCookie(cookie.getCookie());
                babyCookies.add(c);
            }
        }
        return babyCookies;
    }

    /**
     * 登录成功 触发的时刻（核心：完成登录）
     * 完成登录
     */
    public static void onLoginSuccess(Context context) {
        completeLogin(context);
    }

    /**
     * 完成登录
     */
    public static void completeLogin(Context context) {
        // Builds a succeeded result tagged as a normal login and passes it to LoginHelper with the
        // application context, then tracks a login event.
        LoginResult result = new LoginResult();
        result.setSucceed(true);
        result.setLoginSource(LoginSource.login);
        LoginHelper.getInstance().handleLoginResult(context.getApplicationContext(), result);

        EventTracker.trackEvent(context, "login");
    }
}
