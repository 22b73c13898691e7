/*
 * Resolves and caches extension metadata for the current BmgContext. matchBizIdentifyCode derives
 * a business identity code. inquiryBizIdentifyCodeExtensionPoint loads the implementation and its
 * extension point through IMetaDataQuerySV, resolves classes, methods and DMN decisions, and keeps
 * them in one shared Hashtable whose entries count as fresh only while calcCachedDuration() is
 * below VALID_DURATION. variablesFromBmgContext and variablesFromBizParas build decision table
 * input, which getAOPInfo uses to pick the class and method for before, after, replace or
 * exception hooks.
 */
package com.ai.bmg.engine.executer;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.common.BmgContext;
import com.ai.bmg.common.extension.bean.CachedResultObject;
import com.ai.bmg.common.extension.bean.ExtensionInterface;
import com.ai.bmg.engine.bean.ExtensionConst;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.bean.TenantAbilityBean;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.engine.util.ExtensionMethodUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.camunda.bpm.dmn.engine.DmnDecision;
import org.camunda.bpm.dmn.engine.DmnDecisionTableResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 增强接口封装
 */
public class ExtensionMetadataHelper {

    private static final Logger log = LoggerFactory.getLogger(ExtensionMetadataHelper.class);
    /**
     * Read from application.properties at class load. It stays 0 when the file or property can't
     * be read, and then a cached entry is used only if calcCachedDuration() is negative.
     */
    static long VALID_DURATION = 0;
    /**
     * Prefix for tenant-ability keys and implementation keys. Extension point entries use the bare
     * extension code as their key.
     */
    static String EXTENSION_POINT_KEY = "ExtensionPoint|";
    static {
        if (VALID_DURATION == 0) {
            try {
                InputStream is = ExtensionMetadataHelper.class.getClassLoader().getResourceAsStream("application.properties");
                Properties p = new Properties();
                // A missing resource makes load throw NullPointerException, and a missing property
                // makes parseLong throw NumberFormatException. Both are caught as
                // RuntimeException, so class loading goes on with 0.
                p.load(is);
                VALID_DURATION = Long.parseLong(p.getProperty("com.ai.bmg.extension.cache.valid-duration"));
            } catch (IOException | RuntimeException e) {
                log.error("从application.properties读取com.ai.bmg.extension.cache.valid-duration出错，请检查！");
            }
        }
    }
    /**
     * One map holds three kinds of entries: "ExtensionPoint|tenantId|abilityId" maps to a
     * TenantAbilityBean, "ExtensionPoint|identityCode|extensionCode" maps to an
     * ExtensionImplementBean, and the plain extension code maps to an ExtensionPointBean.
     */
    private static Hashtable<String,CachedResultObject> metadataCachedMap = new Hashtable<String,CachedResultObject>();

    /**
     * Copies only non-null, non-empty context values into the map, so absent values are left out
     * rather than stored as null. Keys already in the map are overwritten.
     */
    public static void variablesFromBmgContext(Map<String, Object> variables) {
        String tenantString = BmgContext.getTenantId();
        if (null != tenantString && !tenantString.isEmpty()) {
            variables.put(ExtensionConst.CONTEXT_KEY_NAME.tenantId, tenantString);
        }
        String bizAbilityString = BmgContext.getBizAbilityId();
        if (null != bizAbilityString && !bizAbilityString.isEmpty()) {
            variables.put(ExtensionConst.CONTEXT_KEY_NAME.bizAbilityId, bizAbilityString);
        }
        String channelId = BmgContext.getChannelId();
        if (null != channelId && !channelId.isEmpty()) {
            variables.put(ExtensionConst.CONTEXT_KEY_NAME.channelId, channelId);
        }
        String bizInteractionId = BmgContext.getBizInteractionId();
        if (null != bizInteractionId && !bizInteractionId.isEmpty()) {
            variables.put(ExtensionConst.CONTEXT_KEY_NAME.bizInteractionId, bizInteractionId);
        }
        String bizInteractionItemId = BmgContext.getBizInteractionItemId();
        if (null != bizInteractionItemId && !bizInteractionItemId.isEmpty()) {
            variables.put(ExtensionConst.CONTEXT_KEY_NAME.bizInteractionItemId, bizInteractionItemId);
        }
    }

    // paramString 形如 "Type name,Type name"，按位置把业务参数以声明的参数名放入决策变量
    public static <L> void variablesFromBizParas(Map<String, Object> variables, String paramString, L... businessParas) {
        // Pairs are matched to parameters by position. For example, "String name,Long id" with
        // ("a", 5L) puts name="a" and id=5L. Index 1 of the space split is taken as the name, so
        // each pair needs its type and name split by one space with no leading space. There must
        // be at least as many pairs as parameters.
        String[] paramPair = paramString.split(",");
        int count = 0;
        for (L param : businessParas) {
            String aParamPair = paramPair[count];
            // A blank pair skips that parameter, but count still advances, so later positions stay
            // aligned.
            if (null != aParamPair && !aParamPair.trim().isEmpty()) {
                String[] aDeclaredParam = aParamPair.split(" ");
                variables.put(aDeclaredParam[1],param);
            }
            count++;
        }
    }

    /**
     * Returns the class and method for one hook type, or null when there is no identity code, no
     * implementation, no method name for that type, or no class. The type is trimmed and compared
     * case-sensitively; other values leave methodName null.
     */
    public static <L> ExtensionInterface getAOPInfo(String extensionCode, String type, L... businessParas) throws Exception {
        String bizIdentifyCode = matchBizIdentifyCode();
        if (null != bizIdentifyCode && !bizIdentifyCode.isEmpty()) {
            ExtensionImplementBean bean =
                    ExtensionMetadataHelper.inquiryBizIdentifyCodeExtensionPoint(bizIdentifyCode,extensionCode);
            ExtensionInterface returnValue = null;
            if(null!=bean){
                String methodName = null;
                if (type.trim().equals("before")) {
                    methodName = bean.getBeforeMethodName();
                } else if (type.trim().equals("after")) {
                    methodName = bean.getAfterMethodName();
                } else if (type.trim().equals("replace")) {
                    methodName = bean.getReplaceMethodName();
                } else if (type.trim().equals("exception")) {
                    methodName = bean.getExceptionMethodName();
                }
                // Starts from the implementation's fixed class. A decision result naming a class
                // replaces it.
                Class implClass = bean.getExtensionImplClass();
                if (null != methodName && !methodName.trim().isEmpty()) {
                    DmnDecision decision = bean.getDecision();
                    // Here the decision is evaluated whenever present. isCustom is not checked,
                    // and there is no fallback to the point's default class.
                    if (null != decision) {
                        Map<String, Object> variables = new HashMap<String, Object>();
                        ExtensionMetadataHelper.variablesFromBmgContext(variables);
                        String paramString = bean.getExtensionPointBean().getParamString();
                        // Unlike doExecute, this also requires at least one business parameter
                        // before mapping parameter names.
                        if (null != paramString && !paramString.trim().isEmpty() && null != businessParas && businessParas.length > 0) {
                            ExtensionMetadataHelper.variablesFromBizParas(variables, paramString, businessParas);
                        }
                        DmnDecisionTableResult dtResult = DecisionTableHelper.evaluateDecisionTable(decision, variables);
                        // Null when no rule matches, which keeps the fixed class, if any.
                        String implClassName = (String) dtResult.getSingleEntry();
                        if (null != implClassName) {
                            implClass = Class.forName(implClassName);
                        }
                    }
                    if (null != implClass) {
                        returnValue = new ExtensionInterface();
                        returnValue.setImplClass(implClass);
                        returnValue.setMethodName(methodName);
                    }
                }
            }
            return returnValue;
        }
        return null;
    }

    /**
     * These four wrappers only fix the hook type passed to getAOPInfo.
     */
    public static <L> ExtensionInterface getBeforeAOPInfo(String extensionCode, L... businessParas) throws Exception {
        return getAOPInfo(extensionCode, "before", businessParas);
    }

    public static <L> ExtensionInterface getAfterAOPInfo(String extensionCode, L... businessParas) throws Exception {
        return getAOPInfo(extensionCode, "after", businessParas);
    }

    public static <L> ExtensionInterface getReplaceAOPInfo(String extensionCode, L... businessParas) throws Exception {
        return getAOPInfo(extensionCode, "replace", businessParas);
    }

    public static <L> ExtensionInterface getExceptionAOPInfo(String extensionCode, L... businessParas) throws Exception {
        return getAOPInfo(extensionCode, "exception", businessParas);
    }

    /**
     * Uses one of two routes. When both tenant code and ability code are in the context, it
     * returns them joined by "_" (for example "T01" and "A02" give "T01_A02") without touching the
     * cache or the service. Otherwise it resolves through tenant and ability ids.
     */
    static String matchBizIdentifyCode() throws Exception {
        String tenantId = null;
        String abilityId = null;
        String tenantCode = BmgContext.getTenantCode();
        String abilityCode = BmgContext.getBizAbilityCode();
        if (null != tenantCode && null != abilityCode && !tenantCode.isEmpty() && !abilityCode.isEmpty()) {
            return tenantCode + "_" + abilityCode;
        } else {
            tenantId = BmgContext.getTenantId();
            abilityId = BmgContext.getBizAbilityId();
        }
        // For example, ids 1001 and 2002 give "ExtensionPoint|1001|2002". A null id appears as
        // "null" in the key.
        String tenantAbilityCachedKey = EXTENSION_POINT_KEY + tenantId + "|" + abilityId;
        TenantAbilityBean tenantAbilityBean = (TenantAbilityBean) metadataCachedMap.get(tenantAbilityCachedKey);
        if (tenantAbilityBean != null && tenantAbilityBean.calcCachedDuration() < VALID_DURATION) {
            tenantAbilityBean = (TenantAbilityBean) (tenantAbilityBean.returnActualObject());
            return tenantAbilityBean.getBizIdentifyCode();
        }
        // The service is asked only when both ids are present. Long.valueOf throws
        // NumberFormatException on non-numeric ids.
        if (null != tenantId && null != abilityId) {
            IMetaDataQuerySV metaDataQueryService = (IMetaDataQuerySV) ServiceFactory.getService(IMetaDataQuerySV.class.getName());
            tenantAbilityBean = metaDataQueryService.getTenantAbility(Long.valueOf(tenantId), Long.valueOf(abilityId));
            // Only found results are cached, so a tenant-ability pair with no result reaches the
            // service on every call.
            if (null != tenantAbilityBean && !tenantAbilityBean.getIsNullResult()) {
                metadataCachedMap.put(tenantAbilityCachedKey, tenantAbilityBean);
                return tenantAbilityBean.getBizIdentifyCode();
            }
        }
        return null;
    }

    /**
     * Returns the implementation for an identity code and extension code, or null for a null code,
     * no implementation or no extension point. The cache key looks like
     * "ExtensionPoint|T01_A02|EXT1".
     */
    public static ExtensionImplementBean inquiryBizIdentifyCodeExtensionPoint(String bizIdentifyCode, String extensionCode)
            throws Exception {
        if (null == bizIdentifyCode) {
            return null;
        }
        String bizIdentifyCodeExtensionCachedKey = EXTENSION_POINT_KEY
                + bizIdentifyCode + "|" + extensionCode;
        ExtensionImplementBean extensionImplementBean = (ExtensionImplementBean) metadataCachedMap.get(bizIdentifyCodeExtensionCachedKey);
        if (extensionImplementBean != null && extensionImplementBean.calcCachedDuration() < VALID_DURATION) {
            return (ExtensionImplementBean) extensionImplementBean.returnActualObject();
        }
        // Reached on a cache miss or a stale entry. The service returns a fresh bean whose class,
        // decision and point are resolved below.
        IMetaDataQuerySV metaDataQueryService = (IMetaDataQuerySV) ServiceFactory.getService(IMetaDataQuerySV.class.getName());
        extensionImplementBean = metaDataQueryService.
                getExtensionImplement(bizIdentifyCode,extensionCode);
        if (null != extensionImplementBean && !extensionImplementBean.getIsNullResult()) {
            String decisionXml = extensionImplementBean.getDecisionContent();
            String implClass = extensionImplementBean.getExtensionImplClassName();
            // Decision XML wins when present and the class name is then ignored. With neither,
            // doExecute falls back to the default class.
            if (null != decisionXml && !decisionXml.isEmpty()) {
                InputStream inputStream = IOUtils.toInputStream(decisionXml, StandardCharsets.UTF_8);
                // Camunda parses the decision whose key is "decision", so the DMN must define a
                // decision with that id.
                DmnDecision decision = DecisionTableHelper.parseDecision("decision", inputStream);
                extensionImplementBean.setDecision(decision);
            } else if (null != implClass && !implClass.isEmpty()) {
                extensionImplementBean.setExtensionImplClass(Class.forName(implClass));
            }

            // Extension points are cached by extension code alone, so every identity code using
            // that code shares one point entry.
            String extensionCachedKey = extensionCode;
            ExtensionPointBean extensionPointBean = (ExtensionPointBean) metadataCachedMap.get(extensionCachedKey);
            if (extensionPointBean != null && extensionPointBean.calcCachedDuration() < VALID_DURATION) {
                extensionPointBean = (ExtensionPointBean) extensionPointBean.returnActualObject();
                extensionImplementBean.setExtensionPointBean(extensionPointBean);
            } else {
                extensionPointBean = metaDataQueryService.getExtensionPoint(extensionCode);
                // Returning here leaves the implementation uncached, so the next call queries the
                // service again.
                if (null == extensionPointBean || extensionPointBean.getIsNullResult()) {
                    return null;
                }
                String extensionClassName = extensionPointBean.getExtensionClassName();
                int extensionType = extensionPointBean.getExtensionType();
                // Only type 1 points with a class name get their interface class, method and
                // default class resolved. A class name that fails to load throws
                // ClassNotFoundException out of this method.
                if (extensionType == 1
                        && null != extensionClassName && !extensionClassName.isEmpty()){
                    Class extensionClass = Class.forName(extensionClassName);
                    extensionPointBean.setExtensionClass(extensionClass);
                    String methodName = extensionPointBean.getMethodName();
                    String paramString = extensionPointBean.getParamString();
                    if (null != methodName && !methodName.isEmpty()) {
                        // ExtensionMethodUtil finds the method from its name and the declared
                        // parameter string, the same string later used to map decision variables.
                        Method extensionMethod =
                                ExtensionMethodUtil.getClassMethod(extensionClass, methodName, paramString);
                        extensionPointBean.setExtensionMethod(extensionMethod);
                    }
                    String deFaultImplClass = extensionPointBean.getDeFaultImplClass();
                    if (null != deFaultImplClass && !deFaultImplClass.isEmpty()) {
                        extensionPointBean.setDefaultImplClass(Class.forName(deFaultImplClass));
                    }
                }
                // Types 2 and 3 copy the enum code or the document content into the default value.
                if (extensionType == 2) {
                    extensionPointBean.setDefaultValue(extensionPointBean.getExtensionEnumCode());
                } else if (extensionType == 3){
                    extensionPointBean.setDefaultValue(extensionPointBean.getExtensionDocumentContent());
                }
                if (null != extensionPointBean) {
                    extensionImplementBean.setExtensionPointBean(
                            (ExtensionPointBean) extensionPointBean.returnActualObject());
                }
                metadataCachedMap.put(extensionCachedKey, extensionPointBean);
            }
            // The implementation is cached only after its point is attached, so a cache hit always
            // returns a bean carrying its point.
            metadataCachedMap.put(bizIdentifyCodeExtensionCachedKey, extensionImplementBean);
            return extensionImplementBean;
        }
        return null;
    }

}
