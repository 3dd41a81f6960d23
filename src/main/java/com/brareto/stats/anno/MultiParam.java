/*
 * Kept at runtime and allowed only on parameters, so the name can be read by reflection for each
 * argument.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 多参数事件中一个参数的名字。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface MultiParam {
    String value();
}
