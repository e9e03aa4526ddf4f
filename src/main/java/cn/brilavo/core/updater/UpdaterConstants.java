/*
 * Regex and suffix constants used to validate release tags and pick a jar asset.
 */
package cn.brilavo.core.updater;

public class UpdaterConstants {

    /**
     * 小数点正则分隔符
     */
    public static final String DOT_REGEX = "\\.";

    /**
     * 版本号正则规则
     */
    public static final String NUMBER_REGEX = "^[0-9]+(\\.[0-9]+)?$";

    /**
     * 以v或V开头的正则
     */
    public static final String VERSION_PREFIX_REGEX = "^(v|V).*$";

    /**
     * 以v或V开头的替换正则
     */
    public static final String VERSION_PREFIX_REPLACE_REGEX = "^v|^V";

    /**
     * 以.jar结尾的正则
     */
    public static final String FILE_END_REGEX = ".*\\.jar$";

    /**
     * 插件文件后缀
     */
    public static final String PLUGIN_FILE_SUFFIX = ".jar";

    private UpdaterConstants() {
    }

}
