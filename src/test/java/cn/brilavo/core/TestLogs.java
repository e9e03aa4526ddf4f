/*
 * Builds an anonymous logger whose only handler appends each record's message to a list, installs
 * it in LogUtils, and returns that list so tests can assert on what was logged.
 */
package cn.brilavo.core;

import cn.brilavo.core.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 测试用: 以收集消息的 Logger 初始化 LogUtils
 */
public class TestLogs {

    public static List<String> init() {
        List<String> messages = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        // Without this the records would also go to the parent handlers and on to the console.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        LogUtils.init(logger, false, "Test");
        return messages;
    }

}
