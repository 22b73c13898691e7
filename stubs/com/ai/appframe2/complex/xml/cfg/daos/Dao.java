// Stand-in for AppFrame2's services-XML Dao (host framework): an id and its properties.
package com.ai.appframe2.complex.xml.cfg.daos;

import com.ai.appframe2.complex.xml.cfg.defaults.Property;

public class Dao {

    private final String id;

    private final Property[] propertys;

    public Dao(String id, Property[] propertys) {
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
