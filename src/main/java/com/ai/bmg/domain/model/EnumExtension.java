/*
 * Enum extension point holding its list of EnumValue entries.
 */
package com.ai.bmg.domain.model;

import java.util.List;

/**
 * 枚举扩展点
 */
public class EnumExtension extends Extension {

    private List<EnumValue> enumValueList;

    public List<EnumValue> getEnumValueList() {
        return enumValueList;
    }
}
