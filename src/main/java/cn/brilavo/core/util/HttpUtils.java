package cn.brilavo.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * @ClassName HttpUtils
 * @Description HTTP 工具类
 */
public class HttpUtils {

    /**
     * 创建连接
     *
     * @param url 请求地址
     * @param method 请求方法
     * @return 连接
     * @throws IOException 地址错误或无法打开连接
     */
    public static HttpURLConnection createConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * GET 请求
     *
     * @param url 请求地址
     * @return 响应码为 200 时的响应体, 否则为 null
     */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = createConnection(url, "GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream inputStream = connection.getInputStream()) {
                return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (Objects.nonNull(connection)) {
                connection.disconnect();
            }
        }
    }

}
