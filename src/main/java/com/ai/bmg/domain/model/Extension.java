/*
 * Base type for an extension point on the BMG server, with its code and owning DomainService;
 * Jackson builds ClassExtension, EnumExtension or TextExtension from the JSON "type" property, and
 * unlike ExtsionImpl there is no script kind.
 */
package com.ai.bmg.domain.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * BMG 服务端的扩展点，type 区分类、枚举、文本扩展点
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = ClassExtension.class, name = "class"),
        @JsonSubTypes.Type(value = EnumExtension.class, name = "enum"),
        @JsonSubTypes.Type(value = TextExtension.class, name = "text")})
public class Extension {

    private String code;

    private DomainService domainService;

    public String getCode() {
        return code;
    }

    public DomainService getDomainService() {
        return domainService;
    }
}
