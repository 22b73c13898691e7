/*
 * Answers metadata queries by calling remote controllers through RestTemplateClient, by code or by
 * id. A bean is marked hasResult only when its data was found. getExtensionPoint and
 * getExtensionImplement return an empty bean on a miss, while getTenantAbility returns null.
 * Extension subclasses map to type 1 (class), 2 (enum), 3 (text) and 0 for anything else.
 * getExtensionImplement walks the identifier's implementations, fetching each one's extension
 * until the codes match, then fills the bean according to the implementation subclass.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.bmg.ability.model.Ability;
import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ClassExtImpl;
import com.ai.bmg.biz_identifier.model.ClassImplMethod;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ExtsionImpl;
import com.ai.bmg.biz_identifier.model.ImplMethod;
import com.ai.bmg.biz_identifier.model.ScriptExtImpl;
import com.ai.bmg.biz_identifier.model.ScriptImplMethod;
import com.ai.bmg.biz_identifier.model.TextExtImpl;
import com.ai.bmg.common.extension.bean.SimpleExtensionImplementBean;
import com.ai.bmg.domain.model.ClassExtension;
import com.ai.bmg.domain.model.EnumExtension;
import com.ai.bmg.domain.model.EnumValue;
import com.ai.bmg.domain.model.Extension;
import com.ai.bmg.domain.model.TextExtension;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.bean.TenantAbilityBean;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.tenant.model.Tenant;
import com.asiainfo.bp.client.BmgControllerEnum;
import com.asiainfo.bp.client.RestTemplateClient;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述 数据库查询实现类<p>
 */
public class MetaDataQueryDBSVImpl implements IMetaDataQuerySV {

    private static final Logger log = LoggerFactory.getLogger(MetaDataQueryDBSVImpl.class);

    @Override
    public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception {
        // Created up front so that a missing extension still yields a non-null bean, with
        // hasResult left unset.
        ExtensionPointBean bean = new ExtensionPointBean();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("code", extensionCode);
        Extension extension = RestTemplateClient.getOne(BmgControllerEnum.domain, "findByCodeOfExtension", param, Extension.class);
        if(null == extension){
            return bean;
        }
        bean.setHasResult();
        bean.setExtensionCode(extensionCode);
        // Stays 0 for an Extension that is none of the three subclasses.
        int extensionType = 0;
        if(extension instanceof ClassExtension){
            extensionType = 1;
            bean.setExtensionClassName(((ClassExtension) extension).getDefaultImplClass());
            bean.setMethodName(((ClassExtension) extension).getDefaultImplMethodName());
        }else if(extension instanceof EnumExtension){
            extensionType = 2;
            List<EnumValue> enumValues = ((EnumExtension) extension).getEnumValueList();
            if(null != enumValues && !enumValues.isEmpty()) {
                for (EnumValue enumValue : enumValues) {
                    // The first value flagged as default wins. If none is flagged, the default
                    // value is left unset.
                    if (enumValue.getIsDefault()) {
                        bean.setDefaultValue(enumValue.getCode());
                        break;
                    }
                }
            }
        }else if(extension instanceof TextExtension){
            extensionType = 3;
            bean.setDefaultValue(((TextExtension) extension).getDefaultText());
        }
        bean.setExtensionType(extensionType);
        bean.setParamString(extension.getDomainService().getParameterNames());
        return bean;
    }

    @Override
    public ExtensionImplementBean getExtensionImplement(String bizIdentifyCode, String extensionCode) throws Exception {
        // Returned empty when the identifier is unknown, not released, or has no implementation
        // for the extension.
        ExtensionImplementBean extensionImplementBean = new ExtensionImplementBean();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("code", bizIdentifyCode);
        // Only the first identifier returned for the code is used.
        List<BizIdentifier> bizIdentifierList = RestTemplateClient.getList(BmgControllerEnum.bizIdentifier, "findByCode", param, BizIdentifier.class);
        if(null != bizIdentifierList && !bizIdentifierList.isEmpty()){
            BizIdentifier bizIdentifier = bizIdentifierList.get(0);
            // An identifier not in Release status is treated as having no implementation.
            if(!bizIdentifier.getStatus().equals(BizIdentifier.Status.Release)){
                //非发布状态
                return extensionImplementBean;
            }
            List<ExtsionImpl> extImpls = bizIdentifier.getExtsionImplList();
            if(null != extImpls && !extImpls.isEmpty()){
                for (ExtsionImpl extsionImpl : extImpls){
                    long extensionId = extsionImpl.getExtensionId();
                    // One remote call per implementation until a match, so cost grows with the
                    // list length. The code comparison ignores case, so "EXT_PAY" matches
                    // "ext_pay".
                    Extension extension = RestTemplateClient.getOne(BmgControllerEnum.domain, "findExtension/" + extensionId, null, Extension.class);
                    if(null != extension && extension.getCode().equalsIgnoreCase(extensionCode)) {
                        extensionImplementBean.setHasResult();
                        extensionImplementBean.setTenantId(String.valueOf(bizIdentifier.getTenantId()));
                        extensionImplementBean.setAbilityId(String.valueOf(bizIdentifier.getBizAbilityId()));
                        extensionImplementBean.setBusinessIdentityCode(bizIdentifier.getCode());
                        // The code is taken from the fetched extension, so the bean carries its
                        // stored casing rather than the argument's.
                        extensionImplementBean.setExtensionCode(extension.getCode());
                        if(extsionImpl instanceof EnumExtImpl){
                            //枚举扩展点
                            extensionImplementBean.setExtensionEnumCode(((EnumExtImpl) extsionImpl).getEnumCode());
                            return extensionImplementBean;
                        } else if(extsionImpl instanceof TextExtImpl){
                            //文本扩展点
                            extensionImplementBean.setExtensionDocumentContent(((TextExtImpl) extsionImpl).getTextContent());
                            return extensionImplementBean;
                        } else if(extsionImpl instanceof ClassExtImpl){
                            //java 扩展点
                            extensionImplementBean.setCustom(true);
                            extensionImplementBean.setExtensionImplClassName(((ClassExtImpl) extsionImpl).getClassFullName());
                            List<ClassImplMethod> implMethods = ((ClassExtImpl) extsionImpl).getImplMethodList();
                            // Each method's type routes its name into one slot. With two methods
                            // of the same type, the later one wins.
                            for(ImplMethod implMethod : implMethods){
                                setMethodName(implMethod, extensionImplementBean);
                            }
                            return extensionImplementBean;
                        } else if (extsionImpl instanceof ScriptExtImpl){
                            //脚本扩展点
                            extensionImplementBean.setScriptContent(((ScriptExtImpl) extsionImpl).getScriptContent());
                            // Unlike the other branches, this one falls through to the shared
                            // return below. Implementations of other subclasses return with only
                            // the common fields set.
                            List<ScriptImplMethod> implMethods = ((ScriptExtImpl) extsionImpl).getImplMethodList();
                            for(ImplMethod implMethod : implMethods){
                                setMethodName(implMethod, extensionImplementBean);
                            }
                        }
                        return extensionImplementBean;
                    }
                }
            }
        }
        return extensionImplementBean;
    }

    /**
     * Method types other than Before, After, Replace and Exception leave the bean unchanged.
     */
    private void setMethodName(ImplMethod implMethod, SimpleExtensionImplementBean extensionImplementBean) {
        String methodName = implMethod.getName();
        ImplMethod.MethodImplType methodType = implMethod.getMethodImplType();
        if(methodType.equals(ImplMethod.MethodImplType.Before)){
            extensionImplementBean.setBeforeMethodName(methodName);
        } else if(methodType.equals(ImplMethod.MethodImplType.After)){
            extensionImplementBean.setAfterMethodName(methodName);
        }  else if(methodType.equals(ImplMethod.MethodImplType.Replace)){
            extensionImplementBean.setReplaceMethodName(methodName);
        }  else if(methodType.equals(ImplMethod.MethodImplType.Exception)){
            extensionImplementBean.setExceptionMethodName(methodName);
        }
    }

    @Override
    public TenantAbilityBean getTenantAbility(Long tenantId, Long abilityId) throws Exception {
        // Both lookups are made before either result is checked, and both must succeed for a bean
        // to be built.
        Tenant tenant = RestTemplateClient.getOne(BmgControllerEnum.tenant, "findTenant/" + tenantId, null, Tenant.class);
        Ability ability = RestTemplateClient.getOne(BmgControllerEnum.ability, "findAbility/" + abilityId, null, Ability.class);
        if(null != tenant && null != ability) {
            TenantAbilityBean tenantAbilityBean = new TenantAbilityBean(tenantId, abilityId);
            // The code is derived as tenantCode_abilityCode. For example, tenant "T1" and ability
            // "PAY" give "T1_PAY".
            tenantAbilityBean.setBizIdentifyCode(tenant.getCode() + "_" + ability.getCode());
            tenantAbilityBean.setHasResult();
            return tenantAbilityBean;
        }
        return null;
    }
}
