/*
 * Base for update checkers that holds the URL, current version and plugin; checkAndUpdate runs
 * update only when check returns true.
 */
package cn.brilavo.core.updater;

import org.bukkit.plugin.Plugin;

public abstract class BaseUpdater {

    /**
     * 当前版本号
     */
    protected String currentVersion;

    /**
     * 请求地址
     */
    protected String checkUrl;

    /**
     * 插件
     */
    protected Plugin plugin;

    public BaseUpdater(String checkUrl, String currentVersion, Plugin plugin) {
        this.checkUrl = checkUrl;
        this.currentVersion = currentVersion;
        this.plugin = plugin;
    }

    /**
     * Private, so subclasses must go through the three-argument constructor.
     */
    private BaseUpdater() {
    }

    /**
     * 检查是否需要更新
     *
     * @return boolean
     */
    public abstract Boolean check();

    /**
     * 更新
     */
    public abstract void update();

    /**
     * 检查并更新
     */
    public void checkAndUpdate() {
        if (this.check()) {
            this.update();
        }
    }

}
