/*
 * Declares one public field per value type the loader handles, each tied by @ConfigField to a YAML
 * key, plus a static field in Messages read from a dotted path. versionCheck asks PluginUtils for
 * a newer version and, once the version key is updated, loads again so the fields match the
 * completed file.
 */
package cn.brilavo.core.example;

import cn.brilavo.core.config.BaseConfig;
import cn.brilavo.core.config.ConfigField;
import cn.brilavo.core.util.PluginUtils;
import cn.brilavo.core.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * 示例插件的配置, 每种字段类型各一个
 */
public class ExampleConfig extends BaseConfig<ExampleConfig> {

    @ConfigField(value = "version")
    public String version;

    @ConfigField(value = "server-name", description = "服务器名称")
    public String serverName;

    /**
     * type chooses how the value is read; it must be a supported type that fits the field, as
     * BadConfig in ConfigTest shows.
     */
    @ConfigField(value = "max-players", type = int.class)
    public int maxPlayers;

    @ConfigField(value = "spawn-radius", type = Integer.class)
    public Integer spawnRadius;

    @ConfigField(value = "pvp", type = boolean.class)
    public boolean pvp;

    @ConfigField(value = "whitelist", type = Boolean.class)
    public Boolean whitelist;

    @ConfigField(value = "price", type = double.class)
    public double price;

    @ConfigField(value = "tax", type = Double.class)
    public Double tax;

    @ConfigField(value = "cooldown", type = long.class)
    public long cooldown;

    @ConfigField(value = "max-money", type = Long.class)
    public Long maxMoney;

    @ConfigField(value = "worlds", type = List.class)
    public List<?> worlds;

    /**
     * Map.class on a List field reads a list of maps, which the tests index as
     * kits.get(1).get("name").
     */
    @ConfigField(value = "kits", type = Map.class)
    public List<Map<?, ?>> kits;

    /**
     * 消息配置
     */
    public static class Messages {

        @ConfigField(value = "messages.welcome")
        public static String welcome;

    }

    public ExampleConfig(JavaPlugin plugin, String configName) {
        super(plugin, configName);
    }

    @Override
    public void customLoad() {
    }

    /**
     * 配置版本旧于打包的版本时补全缺失字段, 然后重新加载
     */
    @Override
    public void versionCheck() {
        // version is the value just read from the file; the two keys name the current version and
        // the minimum compatible version.
        String latest = PluginUtils.versionCheck((JavaPlugin) plugin, configName, "version", "min-version", version);
        if (StringUtils.isNotBlank(latest) && updateField("version", latest)) {
            load();
        }
    }

}
