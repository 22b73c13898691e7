// Stand-in for AsiaInfo's ABC BusinessObjectsSerializer: business objects as JSON text, through Jackson.
package com.ai.abc.util.serializer;

import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BusinessObjectsSerializer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String serialize(Map map) {
        try {
            return MAPPER.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
