/*
 * Static logging facade over a java.util.logging Logger that frames messages with the plugin name.
 * init must run before any logging method, since each one first checks the logger and throws
 * IllegalArgumentException while it is unset. The debug flag only gates debug and can be switched
 * at runtime with setDebug.
 */
package cn.brilavo.core.util;

import java.text.MessageFormat;
import java.util.Objects;
import java.util.logging.Logger;

public class LogUtils {

    /**
     * 日志
     */
    private static Logger LOGGER;

    /**
     * 是否开启日志
     */
    private static boolean DEBUG;

    /**
     * 插件名称
     */
    private static String PLUGIN_NAME;

    /**
     * 初始化
     *
     * @param logger 日志对象
     * @param debug 是否开启日志
     * @param pluginName 插件名称
     */
    public static void init(Logger logger, boolean debug, String pluginName) {
        // Calling init again replaces all three values for every later call.
        LOGGER = logger;
        DEBUG = debug;
        PLUGIN_NAME = pluginName;
    }

    /**
     * 设置日志开关
     *
     * @param debug 日志开关
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * 判断
     */
    private static void checkParams() {
        if (Objects.isNull(LOGGER)) {
            throw new IllegalArgumentException("日志对象不能为空");
        }
    }

    /**
     * 日志打印
     *
     * @param message result
     */
    public static void info(String message) {
        checkParams();
        // Plain info carries no frame and ignores the debug flag.
        LOGGER.info(message);
    }

    /**
     * 日志打印
     *
     * @param message result
     */
    public static void warning(String message) {
        checkParams();
        String logMessage = MessageFormat.format("""
                [WARNING]\s
                ================ [{0}][WARNING][START] ================
                {1}
                ================= [{2}][WARNING][END] =================
                \s""", PLUGIN_NAME, message, PLUGIN_NAME);
        LOGGER.warning(logMessage);
    }

    /**
     * 日志打印
     *
     * @param message result
     */
    public static void debug(String message) {
        checkParams();
        // Debug output is dropped unless the flag is on; when it is on, it is written at info
        // level.
        if (!DEBUG) {
            return;
        }
        String logMessage = MessageFormat.format("""
                [DEBUG]\s
                ================ [{0}][DEBUG][START] ================
                {1}
                ================= [{2}][DEBUG][END] =================
                \s""", PLUGIN_NAME, message, PLUGIN_NAME);
        LOGGER.info(logMessage);
    }

    /**
     * 日志打印
     *
     * @param message result
     * @param throwable 异常
     */
    public static void error(String message, Throwable throwable) {
        checkParams();
        // The message is a format argument, not the pattern, so quotes or braces in it print as
        // they are.
        String logMessage = MessageFormat.format("""
                [ERROR]\s
                ================ [{0}][ERROR] ================
                {1}""", PLUGIN_NAME, message);
        if (Objects.nonNull(throwable)) {
            // Only the throwable's toString is appended, so the log shows its class and message
            // without a stack trace.
            LOGGER.severe(logMessage + "\n" + throwable.toString());
        } else {
            LOGGER.severe(logMessage);
        }
    }

    /**
     * 日志打印
     *
     * @param message result
     */
    public static void error(String message) {
        checkParams();
        // Unlike the two-argument form, this one adds START and END banners.
        String logMessage = MessageFormat.format("""
                [ERROR]\s
                ================ [{0}][ERROR][START] ================
                {1}
                ================= [{2}][ERROR][END] =================
                \s""", PLUGIN_NAME, message, PLUGIN_NAME);
        LOGGER.severe(logMessage);
    }

}
