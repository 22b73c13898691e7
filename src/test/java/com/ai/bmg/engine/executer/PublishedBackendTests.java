/*
 * Adds, for the sources that publish metadata, checks on enum and text extension values and on
 * finding the identity by tenant and ability ids alone.
 */
package com.ai.bmg.engine.executer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * BMG 服务端和 Redis 发布的元数据：枚举、文本扩展点，按租户、能力编号匹配业务身份
 */
abstract class PublishedBackendTests extends BackendTests {

    @Test
    void enumAndTextExtensionsAnswerTheIdentitysValues() throws Exception {
        identity("T1", "A1", null, null, null);
        assertEquals("GOLD", AIExtensioinExecuter.execute("CustomerLevel"));
        assertEquals("Welcome, T1 gold customer!", AIExtensioinExecuter.execute("WelcomeText"));
    }

    @Test
    void tenantAndAbilityIdsAloneFindTheIdentity() throws Exception {
        // With both codes null and only the ids set to "1", the answers must match those for T1
        // and A1.
        identity(null, null, "1", "1", null);
        assertBeforeMainAfter(loadIndividual("100"));
        assertEquals("GOLD", AIExtensioinExecuter.execute("CustomerLevel"));
    }
}
