package cn.brilavo.core.util;

import java.util.Objects;

/**
 * @ClassName StringUtils
 * @Description 字符串工具类
 */
public class StringUtils {

    /**
     * 是否为空, null 或长度为 0
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        return Objects.isNull(str) || str.isEmpty();
    }

    /**
     * 是否为空白, null 或只含空白字符
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isBlank(String str) {
        return Objects.isNull(str) || str.isBlank();
    }

    /**
     * 是否不为空白
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

}
