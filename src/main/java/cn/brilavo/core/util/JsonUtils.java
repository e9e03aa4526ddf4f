package cn.brilavo.core.util;

import com.google.gson.Gson;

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
     * @return 对象
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

}
