package com.ai.bmg.engine.executer;

/**
 * 元数据来自注解扫描（services.xml）
 */
class AnnotationTest extends BackendTests {
}
