/*
 * Marks an application start-up proxy with its step name and the step it must run after. The
 * start order itself is kept by ModuleManager's list; the annotation is kept for reading at run
 * time.
 */
package cn.com.cyvonex.medusa.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Start {
    String name();

    String after() default "";
}
