package com.meituan.retail.android.common.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本注解加到调用耗时发生之前的模型开始方法上
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface LogBefore {
}
