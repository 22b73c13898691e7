// Stand-in for AppFrame2's MiscHelper (host framework): AppFrame's naming rule and the services XML's class properties.
package com.ai.appframe2.complex.util;

import com.ai.appframe2.complex.xml.cfg.defaults.Property;

public class MiscHelper {

    /** x.interfaces.IFooSV -> x.impl.FooSVImpl */
    public static Class getImplClassByInterClassName(String interClassName) throws ClassNotFoundException {
        int dot = interClassName.lastIndexOf('.');
        String pkg = interClassName.substring(0, dot);
        String implPkg = pkg.endsWith(".interfaces") ? pkg.substring(0, pkg.length() - ".interfaces".length()) + ".impl" : pkg;
        return Class.forName(implPkg + "." + interClassName.substring(dot + 2) + "Impl");
    }

    public static Class getImplClassByInterClassName(Class interClass) throws ClassNotFoundException {
        return getImplClassByInterClassName(interClass.getName());
    }

    public static String getInterfaceClassByPropertyAndServiceId(String serviceId, Property[] properties) {
        return getProperty(serviceId, properties, "interfaceClass");
    }

    public static String getImplClassByPropertyAndServiceId(String serviceId, Property[] properties) {
        return getProperty(serviceId, properties, "implClass");
    }

    private static String getProperty(String serviceId, Property[] properties, String name) {
        for (Property property : properties) {
            if (name.equals(property.getName())) {
                return property.getValue();
            }
        }
        throw new IllegalArgumentException(serviceId + " has no " + name);
    }
}
