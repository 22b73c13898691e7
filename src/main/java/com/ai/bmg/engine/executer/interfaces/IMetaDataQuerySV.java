package com.ai.bmg.engine.executer.interfaces;

import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.bean.TenantAbilityBean;

/**
 * Lookups of extension metadata: an extension point by its code, one implementation by business
 * identity plus extension code, and a tenant's ability configuration with the plugins bound to it.
 */
public interface IMetaDataQuerySV {
	
	/**
	* @Title: getExtensionPoint 
	* @Description: 取一套扩展点配置信息
	* @param extensionPointCode
	* @throws Exception
	* @return ExtensionPointBean
	*/
	public ExtensionPointBean getExtensionPoint(String extensionPointCode) throws Exception;
	
	/**
	* @Title: getExtensionImplement 
	* @Description: 取一个具体的插件
	* @param bizIdentifyCode
	* @param extensionCode
	* @throws Exception
	* @return ExtensionImplementBean
	*/
	public ExtensionImplementBean getExtensionImplement(String bizIdentifyCode, String extensionCode) throws Exception;
	
	/**
	* @Title: getTenantAbility 
	* @Description: 取租户能力配置信息，包括租户绑定的插件
	* @param tenantId
	* @param busiAbilityId
	* @throws Exception
	* @return TenantAbilityBean
	*/
	public TenantAbilityBean getTenantAbility(Long tenantId, Long busiAbilityId) throws Exception;
}
