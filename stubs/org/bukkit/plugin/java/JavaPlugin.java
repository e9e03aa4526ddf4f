/*
 * 替身: 代替 Bukkit API 的 JavaPlugin, 只含本项目用到的成员, 不进 jar。
 * 这里没有服务端创建插件, 所以由名称和数据文件夹直接创建; 打包的文件从类路径读取。
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

    /**
     * 插件名称
     */
    private final String name;

    /**
     * 数据文件夹
     */
    private final File dataFolder;

    /**
     * 构造方法
     *
     * @param name 插件名称
     * @param dataFolder 数据文件夹
     */
    public JavaPlugin(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (Objects.isNull(in)) {
                throw new IllegalArgumentException("插件中没有该文件: " + resourcePath);
            }
            // An existing file with replace false is skipped silently in this stub, whereas Bukkit
            // logs a warning.
            if (outFile.exists() && !replace) {
                return;
            }
            Files.createDirectories(outFile.getParentFile().toPath());
            Files.write(outFile.toPath(), in.readAllBytes());
        } catch (IOException e) {
            // Bukkit logs a failed write instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

}
