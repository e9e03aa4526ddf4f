/*
 * 替身: 代替 Bukkit API 的服务端入口, 只含本项目用到的成员, 不进 jar。
 */
package org.bukkit;

import java.io.File;

public final class Bukkit {

    /**
     * 服务端从中安装下载的插件 jar 的文件夹, 在插件文件夹下, 不一定已存在
     */
    private static File updateFolder = new File("plugins", "update");

    private Bukkit() {
    }

    /**
     * 更新文件夹
     *
     * @return 文件夹
     */
    public static File getUpdateFolderFile() {
        return updateFolder;
    }

    /**
     * 指定更新文件夹, 代替服务端的设置 (示例与测试用)
     *
     * @param folder 文件夹
     */
    public static void setUpdateFolder(File folder) {
        updateFolder = folder;
    }

}
