/*
 * Text extension point holding its default text.
 */
package com.ai.bmg.domain.model;

/**
 * 文本扩展点
 */
public class TextExtension extends Extension {

    private String defaultText;

    public String getDefaultText() {
        return defaultText;
    }
}
