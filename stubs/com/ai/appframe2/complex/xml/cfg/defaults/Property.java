// Stand-in for AppFrame2's services-XML Property (host framework): a name and a value.
package com.ai.appframe2.complex.xml.cfg.defaults;

public class Property {

    private final String name;

    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
