/*
 * Stands for the router's parameter annotation that the app's route providers put on their entry
 * method's argument: it names the query parameter ("type") of the route path the argument is read
 * from. The served arouter-annotation artifact has no such annotation.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {
    String name() default "";
}
