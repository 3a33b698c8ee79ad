/*
 * Stand-in for Weex's JSMethod annotation (the Weex SDK is not served by a registry): marks a
 * hybrid module's method that pages may call. HyperEngine looks for it when it dispatches a call.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
}
