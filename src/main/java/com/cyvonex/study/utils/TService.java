/*
 * Route provider type shared by the user-centre services (token reset, H5 login chain, push
 * binding): each is registered under its own route path and takes values through set.
 */
package com.cyvonex.study.utils;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TService extends IProvider {

    <T> void set(T... value);
}
