/*
 * Loads the default config and checks that ExampleMessage fills {server} and turns real & codes,
 * including the upper-case &L, into lower-case § codes, leaving Tom&Jerry and the unknown &z as
 * typed.
 */
package cn.brilavo.core.message;

import cn.brilavo.core.TestLogs;
import cn.brilavo.core.example.ExampleConfig;
import cn.brilavo.core.example.ExampleMessage;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MessageTest {

    @TempDir
    File dataFolder;

    @Test
    void fillsPlaceholderAndConvertsOnlyColourCodes() {
        // LogUtils needs a logger before the config loads.
        TestLogs.init();
        ExampleConfig config = new ExampleConfig(new JavaPlugin("Test", dataFolder), "config.yml");
        config.load();
        assertEquals("§6Welcome to §lExampleCraft§r! Tom&Jerry say &zhi", new ExampleMessage(config).get());
    }

}
