/*
 * 替身: 代替 Bukkit API 的 FileConfiguration, 只含本项目用到的成员, 不进 jar。
 * 数据是嵌套的 Map, 路径以 "." 分隔各层。
 */
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FileConfiguration {

    /**
     * 顶层数据
     */
    protected final Map<String, Object> root = new LinkedHashMap<>();

    /**
     * 路径所在的上一层, 不存在时按 create 创建或返回 null
     *
     * @param path 路径
     * @param create 是否创建缺失的层
     * @return 上一层
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> section = root;
        // The separator is fixed to "." here, whereas Bukkit lets the options change the path
        // separator.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (!create) {
                    return null;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        return section;
    }

    /**
     * 路径最后一段
     *
     * @param path 路径
     * @return 键
     */
    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * A missing path gives null with no lookup of defaults, whereas Bukkit's configuration falls
     * back to defaults added to it.
     */
    public Object get(String path) {
        Map<String, Object> section = parent(path, false);
        return Objects.isNull(section) ? null : section.get(lastKey(path));
    }

    public boolean contains(String path) {
        Map<String, Object> section = parent(path, false);
        return Objects.nonNull(section) && section.containsKey(lastKey(path));
    }

    public void set(String path, Object value) {
        // A null value is stored under the key here, so contains stays true, while Bukkit's set
        // removes the key when given null.
        parent(path, true).put(lastKey(path), value);
    }

    /**
     * 按文件顺序列出键
     *
     * @param deep false 时只列顶层键, true 时列出每一层与每个值的路径
     * @return 键
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(root, "", deep, keys);
        return keys;
    }

    private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            String key = prefix + entry.getKey();
            keys.add(key);
            if (deep && entry.getValue() instanceof Map<?, ?> child) {
                collectKeys(child, key + ".", true, keys);
            }
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return Objects.isNull(value) ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0L;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0D;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> maps = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object item : list) {
                if (item instanceof Map<?, ?> map) {
                    maps.add(map);
                }
            }
        }
        return maps;
    }

}
