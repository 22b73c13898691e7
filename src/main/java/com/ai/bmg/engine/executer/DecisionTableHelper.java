/*
 * Wraps one Camunda DMN engine, built once with the default configuration when the class loads.
 * parseDecision turns DMN XML into a DmnDecision, and evaluateDecisionTable runs it against a
 * variable map.
 */
package com.ai.bmg.engine.executer;

import java.io.InputStream;
import java.util.Map;

import org.camunda.bpm.dmn.engine.DmnDecision;
import org.camunda.bpm.dmn.engine.DmnDecisionTableResult;
import org.camunda.bpm.dmn.engine.DmnEngine;
import org.camunda.bpm.dmn.engine.DmnEngineConfiguration;

/**
 * 决策表引擎部分
 *
 */
public class DecisionTableHelper {

    /**
     * Static, so every caller shares this engine.
     */
    private static DmnEngine dmnEngine = DmnEngineConfiguration.createDefaultDmnEngineConfiguration().buildEngine();

    public static DmnDecisionTableResult evaluateDecisionTable(DmnDecision decision, Map<String, Object> context) {
        return dmnEngine.evaluateDecisionTable(decision, context);
    }


    public static DmnDecision parseDecision(String decisionName , InputStream decisionInputStream) {
        return dmnEngine.parseDecision(decisionName, decisionInputStream);
    }
}
