/*
 * Text-based extension implementation holding just the text content.
 */
package com.ai.bmg.biz_identifier.model;

/**
 * 文本实现
 */
public class TextExtImpl extends ExtsionImpl {

    private String textContent;

    public String getTextContent() {
        return textContent;
    }
}
