/*
 * Reads the config file bundled in the plugin jar and compares its declared latest and
 * minimum-compatible version fields against the version given for the current config. It returns
 * the bundled latest version only when fields should be filled in, and an empty string in every
 * other case. Along the way it logs an error or a warning through LogUtils.
 */
package cn.brilavo.core.util;

import com.google.common.base.Charsets;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Objects;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * @ClassName PluginUtils
 * @Description Bukkit插件工具类
 */
public class PluginUtils {

    /**
     * 检测配置文件版本, 需要补全字段时返回源配置文件的最新配置版本, 否则返回空字符串
     */
    public static String versionCheck(JavaPlugin plugin, String configName, String versionField, String minVersionField, String currentVersion) {
        // Bukkit returns null when the jar has no entry with this name, so a missing bundled file
        // yields "" without any log.
        InputStream resource = plugin.getResource(configName);
        if (Objects.isNull(resource)) {
            return "";
        }
        // Decoding explicitly as UTF-8 keeps non-ASCII values intact whatever the platform's
        // default charset is.
        YamlConfiguration loaded = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, Charsets.UTF_8));
        /*
        versionField 源配置文件最新配置版本字段
        preConfigVersion 源配置文件最新配置版本
        minVersionField 源配置文件最低兼容配置版本字段
        currentVersion 当前配置文件配置版本
         */
        String preConfigVersion = loaded.getString(versionField);
        String minCompVersion = loaded.getString(minVersionField);
        // With no latest version in the bundled file there is nothing to compare, so "" is
        // returned before any compatibility check.
        if (StringUtils.isBlank(preConfigVersion)) {
            return "";
        }
        if (StringUtils.isNotBlank(minCompVersion)) {
            // The minimum check runs only when the bundled file declares one. A false result from
            // compareVersions(min, current) logs an error and returns no merge version.
            if (!CommonUtils.compareVersions(minCompVersion, currentVersion)) {
                LogUtils.error(MessageFormat.format("当前配置版本不兼容最新版本, 请尝试删除原配置文件重新生成\n" +
                                "当前配置文件: {0}\n当前配置版本: {1}\n最低兼容版本: {2}\n",
                        configName, currentVersion, minCompVersion));
                return "";
            }
        }
        // The same comparison is made against the latest version. A true result means no fields
        // need adding.
        if (CommonUtils.compareVersions(preConfigVersion, currentVersion)) {
            return "";
        }
        LogUtils.warning(MessageFormat.format("当前配置版本与最新配置版本不一致\n当前配置文件: {0}\n当前配置版本: {1}\n最新配置版本: {2}\n将尝试自动添加缺失的字段\n",
                configName, currentVersion, preConfigVersion));
        // This is the only non-empty return, and it is reached only after the warning has been
        // logged.
        return preConfigVersion;
    }
}
