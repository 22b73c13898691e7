// Stand-in for AppFrame2's DataContainer (host framework): a bean of named properties.
package com.ai.appframe2.bo;

import java.util.HashMap;
import java.util.Map;

public class DataContainer {

    private final Map<String, Object> newProperties = new HashMap<String, Object>();

    /** 本次新增或修改的属性 */
    public Map getNewProperties() {
        return newProperties;
    }

    /** 全部属性：此处的属性都是新增的 */
    public Map getProperties() {
        return newProperties;
    }

    @Override
    public String toString() {
        return getProperties().toString();
    }
}
