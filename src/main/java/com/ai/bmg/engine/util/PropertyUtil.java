/*
 * Loads extension-scanner.properties from the classpath into a Properties object for the
 * annotation scanner.
 */
package com.ai.bmg.engine.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件
 */
public class PropertyUtil {

    /**
     * 注解扫描配置 extension-scanner.properties：packageName 或 fileName
     */
    public static Properties loadAntoScannerProperties() {
        Properties properties = new Properties();
        try (InputStream is = PropertyUtil.class.getClassLoader().getResourceAsStream("extension-scanner.properties")) {
            // A missing file is not an error: the result is then empty, and callers must handle
            // absent keys.
            if (is != null) {
                properties.load(is);
            }
        } catch (IOException e) {
            // Read failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException("extension-scanner.properties unreadable", e);
        }
        return properties;
    }
}
