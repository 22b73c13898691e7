/*
 * Runs an extension point for the current request context. execute derives the business identity
 * code from BmgContext, fetches the cached implementation metadata for that code and extension
 * code, and branches on the extension type. Type 1 calls an implementation method by reflection,
 * type 2 returns the enum code and type 3 returns the document content. The result is null when no
 * implementation is found, for any other type, or when the invoked method returns null.
 */
package com.ai.bmg.engine.executer;

import com.ai.bmg.engine.bean.ExtensionImplementBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.camunda.bpm.dmn.engine.DmnDecision;
import org.camunda.bpm.dmn.engine.DmnDecisionTableResult;

public class AIExtensioinExecuter {

    private static final Log log = LogFactory.getLog(AIExtensioinExecuter.class);

    /**
     * The caller fixes R and the result is cast unchecked, so a wrong expected type shows up as a
     * ClassCastException where the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    public static <L,R> R execute(String extensionCode, L... businessParas)
            throws Exception {
        String bizIdentifyCode = ExtensionMetadataHelper.matchBizIdentifyCode();
        ExtensionImplementBean extensionImplementBean = ExtensionMetadataHelper
                .inquiryBizIdentifyCodeExtensionPoint(bizIdentifyCode, extensionCode); 
        if (extensionImplementBean == null) {
            return null;
        }
        Integer type = extensionImplementBean.getExtensionPointBean().getExtensionType();
        if (type.intValue() == 1) {
            return doExecute(extensionImplementBean, businessParas);
        } else if (type.intValue() == 2) {
            if (extensionImplementBean != null ) {
                return (R) extensionImplementBean.getExtensionEnumCode();
            } else {
                return null;
            }
        } else if (type.intValue() == 3) {
            if (extensionImplementBean != null) {
                return (R) extensionImplementBean.getExtensionDocumentContent();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Chooses the class in order: the fixed implementation class for custom beans, else the class
     * named by the decision table, else the point's default class. For example, a custom bean with
     * no class whose table yields "com.x.Impl" loads that class by name.
     */
    private static <L,R> R doExecute(ExtensionImplementBean extensionImplement, L... businessParas)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Object object = null;
        Class exeClass = null;
        if (extensionImplement.isCustom()) {
            exeClass = extensionImplement.getExtensionImplClass();
            if (null == exeClass && null != extensionImplement.getDecision()) {
                DmnDecision decision = extensionImplement.getDecision();
                Map<String, Object> variables = new HashMap<String, Object>();
                ExtensionMetadataHelper.variablesFromBmgContext(variables);
                String paramString = extensionImplement.getExtensionPointBean().getParamString();
                if (null != paramString && !paramString.trim().isEmpty()) {
                    ExtensionMetadataHelper.variablesFromBizParas(variables, paramString, businessParas);
                }
                DmnDecisionTableResult dtResult =
                        DecisionTableHelper.evaluateDecisionTable(decision, variables);
                // getSingleEntry gives null when no rule matches. exeClass then stays null and the
                // default class is used.
                String implClassName = (String) dtResult.getSingleEntry();
                if (null != implClassName) {
                    exeClass = Class.forName(implClassName);
                }
            }
        // 自定义实现维护时没有维护自定义实现类和自定义实现决策表的时候自定义实现位置还是自动指到缺省实现上去
        }
        if (null == exeClass) {
            exeClass = extensionImplement.getExtensionPointBean().getDefaultImplClass();
        }
        // A new instance is created on each call, through the class's public no-argument
        // constructor.
        Object exeInstance = exeClass.newInstance();
        Method extensionMethod = extensionImplement.getExtensionPointBean().getExtensionMethod();
        if (null != extensionMethod) {
            Class[] args = extensionMethod.getParameterTypes();
            // The implementation must declare a public method with the same name and parameter
            // types as the extension interface method.
            Method exeMethod = exeClass.getMethod(extensionMethod.getName(), args);
            object = exeMethod.invoke(exeInstance, businessParas);
            if (null != object) {
                return (R) object;
            }
        }
        return null;
    }

}
