/*
 * Runtime-retained annotation carrying author, description and catalog text for a type, method or
 * field; each element defaults to an empty string.
 */
package com.garneno.wotu.camunda.bpm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 * 流程组件描述
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface BpmComponentDescription {
    String author() default "";//作者

    String description() default "";//描述

    String catalog() default "";//目录
}
