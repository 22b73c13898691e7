/*
 * Tests how ExtLocalServiceInvokeImpl hands out services and DAOs. Lookups by interface class and
 * by name, plain and cross-center, should all return proxies that run the call in a transaction,
 * except for self-managed services. Async lookups and names that are neither services nor DAOs are
 * refused. DAO lookups outside a service call follow the static CHECK_DAO_IN_SERVICE level, which
 * each test may change and which is reset after each test. Loading a services file that defines
 * one id as both a DAO and a service must fail during class initialization.
 */
package com.ai.appframe2.complex.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.CapturedErr;
import com.ai.bmg.FreshClassLoader;
import com.ai.bmg.engine.executer.impl.MetaDataQueryAntoSVImpl;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.sample.interfaces.IRequiredTransactionSampleSV;
import com.ai.bmg.sample.interfaces.ISampleDAO;
import com.ai.bmg.sample.interfaces.ISampleSV;
import com.ai.bmg.sample.interfaces.ISelfManagedSampleSV;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URLClassLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExtLocalServiceInvokeImplTest {

    /**
     * JUnit makes a new test instance per method by default, so each test gets its own invoker;
     * the static check level is still shared.
     */
    private final ExtLocalServiceInvokeImpl invoker = new ExtLocalServiceInvokeImpl();

    @AfterEach
    void resetLevel() throws Exception {
        // The level is static, so without this reset the level 2 set below would make later DAO
        // lookups throw.
        setCheckDaoInService(0);
    }

    private static void setCheckDaoInService(int level) throws Exception {
        Field field = ExtLocalServiceInvokeImpl.class.getDeclaredField("CHECK_DAO_IN_SERVICE");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.setInt(null, level);
    }

    @Test
    void serviceByXmlIdAndByNamingRuleAnswersThroughItsProxy() throws Exception {
        IMetaDataQuerySV byId = (IMetaDataQuerySV) invoker.getService(IMetaDataQuerySV.class.getName());
        assertTrue(Proxy.isProxyClass(byId.getClass()));
        // The XML-registered query service answers through its proxy with the identity code it was
        // asked for, T1_A1.
        assertEquals("T1_A1", byId.getExtensionImplement("T1_A1", "IIndividualQuerySV#loadIndividual").getBusinessIdentityCode());

        // All four lookup forms must give a proxy whose call runs inside a started session
        // transaction.
        assertTrue(((ISampleSV) invoker.getService(ISampleSV.class)).inTransaction());
        assertTrue(((ISampleSV) invoker.getService(ISampleSV.class.getName())).inTransaction());
        assertTrue(((ISampleSV) invoker.getCrossCenterService(ISampleSV.class)).inTransaction());
        assertTrue(((ISampleSV) invoker.getCrossCenterService(ISampleSV.class.getName())).inTransaction());
    }

    @Test
    void selfManagedServicesGetFewerInterceptors() {
        // An ISelfManagedService gets no transaction, while a self-managed service that also
        // implements ISelfManagedServiceWithRequiredTransaction still does.
        assertFalse(((ISampleSV) invoker.getService(ISelfManagedSampleSV.class)).inTransaction());
        assertTrue(((ISampleSV) invoker.getService(IRequiredTransactionSampleSV.class)).inTransaction());
    }

    @Test
    void asyncAndUnknownNamesAreRefused() {
        // Only the first async case checks the exact message; the other three check only the
        // exception type.
        assertEquals("Not support async massages!",
                assertThrows(RuntimeException.class, () -> invoker.getService(ISampleSV.class, true)).getMessage());
        assertThrows(RuntimeException.class, () -> invoker.getService(ISampleSV.class.getName(), true));
        assertThrows(RuntimeException.class, () -> invoker.getCrossCenterService(ISampleSV.class, true));
        assertThrows(RuntimeException.class, () -> invoker.getCrossCenterService(ISampleSV.class.getName(), true));
        assertTrue(assertThrows(RuntimeException.class, () -> invoker.getService("com.ai.bmg.sample.Unknown"))
                .getMessage().contains("neither a DAO nor a service"));
        // A class that is registered as neither a service nor a DAO is refused just like an
        // unknown name.
        assertThrows(RuntimeException.class, () -> invoker.getService(Runnable.class));
    }

    @Test
    void daoLookupFollowsCheckDaoInService() throws Exception {
        // At the default level 0, a DAO taken outside any service call comes back without comment.
        assertEquals("sample", ((ISampleDAO) invoker.getService(ISampleDAO.class.getName())).name());

        setCheckDaoInService(1);
        // At level 1 the DAO is still returned, but a warning is written to System.err, which is
        // captured here.
        CapturedErr logged = CapturedErr.of(() -> ((ISampleDAO) invoker.getService(ISampleDAO.class)).name());
        assertEquals("sample", logged.result());
        assertTrue(logged.err().contains("DAO taken outside a service call's transaction"));

        setCheckDaoInService(2);
        // At level 2 the lookup throws, and the message is carried by the cause rather than the
        // top exception.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> invoker.getService(ISampleDAO.class));
        assertEquals("DAO taken outside a service call's transaction", refused.getCause().getMessage());
        // The same DAO taken by the service inside its own call still works at level 2.
        assertEquals("sample", ((ISampleSV) invoker.getService(ISampleSV.class)).daoName());
    }

    @Test
    void aDaoAndAServiceUnderOneIdStopTheStart() throws Exception {
        // A fresh class loader reruns the static initializer, so it reads this property; the
        // finally block clears the property so that other tests see the default services file.
        System.setProperty("appframe.services", "services-double-define.xml");
        try (URLClassLoader loader = FreshClassLoader.of()) {
            ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
                    () -> Class.forName(ExtLocalServiceInvokeImpl.class.getName(), true, loader));
            // The message sits two causes below the ExceptionInInitializerError.
            assertEquals("DAO and service defined under one id: com.ai.bmg.sample.Twice", error.getCause().getCause().getMessage());
        } finally {
            System.clearProperty("appframe.services");
        }
    }
}
