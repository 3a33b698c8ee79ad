/*
 * Stand-in for the hybrid-web library's Module annotation, which no registry serves: names a
 * HyperModule class for pages (window.hyper.call(name, ...)) and says whether it serves web views
 * and/or Weex pages. HyperEngine.registerModule reads it.
 */
package com.cyvonex.libs.hyper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String name();

    boolean forWebView() default false;

    boolean forWeex() default false;
}
