/*
 * 替身: 代替 Bukkit API (服务端提供给插件的接口), 只含本项目用到的成员, 不进 jar。
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {

    /**
     * 插件数据文件夹
     *
     * @return 文件夹
     */
    File getDataFolder();

    /**
     * 插件名称
     *
     * @return 名称
     */
    String getName();

    /**
     * 读取插件中打包的文件
     *
     * @param filename 文件名
     * @return 输入流, 没有该文件时为 null
     */
    InputStream getResource(String filename);

    /**
     * 将插件中打包的文件复制到数据文件夹
     *
     * @param resourcePath 文件名
     * @param replace 是否覆盖已有文件
     */
    void saveResource(String resourcePath, boolean replace);

}
