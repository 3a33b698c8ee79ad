/*
 * Stands for the router build's handling of a provider path with a query, as the app's providers
 * are called ("/user/push?type=1", "/user/tokenReset?type=1"): the provider routed under the bare
 * path runs its method whose argument carries @Parameter, given the query value of that name. The
 * served arouter-api routes bare paths only; it hands every path it builds to this service first.
 * A path of any other route, or of none, is left as it is.
 */
package com.alibaba.android.arouter.facade.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ParameterPathReplaceService implements PathReplaceService {

    @Override
    public String forString(String path) {
        int query = path.indexOf('?');
        if (query < 0) {
            return path;
        }
        String bare = path.substring(0, query);
        Postcard postcard = ARouter.getInstance().build(bare);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return path;
        }
        if (postcard.getType() != RouteType.PROVIDER) {
            return path;
        }
        Object provider = postcard.getProvider();
        Uri uri = Uri.parse(path);
        for (Method method : provider.getClass().getMethods()) {
            Annotation[][] annotations = method.getParameterAnnotations();
            if (annotations.length != 1) {
                continue;
            }
            for (Annotation annotation : annotations[0]) {
                if (annotation instanceof Parameter) {
                    try {
                        method.invoke(provider, uri.getQueryParameter(((Parameter) annotation).name()));
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return bare;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
