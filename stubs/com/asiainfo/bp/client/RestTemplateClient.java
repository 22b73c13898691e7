// Stand-in for the BMG server client: answers from a JSON file standing in for the BMG server's data,
// bmg-server-data.json on the class path or the file named by the system property bmg.server.data.
package com.asiainfo.bp.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class RestTemplateClient {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static JsonNode readData() throws IOException {
        String file = System.getProperty("bmg.server.data");
        if (file != null) {
            return MAPPER.readTree(new File(file));
        }
        try (InputStream is = RestTemplateClient.class.getClassLoader().getResourceAsStream("bmg-server-data.json")) {
            return MAPPER.readTree(is);
        }
    }

    /**
     * path 形如 findXxx/{id} 时按 id 查找，否则按 params 里的各值查找
     */
    public static <T> List<T> getList(BmgControllerEnum controller, String path, Map<String, Object> params, Class<T> clazz)
            throws IOException {
        String id = path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : null;
        List<T> found = new ArrayList<T>();
        for (JsonNode entity : readData().path(controller.name())) {
            boolean match = id == null || id.equals(entity.path("id").asText());
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    match = match && String.valueOf(param.getValue()).equals(entity.path(param.getKey()).asText());
                }
            }
            if (match) {
                found.add(MAPPER.treeToValue(entity, clazz));
            }
        }
        return found;
    }

    public static <T> T getOne(BmgControllerEnum controller, String path, Map<String, Object> params, Class<T> clazz)
            throws IOException {
        List<T> found = getList(controller, path, params, clazz);
        return found.isEmpty() ? null : found.get(0);
    }
}
