/*
 * Sets up sessions, then registers shared request parameters: `pkg` and `appSms` with the identity
 * manager, and `appSms` alone with the network config.
 */
package com.lorsanex.bobbyclass.application;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.network.config.NetConfig;
import com.cyvonex.vipdodo.commonbus.net.SessionInitializer;

import java.util.HashMap;

public class AppCommonParams {
    public static void initCommonParams (){
        // Runs before the parameter maps are registered.
        SessionInitializer.initAll();
        HashMap<String, String> commonParams = new HashMap<String,String>();
        commonParams.put("pkg", "dodo");
        commonParams.put("appSms", "dodo");
        IdentityManager.getInstance().addCommonParams(commonParams);
        //准备设置全局参数
        HashMap<String, String> baseParam = new HashMap<String, String>();
        baseParam.put("appSms", "dodo");
        NetConfig.addCommonParams(baseParam);
    }
}
