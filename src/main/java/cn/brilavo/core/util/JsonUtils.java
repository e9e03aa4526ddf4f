package cn.brilavo.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * @ClassName JsonUtils
 * @Description JSON 工具类
 */
public class JsonUtils {

    /**
     * Gson 实例
     */
    private static final Gson GSON = new Gson();

    /**
     * JSON 转对象
     *
     * @param json JSON 字符串
     * @param type 目标类型
     * @return 对象, 无法解析时为 null
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

}
