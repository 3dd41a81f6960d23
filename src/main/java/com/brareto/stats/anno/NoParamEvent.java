/*
 * Runtime retention on a method target lets reflection read this event name from the declaring
 * method.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 统计事件接口方法上的事件名。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoParamEvent {
    String value();
}
