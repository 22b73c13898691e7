package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;

import java.lang.reflect.Method;

public class ExtensionPointBean extends SimpleExtensionPointBean {

    private Class extensionClass;

    /**
     * doExecute uses this method's name and parameter types to find the matching method on the
     * chosen implementation class.
     */
    private Method extensionMethod;

    /**
     * Fallback class that doExecute instantiates when no custom class or decision result applies.
     */
    private Class defaultImplClass;

    private boolean isMainServiceExtension;

    public Class getExtensionClass() {
        return extensionClass;
    }

    public Method getExtensionMethod() {
        return extensionMethod;
    }

    public Class getDefaultImplClass() {
        return defaultImplClass;
    }

    public boolean isMainServiceExtension() {
        return isMainServiceExtension;
    }

    public void setExtensionClass(Class extensionClass) {
        this.extensionClass = extensionClass;
    }

    public void setExtensionMethod(Method extensionMethod) {
        this.extensionMethod = extensionMethod;
    }

    public void setDefaultImplClass(Class defaultImplClass) {
        this.defaultImplClass = defaultImplClass;
    }

    public void setMainServiceExtension(boolean isMainServiceExtension) {
        this.isMainServiceExtension = isMainServiceExtension;
    }

}
