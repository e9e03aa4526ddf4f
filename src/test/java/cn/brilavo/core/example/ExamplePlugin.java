/*
 * Acts as a plugin from start to finish. It sets up logging and the update folder, loads
 * ExampleConfig and prints each field, turns each kit map into a Kit and prints the welcome
 * message. It then checks the release URL in the second argument against the pom version and lists
 * what landed in the update folder.
 */
package cn.brilavo.core.example;

import cn.brilavo.core.updater.bukkit.BukkitGiteeUpdater;
import cn.brilavo.core.util.BeanUtils;
import cn.brilavo.core.util.LogUtils;
import cn.brilavo.core.util.PropertyUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 示例: 扮演一个插件, 在 Bukkit 与 Gitee 的替身上使用本库
 * 参数: 数据文件夹, Gitee 最新发行版地址
 */
public class ExamplePlugin {

    /**
     * 配置中的礼包, 由 BeanUtils 从 Map 转换
     */
    public static class Kit {

        public String name;

        public Integer items;

    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        File dataFolder = new File(args[0]);
        // Debug is on here, unlike in TestLogs, so the version line below is logged.
        LogUtils.init(Logger.getLogger("Example"), true, "Example");
        JavaPlugin plugin = new JavaPlugin("Example", dataFolder);
        Bukkit.setUpdateFolder(new File(dataFolder, "update"));

        ExampleConfig config = new ExampleConfig(plugin, "config.yml");
        config.load();
        System.out.printf("配置: 版本 %s, 服务器 %s, 人数 %d, 半径 %d, pvp %b, 白名单 %b, 价格 %s, 税 %s, 冷却 %d, 金钱上限 %d, 世界 %s%n",
                config.version, config.serverName, config.maxPlayers, config.spawnRadius, config.pvp, config.whitelist,
                config.price, config.tax, config.cooldown, config.maxMoney, config.worlds);
        // The unchecked cast lets BeanUtils fill Kit's public fields from each raw map by key.
        for (Map<?, ?> kitMap : config.kits) {
            Kit kit = BeanUtils.mapToObect((Map<String, ?>) kitMap, Kit.class);
            System.out.println("礼包: " + kit.name + " x" + kit.items);
        }
        System.out.println("消息: " + new ExampleMessage(config).get());

        String version = PropertyUtils.getPomValue("version", "1.0");
        LogUtils.debug("当前版本: " + version);
        new BukkitGiteeUpdater(args[1], version, plugin).checkAndUpdate();
        // list() gives null while the folder does not exist, and Arrays.toString prints that as
        // null.
        System.out.println("更新文件夹: " + Arrays.toString(Bukkit.getUpdateFolderFile().list()));
    }

}
