/*
 * Maps a YAML file in the plugin data folder onto fields of a subclass that are marked with
 * ConfigField. load reads the file, first creating it from the bundled resource when it is absent.
 * It then writes each marked field by reflection and calls the subclass hooks customLoad and
 * versionCheck, in that order. updateField merges keys from the bundled copy into the file on disk
 * and stamps a version; reload points at a new file name and loads again. The marked field list is
 * computed once and reused across reloads.
 */
package cn.brilavo.core.config;

import cn.brilavo.core.util.ClassUtils;
import cn.brilavo.core.util.LogUtils;
import cn.brilavo.core.util.StringUtils;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class BaseConfig<T> {

    /**
     * 插件实例
     */
    protected final Plugin plugin;

    /**
     * 配置文件名
     */
    protected String configName;

    /**
     * 配置文件文件对象
     */
    private File configFile;

    /**
     * 属性字段
     */
    private Field[] fields = null;

    /**
     * 实例从引用
     */
    private final T instance;

    /**
     * 构造方法
     * @param plugin 插件实例
     * @param configName 配置文件名
     */
    public BaseConfig(@NonNull Plugin plugin, @NonNull String configName) {
        this.plugin = plugin;
        this.configName = configName;
        // Unchecked cast of the subclass itself; it is the target object that every reflective
        // write in setFieldValue uses.
        this.instance = (T) this;
        this.configFile = new File(plugin.getDataFolder(), configName);
    }

    /**
     * 加载完成后调用
     */
    public abstract void customLoad();

    /**
     * 注册版本方法
     */
    public abstract void versionCheck();

    /**
     * 获取字段列表并处理
     * @return 字段列表
     */
    private Field[] getFields() {
        // The list is cached after the first call; reload changes only the file, so the set of
        // fields stays the same.
        if (Objects.nonNull(this.fields)) {
            return this.fields;
        }
        List<Field> allFieldsList = new ArrayList<>();
        Class<?> instanceClass = this.instance.getClass();
        // 递归加载内部类字段
        ClassUtils.recursionLoadField(instanceClass, allFieldsList);
        Field[] allFields = instanceClass.getDeclaredFields();
        // 合并所有字段到列表
        allFieldsList.addAll(Arrays.asList(allFields));
        this.fields = allFieldsList.stream()
                // 过滤出带有ConfigField注解的字段
                .filter(field -> field.isAnnotationPresent(ConfigField.class))
                .toArray(Field[]::new);

        return this.fields;
    }

    /**
     * 获取配置对象
     *
     * @return 配置对象
     */
    public YamlConfiguration getConfig() {
        // saveResource with false copies the bundled file only when it is missing. The file is
        // re-read from disk on every call, so each load sees current edits.
        if (!configFile.exists()) {
            plugin.saveResource(configName, false);
        }
        // 读取配置文件
        return YamlConfiguration.loadConfiguration(configFile);
    }

    /**
     * 保存配置文件
     *
     * @param config 配置文件对象
     * @return 是否保存成功
     */
    public boolean saveConfig(YamlConfiguration config) {
        try {
            config.save(configFile);
            return Boolean.TRUE;
        } catch (IOException e) {
            LogUtils.error("保存配置文件异常", e);
            return Boolean.FALSE;
        }
    }

    /**
     * 更新配置文件字段
     *
     * @param versionField 版本字段
     * @param version 版本号
     * @return boolean
     */
    public boolean updateField(String versionField, String version) {
        YamlConfiguration nowConfig = getConfig();
        // 获取JAR包中的资源文件
        InputStream resource = plugin.getResource(configName);
        // With no bundled copy there is nothing to merge, so the file and the version field are
        // left untouched.
        if (Objects.isNull(resource)) {
            return Boolean.FALSE;
        }
        // 读取
        YamlConfiguration jarConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, Charsets.UTF_8));
        // Deep key walk: only paths absent on disk are copied, so values the user edited stay.
        // Example: disk has a.b and the jar has a.b and a.c, so only a.c is added.
        for (String key : jarConfig.getKeys(true)) {
            if (!nowConfig.contains(key)) {
                nowConfig.set(key, jarConfig.get(key));
            }
        }
        // The version is written after the merge, so it overrides whatever the bundled copy held
        // under that path.
        nowConfig.set(versionField, version);
        // 保存
        return this.saveConfig(nowConfig);
    }

    /**
     * 加载
     */
    public void load() {
        YamlConfiguration config = getConfig();
        // 初始化字段数据
        Field[] fields = this.getFields();
        for (Field field : fields) {
            this.setFieldValue(field, config);
        }
        // The hooks run after all fields are set, so subclasses can read the loaded values.
        this.customLoad();
        this.versionCheck();
    }

    /**
     * 重载
     */
    public void reload(String configName) {
        this.configName = configName;
        this.configFile = new File(plugin.getDataFolder(), configName);
        this.load();
    }

    /**
     * 给字段赋值
     *
     * @param field 字段
     * @param config 配置
     */
    private void setFieldValue(Field field, FileConfiguration config) {
        // 获取注解信息
        ConfigField configField = field.getAnnotation(ConfigField.class);
        if (Objects.isNull(configField)) {
            return;
        }
        String value = configField.value();
        // A blank path means the field is skipped and keeps its current value.
        if (StringUtils.isBlank(value)) {
            return;
        }
        Class<?> type = configField.type();
        String description = configField.description();
        // 日志
        String logMessage = MessageFormat.format("""
                配置字段赋值错误
                字段名称: {0}
                字段类型: {1}
                字段描述: {2}""", value, type, description);
        try {
            // The branch is chosen by the annotation's type, not by the field's declared type.
            // Example: value "settings.debug" with type boolean.class matches "boolean" and calls
            // setBoolean with config.getBoolean("settings.debug").
            switch (type.getName()) {
                case "java.lang.String" -> field.set(instance, config.getString(value));
                case "int" -> field.setInt(instance, config.getInt(value));
                case "java.lang.Integer" -> field.set(instance, config.getInt(value));
                case "boolean" -> field.setBoolean(instance, config.getBoolean(value));
                case "java.lang.Boolean" -> field.set(instance, config.getBoolean(value));
                case "double" -> field.setDouble(instance, config.getDouble(value));
                case "java.lang.Double" -> field.set(instance, config.getDouble(value));
                case "long" -> field.setLong(instance, config.getLong(value));
                case "java.lang.Long" -> field.set(instance, config.getLong(value));
                case "java.util.List" -> field.set(instance, config.getList(value));
                case "java.util.Map" -> field.set(instance, config.getMapList(value));
                // Unlisted types throw here and land in the catch below, so they are only logged
                // with the path, type and description.
                default -> throw new IllegalArgumentException("未知的数据类型: " + type.getName());
            }
        } catch (Exception e) {
            LogUtils.error(logMessage, e);
        }
    }

}
