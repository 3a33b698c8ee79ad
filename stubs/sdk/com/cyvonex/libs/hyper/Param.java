/*
 * Stand-in for the hybrid-web library's Param annotation, which no registry serves: names the key
 * of the page's argument object that fills this parameter of a JS method.
 */
package com.cyvonex.libs.hyper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {
    String value();
}
