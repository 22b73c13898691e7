/*
 * Runtime-retained method annotation that ExtensionScannerAPI reads to tie a plugin method to an
 * identity code and an extension code.
 */
package com.ai.bmg.extension.scanner.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扩展点实现：标注在业务身份的插件方法上，注明在扩展点之前、之后执行，还是替换扩展点
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AIExtensionImpl {

    String busiIdeCode();

    String extensionCode();

    /** before、after 或 replace */
    String type();
}
