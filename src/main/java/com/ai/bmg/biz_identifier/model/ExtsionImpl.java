/*
 * Base type for an identity's implementation of one extension, keyed by extension id; Jackson
 * reads the JSON "type" property to build ClassExtImpl, EnumExtImpl, TextExtImpl or ScriptExtImpl,
 * and rejects unknown type names.
 */
package com.ai.bmg.biz_identifier.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * 业务身份对一个扩展点的实现，type 区分类、枚举、文本、脚本实现
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = ClassExtImpl.class, name = "class"),
        @JsonSubTypes.Type(value = EnumExtImpl.class, name = "enum"),
        @JsonSubTypes.Type(value = TextExtImpl.class, name = "text"),
        @JsonSubTypes.Type(value = ScriptExtImpl.class, name = "script")})
public class ExtsionImpl {

    private Long extensionId;

    public Long getExtensionId() {
        return extensionId;
    }
}
