/*
 * Template for messages: subclasses build text with placeholders replaced, and get runs it through
 * MessageUtils.convertColours before returning it.
 */
package cn.brilavo.core.message;

import cn.brilavo.core.util.MessageUtils;

public abstract class BaseMessage {

    /**
     * 置换占位符
     *
     * @return result
     */
    protected abstract String convertPlaceholder();

    /**
     * 获取
     *
     * @return result
     */
    public String get() {
        // 获取消息体
        String message = convertPlaceholder();
        // 颜色转换
        return MessageUtils.convertColours(message);
    }

}
