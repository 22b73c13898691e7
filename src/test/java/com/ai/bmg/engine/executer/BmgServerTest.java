/*
 * Runs the published-metadata tests against metadata served by the BMG server. It adds a check
 * that only released business identifiers count, by querying a fresh MetaDataQueryDBSVImpl that
 * reads a draft JSON resource named by a system property.
 */
package com.ai.bmg.engine.executer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.engine.executer.impl.MetaDataQueryDBSVImpl;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * 元数据来自 BMG 服务端（services-bmgserver.xml）
 */
class BmgServerTest extends PublishedBackendTests {

    @Test
    void onlyAReleasedBusinessIdentifierCounts() throws Exception {
        System.setProperty("bmg.server.data", Paths.get(getClass().getResource("/bmg-server-draft.json").toURI()).toString());
        try {
            MetaDataQueryDBSVImpl server = new MetaDataQueryDBSVImpl();
            // According to the draft data, T5_A1 gets a null result and T6_A1 gets GOLD, and an
            // unknown extension point also gives a null result.
            assertTrue(server.getExtensionImplement("T5_A1", "CustomerLevel").getIsNullResult());
            assertEquals("GOLD", server.getExtensionImplement("T6_A1", "CustomerLevel").getExtensionEnumCode());
            assertTrue(server.getExtensionPoint("UnknownExtension").getIsNullResult());
        } finally {
            // The property is cleared so that other tests do not read the draft data.
            System.clearProperty("bmg.server.data");
        }
    }
}
