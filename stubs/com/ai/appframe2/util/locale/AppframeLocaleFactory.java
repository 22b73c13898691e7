// Stand-in for AppFrame2's AppframeLocaleFactory (host framework): messages from appframe_messages.properties, the key where none is written.
package com.ai.appframe2.util.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

public class AppframeLocaleFactory {

    private static final Properties MESSAGES = new Properties();

    static {
        try (InputStream is = AppframeLocaleFactory.class.getClassLoader().getResourceAsStream("appframe_messages.properties")) {
            if (is != null) {
                MESSAGES.load(new InputStreamReader(is, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("appframe_messages.properties unreadable", e);
        }
    }

    public static String getResource(String key) {
        return MESSAGES.getProperty(key, key);
    }

    public static String getResource(String key, String[] params) {
        return MessageFormat.format(getResource(key), (Object[]) params);
    }
}
