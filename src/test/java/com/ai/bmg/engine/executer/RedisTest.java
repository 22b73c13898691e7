/*
 * Runs the published-metadata tests against Redis and adds tests that write extension
 * implementations straight into Redis as JSON. The cases cover DMN decision tables that pick the
 * implementation class, replace and exception plugins, fallback to the default class, and metadata
 * caching. Written keys stay in Redis, so each test writes under its own identity code.
 */
package com.ai.bmg.engine.executer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.appframe2.common.ServiceManager;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 元数据来自 Redis（services-redis.xml，种子数据 bmg-redis-seed.txt）
 */
class RedisTest extends PublishedBackendTests {

    private static final RedisTemplate<String, Object> REDIS = RedisTemplateHelper.getRedisTemplate();

    /**
     * The Java literal yields \" around the class name, which becomes " after JSON parsing, so the
     * DMN output is a string literal.
     */
    private static final String INDIVIDUAL = "\\\"com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl\\\"";

    private static final String VIP = "\\\"com.ai.bmg.engine.executer.VipIndividualQuery\\\"";

    /** 决策表：渠道 2 或参数 partyId 为 7 时选 VipIndividualQuery，否则 IndividualQuerySVImpl */
    private static final String DECISION = "<definitions xmlns=\\\"https://www.omg.org/spec/DMN/20191111/MODEL/\\\" id=\\\"d\\\" name=\\\"d\\\" namespace=\\\"test\\\">"
            + "<decision id=\\\"decision\\\" name=\\\"d\\\"><decisionTable id=\\\"t\\\" hitPolicy=\\\"FIRST\\\">"
            + "<input id=\\\"c\\\"><inputExpression id=\\\"ce\\\" typeRef=\\\"string\\\"><text>channelId</text></inputExpression></input>"
            + "<input id=\\\"p\\\"><inputExpression id=\\\"pe\\\" typeRef=\\\"string\\\"><text>partyId</text></inputExpression></input>"
            + "<output id=\\\"o\\\" name=\\\"implClass\\\" typeRef=\\\"string\\\"/>"
            + rule("r1", "\\\"2\\\"", "-", VIP) + rule("r2", "-", "\\\"7\\\"", VIP) + rule("r3", "-", "-", INDIVIDUAL)
            + "</decisionTable></decision></definitions>";

    /**
     * Builds one rule with channel and party input entries and a class as output; "-" matches any
     * value, and under the FIRST hit policy the rules are tried in order r1, r2, r3.
     */
    private static String rule(String id, String channel, String party, String implClass) {
        return "<rule id=\\\"" + id + "\\\"><inputEntry id=\\\"" + id + "c\\\"><text>" + channel + "</text></inputEntry>"
                + "<inputEntry id=\\\"" + id + "p\\\"><text>" + party + "</text></inputEntry>"
                + "<outputEntry id=\\\"" + id + "o\\\"><text>" + implClass + "</text></outputEntry></rule>";
    }

    private static void implement(String bizIdentifyCode, String extensionCode, String json) {
        // For example, T8_A1 with the load extension is stored under
        // bmg:bizIdentifyCodeExtension:T8_A1|IIndividualQuerySV#loadIndividual.
        REDIS.opsForValue().set("bmg:bizIdentifyCodeExtension:" + bizIdentifyCode + "|" + extensionCode, json);
    }

    @Test
    void decisionPicksTheClassByContextValueOrBusinessParameter() throws Exception {
        implement("T8_A1", LOAD_INDIVIDUAL, "{\"decisionContent\":\"" + DECISION + "\"}");
        identity("T8", "A1", null, null, "1");
        // With channel 1 and partyId 100, only r3 matches, so the default class returns its
        // container.
        assertEquals(Map.of("Individual", "1"), properties(AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100")));
        // partyId 7 matches r2; the variable is named after the method's parameter.
        assertEquals("vip 7", AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "7"));
        identity("T8", "A1", null, null, "2");
        // Channel 2 matches r1 for any partyId.
        assertEquals("vip 100", AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100"));
        identity("T3", "A1", null, null, "9");
        // T3 has no entry written here, so it gets the default implementation.
        assertEquals(Map.of("Individual", "1"), properties(AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100")));
    }

    @Test
    void decisionPicksTheReplacePluginsClass() throws Exception {
        implement("T7_A1", LOAD_INDIVIDUAL, "{\"decisionContent\":\"" + DECISION + "\",\"replaceMethodName\":\"loadIndividual\"}");
        identity("T7", "A1", null, null, "2");
        assertEquals("vip 100", loadIndividual("100").result());
        // Without r3, channel 1 matches no rule, so the default service's result is expected.
        implement("T10_A1", LOAD_INDIVIDUAL, "{\"decisionContent\":\"" + DECISION.replace(rule("r3", "-", "-", INDIVIDUAL), "")
                + "\",\"replaceMethodName\":\"loadIndividual\"}");
        identity("T10", "A1", null, null, "1");
        assertEquals(Map.of("Individual", "1"), properties(loadIndividual("100").result()));
    }

    @Test
    void exceptionPluginRunsWhenTheCallFails() throws Exception {
        implement("T5_A1", LOAD_INDIVIDUAL, "{\"extensionImplClassName\":\"" + VipIndividualQuery.class.getName()
                + "\",\"replaceMethodName\":\"failingLoad\",\"exceptionMethodName\":\"onFailure\"}");
        identity("T5", "A1", null, null, null);
        // The replace method throws, and the caller sees that IllegalStateException itself.
        assertThrows(IllegalStateException.class, () -> loadIndividual("100"));
        // onFailure received the call's original argument after the exception.
        assertEquals("100", VipIndividualQuery.failedPartyId);
    }

    @Test
    void aFailingExceptionPluginLeavesTheTransactionRolledBack() throws Exception {
        implement("T11_A1", LOAD_INDIVIDUAL, "{\"extensionImplClassName\":\"" + VipIndividualQuery.class.getName()
                + "\",\"replaceMethodName\":\"failingLoad\",\"exceptionMethodName\":\"failingLoad\"}");
        identity("T11", "A1", null, null, null);
        assertThrows(IllegalStateException.class, () -> loadIndividual("100"));
        // Even when the exception plugin fails too, the session is left without a started
        // transaction.
        assertFalse(ServiceManager.getSession().isStartTransaction());
        implement("T12_A1", LOAD_INDIVIDUAL, "{\"extensionImplClassName\":\"" + VipIndividualQuery.class.getName()
                + "\",\"beforeMethodName\":\"failingLoad\",\"exceptionMethodName\":\"failingLoad\"}");
        identity("T12", "A1", null, null, null);
        // A failing before plugin reaches the caller wrapped in InvocationTargetException, unlike
        // the replace case above.
        assertThrows(InvocationTargetException.class, () -> loadIndividual("100"));
        assertFalse(ServiceManager.getSession().isStartTransaction());
    }

    @Test
    void customImplementationWithoutClassOrDecisionFallsBackToTheDefault() throws Exception {
        // Empty JSON has neither a class nor a decision.
        implement("T6_A1", LOAD_INDIVIDUAL, "{}");
        identity("T6", "A1", null, null, null);
        assertEquals(Map.of("Individual", "1"), properties(AIExtensioinExecuter.execute(LOAD_INDIVIDUAL, "100")));
    }

    @Test
    void cachedAnswersAreKeptForTheValidDurationThenAskedAgain() throws Exception {
        implement("T4_A1", "WelcomeText", "{\"extensionDocumentContent\":\"one\"}");
        identity("T4", "A1", null, null, null);
        assertEquals("one", AIExtensioinExecuter.execute("WelcomeText"));
        implement("T4_A1", "WelcomeText", "{\"extensionDocumentContent\":\"two\"}");
        // The changed value is not seen while the cached answer is still valid.
        assertEquals("one", AIExtensioinExecuter.execute("WelcomeText"));
        long validDuration = ExtensionMetadataHelper.VALID_DURATION;
        // A zero duration makes the cached answer stale at once; the finally block restores the
        // duration for the other tests.
        ExtensionMetadataHelper.VALID_DURATION = 0;
        try {
            assertEquals("two", AIExtensioinExecuter.execute("WelcomeText"));
        } finally {
            ExtensionMetadataHelper.VALID_DURATION = validDuration;
        }
    }
}
