/*
 * Checks small helpers: TestUtil's container and id, resolving a method from a parameter string,
 * mapping arguments to decision variables, and static setup of ExtensionMetadataHelper when the
 * settings file has no cache duration.
 */
package com.ai.bmg.engine.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.FreshClassLoader;
import com.ai.bmg.engine.executer.ExtensionMetadataHelper;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpersTest {

    @Test
    void testUtilMakesADataContainerAndANineDigitId() {
        assertEquals(Map.of("Individual", "1"), TestUtil.generateDataContainer("Individual", "1").getProperties());
        long id = TestUtil.generateID();
        // Both bounds are inclusive, so any nine-digit value passes.
        assertTrue(id >= 100000000L && id <= 999999999L, String.valueOf(id));
    }

    @Test
    void paramStringGivesTheMethodAndTheDecisionVariables() throws Exception {
        String paramString = "java.lang.String partyId,java.lang.Long amount";
        assertEquals(IIndividualQuerySV.class.getMethod("loadIndividual", String.class),
                ExtensionMethodUtil.getClassMethod(IIndividualQuerySV.class, "loadIndividual", "java.lang.String partyId"));
        Map<String, Object> variables = new HashMap<String, Object>();
        // Names from the "type name" pairs are matched to arguments in order: partyId gets "7" and
        // amount gets 5L.
        ExtensionMetadataHelper.variablesFromBizParas(variables, paramString, "7", 5L);
        assertEquals(Map.of("partyId", "7", "amount", 5L), variables);
    }

    @Test
    void settingsWithoutTheCacheDurationLeaveTheMetadataHelperUsable(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("application.properties"), "com.ai.bmg.redis.port=6379\n");
        // The temporary directory comes first, so its application.properties, which holds only the
        // Redis port, shadows the usual one.
        try (URLClassLoader loader = FreshClassLoader.of(dir)) {
            // Initializing the class runs its static initializer, which must not fail when the
            // cache duration key is absent.
            assertDoesNotThrow(() -> Class.forName(ExtensionMetadataHelper.class.getName(), true, loader));
        }
    }
}
