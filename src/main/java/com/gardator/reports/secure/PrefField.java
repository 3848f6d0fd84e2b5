/*
 * Marks a field for PrefsHelper with the SharedPreferences key it is stored under, and is kept at
 * runtime so reflection can read it.
 */
package com.gardator.reports.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解SharedPreferences的键名到类的成员变量上
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrefField {
    String name();
}
