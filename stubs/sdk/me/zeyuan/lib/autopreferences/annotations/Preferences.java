/*
 * Stand-in for the auto-preferences library's annotation (served only outside the registries): it
 * marks an interface whose fields list the keys and defaults of the named SharedPreferences file.
 */
package me.zeyuan.lib.autopreferences.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Preferences {
    String value();
}
