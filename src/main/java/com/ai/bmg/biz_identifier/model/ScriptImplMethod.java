package com.ai.bmg.biz_identifier.model;

/**
 * 脚本实现的方法
 */
public class ScriptImplMethod extends ImplMethod {
}
