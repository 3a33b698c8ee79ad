/*
 * Route provider of the hybrid module, registered at "/hybird/versionlower" and under the TService
 * key. The code hands it no values and reads none from it, so it only has the provider's parts.
 */
package com.lorsanex.bobbyclass.module_hyper.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.utils.TService;

@Route(path = "/hybird/versionlower")
public class OpenRouterService implements TService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void set(T... value) {

    }
}
