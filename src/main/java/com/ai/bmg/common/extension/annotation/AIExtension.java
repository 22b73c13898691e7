/*
 * Runtime-retained method annotation declaring an extension point; ExtensionScannerAPI reads its
 * code, type and implDesc, and type defaults to 1.
 */
package com.ai.bmg.common.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扩展点定义：标注在服务接口的方法上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AIExtension {

    String code();

    String name() default "";

    /** 1:类扩展 2:枚举扩展 3:文本扩展 */
    int type() default 1;

    String implDesc() default "";

    String serviceCode() default "";
}
