/*
 * Tests BaseConfig through ExampleConfig and the mismatched BadConfig, with each test starting
 * from an empty temporary data folder and a new log list. The cases cover reading every field type
 * and reloading from another file, logging fields whose declared type does not fit while still
 * setting the rest, and a version check that completes only files older than the current version
 * but not older than the minimum.
 */
package cn.brilavo.core.config;

import cn.brilavo.core.TestLogs;
import cn.brilavo.core.example.ExampleConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest {

    @TempDir
    File dataFolder;

    List<String> logs;

    JavaPlugin plugin;

    /**
     * wrongType reads an Integer into a String field and unknownType uses Float, which are two
     * kinds of bad declaration; the valid maxPlayers shows that one failure does not stop the
     * others.
     */
    public static class BadConfig extends BaseConfig<BadConfig> {

        @ConfigField(value = "server-name", type = Integer.class)
        public String wrongType;

        @ConfigField(value = "price", type = Float.class)
        public Float unknownType;

        @ConfigField(value = "max-players", type = int.class)
        public int maxPlayers;

        BadConfig(Plugin plugin) {
            super(plugin, "config.yml");
        }

        @Override
        public void customLoad() {
        }

        @Override
        public void versionCheck() {
        }

    }

    @BeforeEach
    void setUp() {
        // Each test needs a new list, since each init gives LogUtils a new anonymous logger.
        logs = TestLogs.init();
        plugin = new JavaPlugin("Test", dataFolder);
    }

    @Test
    void savesBundledFileLoadsEveryTypeAndReloads() {
        ExampleConfig config = new ExampleConfig(plugin, "config.yml");
        config.load();
        assertTrue(new File(dataFolder, "config.yml").isFile());
        assertEquals("1.10", config.version);
        assertEquals("ExampleCraft", config.serverName);
        assertEquals(20, config.maxPlayers);
        assertEquals(16, config.spawnRadius);
        assertTrue(config.pvp);
        assertFalse(config.whitelist);
        assertEquals(9.5, config.price);
        assertEquals(0.25, config.tax);
        assertEquals(3000L, config.cooldown);
        assertEquals(10000000000L, config.maxMoney);
        assertEquals(List.of("world", "world_nether"), config.worlds);
        assertEquals("vip", config.kits.get(1).get("name"));
        assertTrue(ExampleConfig.Messages.welcome.startsWith("&6Welcome to &L{server}"));

        // Reloading under another name is expected to read every field again from that file.
        config.reload("other.yml");
        assertEquals("OtherCraft", config.serverName);
        assertEquals(5, config.maxPlayers);
    }

    @Test
    void logsFieldsThatDoNotFitAndSetsTheOthers() {
        BadConfig config = new BadConfig(plugin);
        config.load();
        assertEquals(20, config.maxPlayers);
        assertNull(config.wrongType);
        assertNull(config.unknownType);
        // Exactly two errors are expected, one for each bad field.
        assertEquals(2, logs.stream().filter(log -> log.contains("配置字段赋值错误")).count());
    }

    @Test
    void completesOnlyOlderCompatibleFiles() throws IOException {
        // 1.9 比 1.10 旧, 虽然按文本排序在后
        ExampleConfig config = loadWith("1.9");
        // 1.9 is older, so the file is upgraded: version becomes 1.10, the user's MyCraft is kept,
        // and the missing max-players is filled with 20 and written to disk.
        assertEquals("1.10", config.version);
        assertEquals("MyCraft", config.serverName);
        assertEquals(20, config.maxPlayers);
        assertTrue(Files.readString(configFile()).contains("max-players: 20"));

        // 0.9 is below the minimum of 1.0, so the file must stay byte for byte as written, and the
        // minimum is logged.
        String belowMin = "version: '0.9'\nserver-name: MyCraft\n";
        loadWith("0.9");
        assertEquals(belowMin, Files.readString(configFile()));
        assertTrue(logs.stream().anyMatch(log -> log.contains("最低兼容版本: 1.0")));

        // A file already at 1.10 is not completed, so max-players stays absent, the int field
        // keeps 0 and the file is unchanged.
        String current = "version: '1.10'\nserver-name: MyCraft\n";
        assertEquals(0, loadWith("1.10").maxPlayers);
        assertEquals(current, Files.readString(configFile()));
    }

    private Path configFile() {
        return dataFolder.toPath().resolve("config.yml");
    }

    /**
     * Writes a config.yml with only version and server-name before loading, so every other key is
     * missing. The quotes keep a version such as 1.10 a string, where YAML would otherwise read it
     * as the number 1.1.
     */
    private ExampleConfig loadWith(String version) throws IOException {
        Files.writeString(configFile(), "version: '" + version + "'\nserver-name: MyCraft\n");
        ExampleConfig config = new ExampleConfig(plugin, "config.yml");
        config.load();
        return config;
    }

}
