/*
 * Runs the shared backend tests with metadata found by annotation scanning. It adds one case: a
 * service that gets its @AIExtension interface only through a superclass must still run the before
 * and after plugins.
 */
package com.ai.bmg.engine.executer;

import com.ai.appframe2.complex.service.proxy.ExtProxyInvocationHandler;
import com.ai.bmg.CapturedErr;
import com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * 元数据来自注解扫描（services.xml）
 */
class AnnotationTest extends BackendTests {

    /** 经父类实现带 @AIExtension 的接口的服务 */
    public static class InheritedIndividualQuery extends IndividualQuerySVImpl {
    }

    @Test
    void pluginsRunWhenTheServiceImplementsTheInterfaceThroughItsSuperclass() throws Exception {
        identity("T1", "A1", null, null, null);
        // The handler gets an empty interceptor array, so the plugin output checked next does not
        // come from interceptor classes.
        IIndividualQuerySV service = (IIndividualQuerySV) Proxy.newProxyInstance(IIndividualQuerySV.class.getClassLoader(),
                new Class[] {IIndividualQuerySV.class}, new ExtProxyInvocationHandler(new InheritedIndividualQuery(), new Class[0]));
        assertBeforeMainAfter(CapturedErr.of(() -> service.loadIndividual("100")));
    }
}
