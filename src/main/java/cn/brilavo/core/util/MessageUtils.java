package cn.brilavo.core.util;

import java.util.Objects;

/**
 * @ClassName MessageUtils
 * @Description 消息工具类
 */
public class MessageUtils {

    /**
     * 颜色与格式代码
     */
    private static final String COLOUR_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    /**
     * 将 &amp; 开头的颜色与格式代码 (大小写均可) 转换为小写的 § 代码, 其余 &amp; 保持不变
     *
     * @param message 消息
     * @return 转换后的消息
     */
    public static String convertColours(String message) {
        if (Objects.isNull(message)) {
            return null;
        }
        char[] chars = message.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && COLOUR_CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

}
