/*
 * Loads .properties files from the classpath and caches each one that loads successfully in a
 * concurrent map keyed by its resource path, so later lookups reuse the parsed Properties. A
 * mutable static default path, settable through init, backs the one-key getter, while the other
 * getter takes any path. Keys missing from the file, or from a file that failed to load, fall back
 * to the caller's default.
 */
package cn.brilavo.core.util;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName PropertyUtils
 * @Description 属性工具类
 */
public class PropertyUtils {

    public static String PROPERTIES_DIR = "lib.properties";

    private static final Map<String, Properties> PROPERTIES_MAP = new ConcurrentHashMap<>(16);

    public static void init(String propertiesDir) {
        if (StringUtils.isNotBlank(propertiesDir)) {
            // A blank or null argument keeps the current default path, and the following call
            // loads that file into the cache early.
            PROPERTIES_DIR = propertiesDir;
        }
        getProperties(PROPERTIES_DIR);
    }

    private static Properties getProperties(String propertiesDir) {
        if (PROPERTIES_MAP.containsKey(propertiesDir)) {
            return PROPERTIES_MAP.get(propertiesDir);
        }
        Properties properties = new Properties();
        // 仅缓存加载成功的属性文件, 加载失败时返回空属性
        try(InputStream inputStream = PropertyUtils.class.getClassLoader().getResourceAsStream(propertiesDir)) {
            properties.load(inputStream);
            PROPERTIES_MAP.put(propertiesDir, properties);
        } catch (Exception ignored) {
        }
        return properties;
    }

    public static String getPomValue(String propertiesDir, String property, String defaultValue) {
        Properties properties = getProperties(propertiesDir);
        if (Objects.isNull(properties)) {
            return defaultValue;
        }
        // getProperty returns defaultValue when the key is absent, including for the empty
        // instance left by a failed load.
        return properties.getProperty(property, defaultValue);
    }

    public static String getPomValue(String property, String defaultValue) {
        // PROPERTIES_DIR is read at call time. For example, after init("app.properties"),
        // getPomValue("version", "0") looks in app.properties.
        Properties properties = getProperties(PROPERTIES_DIR);
        if (Objects.isNull(properties)) {
            return defaultValue;
        }
        return properties.getProperty(property, defaultValue);
    }
}
