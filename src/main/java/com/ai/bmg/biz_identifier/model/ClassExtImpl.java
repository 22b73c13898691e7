/*
 * Class-based extension implementation: the class's full name plus a list of ClassImplMethod
 * entries.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.List;

/**
 * 类实现
 */
public class ClassExtImpl extends ExtsionImpl {

    private String classFullName;

    private List<ClassImplMethod> implMethodList;

    public String getClassFullName() {
        return classFullName;
    }

    public List<ClassImplMethod> getImplMethodList() {
        return implMethodList;
    }
}
