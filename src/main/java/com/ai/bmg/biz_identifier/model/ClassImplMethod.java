package com.ai.bmg.biz_identifier.model;

/**
 * 类实现的方法
 */
public class ClassImplMethod extends ImplMethod {
}
