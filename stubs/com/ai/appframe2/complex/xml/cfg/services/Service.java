// Stand-in for AppFrame2's services-XML Service (host framework): an id and its properties.
package com.ai.appframe2.complex.xml.cfg.services;

import com.ai.appframe2.complex.xml.cfg.defaults.Property;

public class Service {

    private final String id;

    private final Property[] propertys;

    public Service(String id, Property[] propertys) {
        this.id = id;
        this.propertys = propertys;
    }

    public String getId() {
        return id;
    }

    public Property[] getPropertys() {
        return propertys;
    }
}
