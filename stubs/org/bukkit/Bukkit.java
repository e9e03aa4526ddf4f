/*
 * 替身: 代替 Bukkit API 的服务端入口, 只含本项目用到的成员, 不进 jar。
 */
package org.bukkit;

import java.io.File;

public final class Bukkit {

    /**
     * 服务端存放下载的插件 jar 的文件夹
     */
    private static File updateFolder = new File("update");

    private Bukkit() {
    }

    /**
     * 更新文件夹
     *
     * @return 文件夹
     */
    public static File getUpdateFolder() {
        return updateFolder;
    }

    /**
     * 指定更新文件夹并创建它, 代替服务端的设置 (示例与测试用)
     *
     * @param folder 文件夹
     */
    public static void setUpdateFolder(File folder) {
        folder.mkdirs();
        updateFolder = folder;
    }

}
