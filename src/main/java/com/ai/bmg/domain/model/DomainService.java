package com.ai.bmg.domain.model;

/**
 * 扩展点所属的领域服务：参数形如 "类型 参数名,类型 参数名"
 */
public class DomainService {

    private String parameterNames;

    public String getParameterNames() {
        return parameterNames;
    }
}
