/*
 * Builds, once when the class is initialized, a static map of tenant extension implementations
 * keyed by "businessIdentityCode|extensionCode", using the extension scanner. The scanner
 * properties pick the source: a non-empty packageName is scanned directly, and otherwise a
 * comma-separated fileName list is resolved to class paths and each path is scanned. Each scanned
 * implementation becomes an ExtensionImplementBean carrying its extension-point metadata. The
 * query methods only read that shared map, and getTenantAbility always returns null. Loading
 * errors are logged and passed to AIExtensionExceptionUtils.throwException.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.bmg.common.exception.AIExtensionExceptionUtils;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.bean.TenantAbilityBean;
import com.ai.bmg.engine.exception.ExecuterException;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.engine.util.ClassPathGettingUtil;
import com.ai.bmg.engine.util.PropertyUtil;
import com.ai.bmg.extension.scanner.api.ExtensionScannerAPI;
import com.ai.bmg.extension.scanner.bean.ExtensionBean;
import com.ai.bmg.extension.scanner.bean.ExtensionImplBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MetaDataQueryAntoSVImpl implements IMetaDataQuerySV{
    /**
     * Shared by every instance and written only during static initialization. Keys join the
     * business code and the extension code with "|", for example "B01|ext.pay".
     */
    private static Map<String,ExtensionImplementBean> extensionImplementBeanMaps=new HashMap<String,ExtensionImplementBean>();
    private static transient Log log = LogFactory.getLog(MetaDataQueryAntoSVImpl.class);

    static{
        // Runs init once, on first class initialization, so the map is filled before any instance
        // can query it.
        init();
    }
    
    private static void init(){
        Properties properties = PropertyUtil.loadAntoScannerProperties();
        String packageNameStrs = properties.getProperty("packageName");
        if(StringUtils.isNotEmpty(packageNameStrs)){
            try {
                // The null path and file list make the helper take its package-scanning branch.
                Map<String,ExtensionImplementBean> extensionImplementBeanMap = queryTenantAbilityExtensionImplementFromAnto(packageNameStrs, null ,null);
                extensionImplementBeanMaps.putAll(extensionImplementBeanMap);
            } catch (Exception e) {
                log.error(ExecuterException.tenantAbilityExtensionNotFound, e);
                AIExtensionExceptionUtils.throwException(ExecuterException.tenantAbilityExtensionNotFound, e);
            }
        } else {
            // Only read when packageName is empty. The split does no trimming, so "a.jar,b.jar"
            // gives ["a.jar","b.jar"], but " b.jar" would keep its space.
            String fileNameStrs = (String) properties.get("fileName");
            if(StringUtils.isNotEmpty(fileNameStrs)){
                List<String> fileNames = Arrays.asList(fileNameStrs.split(","));
                Map<String, List<String>> fileClassPath = ClassPathGettingUtil.getClassPathByFileNames(fileNames);
                try {
                    // Each entry is a class path and its file names, scanned separately. putAll
                    // lets a later entry's bean replace an earlier one with the same key.
                    for (Map.Entry<String, List<String>> fileClassPathEntry : fileClassPath.entrySet()) {
                        Map<String,ExtensionImplementBean> extensionImplementBeanMap = queryTenantAbilityExtensionImplementFromAnto(null, fileClassPathEntry.getKey() ,fileClassPathEntry.getValue());
                        extensionImplementBeanMaps.putAll(extensionImplementBeanMap);
                    }
                } catch (Exception e) {
                    log.error(ExecuterException.tenantAbilityExtensionNotFound, e);
                    AIExtensionExceptionUtils.throwException(ExecuterException.tenantAbilityExtensionNotFound, e);
                }
            }
        }
    }
    @Override
	public ExtensionImplementBean getExtensionImplement(String bizIdentifyCode, String extensionCode)
			throws Exception {
        // Exact lookup with the same "|" key format. Returns null when the pair was never scanned.
        return extensionImplementBeanMaps.get(bizIdentifyCode+"|"+extensionCode);
	}

	@Override
	public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception {
	    ExtensionPointBean extensionPointBean=null;
        for(String key:extensionImplementBeanMaps.keySet()){
            // The extension code is the text after the last "|", so "B01|ext.pay" yields
            // "ext.pay". The loop does not stop at a match, so when several business codes share
            // the extension, the last one in HashMap iteration order wins. Returns null when
            // nothing matches.
            if(key.substring(key.lastIndexOf("|") + 1, key.length()).equals(extensionCode)){
                extensionPointBean = extensionImplementBeanMaps.get(key).getExtensionPointBean();
            }
        }
        return extensionPointBean;
    }
	
	/**
	 * A non-empty packageNames selects the package scanner, and otherwise path and fileNames are
	 * used. Results go into a fresh map, and the caller merges it into the static one.
	 */
	private static Map<String,ExtensionImplementBean> queryTenantAbilityExtensionImplementFromAnto(String packageNames, String path, List<String> fileNames)throws Exception{
	    List<ExtensionImplBean>  tenantImpResult = null;
	    if(StringUtils.isNotEmpty(packageNames)){
	        tenantImpResult = ExtensionScannerAPI.tenantScanner(packageNames);
	    }else{
	        tenantImpResult = ExtensionScannerAPI.tenantScanner(path, fileNames);
	    }
		Map<String,ExtensionImplementBean> extensionImplementBeanMap=new HashMap<String,ExtensionImplementBean>();
		if(CollectionUtils.isNotEmpty(tenantImpResult)){
			for(ExtensionImplBean extensionImplBean : tenantImpResult){
				if(extensionImplBean !=null){
					String businessIdentityCode = extensionImplBean.getBusiIdeCode();
					String extensionCode = extensionImplBean.getExtensionCode();
					String extensionImplClass = extensionImplBean.getClassName();
					Class  implClass = null;
					if(StringUtils.isNotEmpty(extensionImplClass)){
					    // The class is loaded eagerly, so an unknown class name makes
					    // Class.forName throw out of the whole scan, which init then logs.
					    implClass = Class.forName(extensionImplClass) ;
					}
					String afterMethodName = extensionImplBean.getAfterMethodName();
					String beforeMethodName = extensionImplBean.getBeforeMethodName();
					String replaceMethodName = extensionImplBean.getReplaceMethodName();
					String key = businessIdentityCode+"|"+extensionCode;
					ExtensionImplementBean extensionImplementBean = extensionImplementBeanMap.get(key);
					// Duplicate key: only the non-empty before, after and replace names overwrite
					// the existing bean, and the class and extension point from the first
					// occurrence are kept. For example, a first entry with before "pre" and a
					// second with only after "post" give one bean holding both names.
					if(extensionImplementBean!=null){
						if (StringUtils.isNotEmpty(afterMethodName)){
							extensionImplementBean.setAfterMethodName(afterMethodName);
						}
						if (StringUtils.isNotEmpty(beforeMethodName)){
							extensionImplementBean.setBeforeMethodName(beforeMethodName);
						}
						if (StringUtils.isNotEmpty(replaceMethodName)){
							extensionImplementBean.setReplaceMethodName(replaceMethodName);
						}
						continue;
					} else {
						extensionImplementBean= new ExtensionImplementBean();
						// Newly built beans are flagged as found and as custom implementations.
						extensionImplementBean.setHasResult();
						extensionImplementBean.setCustom(true);
						extensionImplementBean.setBusinessIdentityCode(businessIdentityCode);
						extensionImplementBean.setExtensionImplClass(implClass);
						extensionImplementBean.setExtensionCode(extensionCode);
						extensionImplementBean.setAfterMethodName(afterMethodName);
						extensionImplementBean.setBeforeMethodName(beforeMethodName);
						extensionImplementBean.setReplaceMethodName(replaceMethodName);
						ExtensionPointBean extensionPointBean = new ExtensionPointBean();
						ExtensionBean extensionBean = extensionImplBean.getExtension();
						if(extensionBean != null){
							extensionPointBean.setHasResult();

							Integer type = extensionBean.getType();
							String defaultValue="";
							// Type 2 (enum) takes the first enum entry's code as the default and
							// stores the whole list's string form as the enum code. Type 3 (text)
							// takes the first text value. Any other type keeps the empty-string
							// default.
							if (type==2){
								defaultValue = extensionBean.getExtensionEnumList().get(0).getEnumCode();
								extensionPointBean.setExtensionEnumCode(extensionBean.getExtensionEnumList()+"");
							} else if (type==3){
								defaultValue = extensionBean.getTextValueList().get(0);
							}
							
						    extensionPointBean.setDefaultValue(defaultValue);
							String extensionClassName = extensionBean.getClassPath();
							Class  extensionClass = null;
							if(StringUtils.isNotEmpty(extensionClassName)){
								extensionClass = Class.forName(extensionClassName);
							}
							extensionPointBean.setExtensionClass(extensionClass);
							
							extensionPointBean.setExtensionClassName(extensionClassName);
							// The extension name is filled with the class name as well.
							extensionPointBean.setExtensionName(extensionClassName);
							extensionPointBean.setExtensionCode(extensionBean.getExtensionCode());
							extensionPointBean.setMethodName(extensionBean.getMethodName());
							extensionPointBean.setExtensionDescription(extensionBean.getImplDesc());
							// String.valueOf turns a null need value into the text "null".
							extensionPointBean.setNeed(String.valueOf(extensionBean.getNeed()));
							extensionPointBean.setExtensionType(type);
							extensionPointBean.setParamString(extensionBean.getParamString());
							
							extensionImplementBean.setExtensionPointBean(extensionPointBean);
						} else {
							// An implementation without extension metadata is logged with its
							// business code and reported through throwException.
							String exceptionMsg = businessIdentityCode+ExecuterException.exceptionNotFound+",租户实现编码："+businessIdentityCode;
							log.error(exceptionMsg);
							AIExtensionExceptionUtils.throwException(ExecuterException.exceptionNotFound);
						}
						extensionImplementBeanMap.put(key, extensionImplementBean);
					}
				}
			}
		}
		return extensionImplementBeanMap;	
	}

	@Override
	public TenantAbilityBean getTenantAbility(Long tenantId, Long abilityId) throws Exception {
		// The scanned source holds no tenant-ability data.
		return null;
	}

    /**
     * @return the extensionImplementBeanMaps
     */
    public Map<String, ExtensionImplementBean> getExtensionImplementBeanMaps() {
        // Returns the live static map itself rather than a copy, so a caller's changes affect all
        // later lookups.
        return extensionImplementBeanMaps;
    }
	
}
