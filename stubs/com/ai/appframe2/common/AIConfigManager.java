// Stand-in for AppFrame2's AIConfigManager (host framework): the host's settings, appframe.properties on the class path.
package com.ai.appframe2.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AIConfigManager {

    private static final Properties CONFIG = new Properties();

    static {
        try (InputStream is = AIConfigManager.class.getClassLoader().getResourceAsStream("appframe.properties")) {
            if (is != null) {
                CONFIG.load(is);
            }
        } catch (IOException e) {
            throw new IllegalStateException("appframe.properties unreadable", e);
        }
    }

    public static String getConfigItem(String key) {
        return CONFIG.getProperty(key);
    }
}
