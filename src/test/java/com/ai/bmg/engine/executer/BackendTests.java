/*
 * Abstract base whose tests run once for each metadata source, one subclass per source. The
 * helpers set the identity in BmgContext, call loadIndividual through ServiceFactory while
 * capturing System.err, and check the plugin order by the positions of log lines.
 */
package com.ai.bmg.engine.executer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.CapturedErr;
import com.ai.bmg.common.BmgContext;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 插件和类扩展点执行：每种元数据来源各跑一遍
 */
abstract class BackendTests {

    static final String LOAD_INDIVIDUAL = "IIndividualQuerySV#loadIndividual";

    /**
     * Each call sets all five values, passing null for those not used, so values from an earlier
     * test are overwritten.
     */
    static void identity(String tenantCode, String abilityCode, String tenantId, String abilityId, String channelId) {
        BmgContext.setTenantCode(tenantCode);
        BmgContext.setBizAbilityCode(abilityCode);
        BmgContext.setTenantId(tenantId);
        BmgContext.setBizAbilityId(abilityId);
        BmgContext.setChannelId(channelId);
    }

    static CapturedErr loadIndividual(String id) throws Exception {
        // The service is fetched before the capture starts, so only output from the call itself is
        // captured.
        IIndividualQuerySV service = (IIndividualQuerySV) ServiceFactory.getService(IIndividualQuerySV.class.getName());
        return CapturedErr.of(() -> service.loadIndividual(id));
    }

    static Map properties(Object dataContainer) {
        return ((DataContainer) dataContainer).getProperties();
    }

    static void assertBeforeMainAfter(CapturedErr call) {
        int before = call.err().indexOf("load Individual2 Before");
        int main = call.err().indexOf("main     --> load Individual");
        // A missing main line gives -1 and fails the check before < main; for example, before at
        // 0, main at 30 and after at 60 passes.
        assertTrue(before >= 0 && before < main && main < call.err().indexOf("load Individual3 After"), call.err());
        assertEquals(Map.of("Individual", "1"), properties(call.result()));
    }

    @Test
    void beforeAndAfterPluginsRunAroundTheServiceMethod() throws Exception {
        identity("T1", "A1", null, null, null);
        assertBeforeMainAfter(loadIndividual("100"));
    }

    @Test
    void replacePluginRunsInsteadOfTheServiceMethod() throws Exception {
        // Identity T2 has a replace plugin, so the result is the plugin's PartyId container
        // instead of the service's.
        identity("T2", "A1", null, null, null);
        CapturedErr call = loadIndividual("100");
        assertTrue(call.err().contains("load Party Replace"), call.err());
        assertFalse(call.err().contains("main     --> load Individual"), call.err());
        assertEquals(Map.of("PartyId", "Party 2"), properties(call.result()));
    }

    @Test
    void unknownIdentityGetsTheServiceMethodAloneAndNoExtension() throws Exception {
        identity("T9", "A1", null, null, null);
        CapturedErr call = loadIndividual("100");
        assertTrue(call.err().contains("main     --> load Individual"), call.err());
        assertFalse(call.err().contains("Plugin   -->"), call.err());
        // With no identity configured, no plugin line is logged and the class extension returns
        // null.
        assertNull(AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100"));
    }

    @Test
    void classExtensionRunsTheIdentitysClass() throws Exception {
        identity("T1", "A1", null, null, null);
        // For T1 the class extension returns the same container as the service method.
        assertEquals(Map.of("Individual", "1"), properties(AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100")));
    }
}
