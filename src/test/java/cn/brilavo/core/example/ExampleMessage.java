/*
 * Gives BaseMessage the welcome text with {server} replaced by the loaded server name; the colour
 * codes are converted afterwards, as MessageTest expects from get().
 */
package cn.brilavo.core.example;

import cn.brilavo.core.message.BaseMessage;

/**
 * 示例插件的欢迎消息, {server} 由配置中的服务器名称填充
 */
public class ExampleMessage extends BaseMessage {

    private final ExampleConfig config;

    public ExampleMessage(ExampleConfig config) {
        this.config = config;
    }

    @Override
    protected String convertPlaceholder() {
        return ExampleConfig.Messages.welcome.replace("{server}", config.serverName);
    }

}
