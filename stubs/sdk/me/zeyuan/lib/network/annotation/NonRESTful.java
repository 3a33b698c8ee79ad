/*
 * Stand-in for me.zeyuan's network library annotation NonRESTful (not served by a registry): marks
 * a Retrofit method whose answer is the bare value, not wrapped in a code/data envelope. Retrofit
 * with the Gson converter reads it as such without further work.
 */
package me.zeyuan.lib.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NonRESTful {
}
