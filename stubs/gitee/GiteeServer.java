/*
 * 替身: 代替 Gitee 的发行版 API (这里连不上 Gitee), 不进 jar。
 * 在 127.0.0.1 上以 JDK 的 HTTP 服务提供一个文件夹, 布局为 <owner>/<repo>/<tag>/<附件>:
 * GET /api/v5/repos/<owner>/<repo>/releases/latest 答最后修改的标签文件夹, 即最后创建的发行版;
 * GET /download/<owner>/<repo>/<tag>/<附件> 答附件内容; 其余为 404。
 */
package gitee;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public class GiteeServer {

    /**
     * HTTP 服务
     */
    private final HttpServer server;

    /**
     * 在 127.0.0.1 的端口上启动, 端口为 0 时任选空闲端口
     *
     * @param folder 发行版文件夹
     * @param port 端口
     * @throws IOException 端口无法绑定
     */
    public GiteeServer(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(folder, exchange));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(Path folder, HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            if (parts.length == 8 && "/api/v5/repos".equals(String.join("/", parts[0], parts[1], parts[2], parts[3]))
                    && "releases".equals(parts[6]) && "latest".equals(parts[7])) {
                body = latest(folder, parts[4], parts[5]);
            } else if (parts.length == 6 && "download".equals(parts[1])) {
                Path file = folder.resolve(Path.of(parts[2], parts[3], parts[4], parts[5]));
                body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            }
        }
        exchange.sendResponseHeaders(Objects.isNull(body) ? 404 : 200, Objects.isNull(body) ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (Objects.nonNull(body)) {
                out.write(body);
            }
        }
    }

    /**
     * 最新发行版的 JSON, 仓库不存在或没有发行版时为 null
     */
    private byte[] latest(Path folder, String owner, String repo) throws IOException {
        Path repoFolder = folder.resolve(Path.of(owner, repo));
        if (!Files.isDirectory(repoFolder)) {
            return null;
        }
        Optional<Path> tag;
        try (Stream<Path> tags = Files.list(repoFolder)) {
            // Latest here means the tag folder with the newest modification time, not a release
            // record as on Gitee, so adding a file to an older tag folder can make it the latest.
            tag = tags.filter(Files::isDirectory).max(Comparator.comparing(GiteeServer::modified));
        }
        if (tag.isEmpty()) {
            return null;
        }
        String tagName = tag.get().getFileName().toString();
        List<Map<String, String>> assets;
        try (Stream<Path> files = Files.list(tag.get())) {
            assets = files.map(file -> file.getFileName().toString()).sorted()
                    .map(name -> Map.of("name", name, "browser_download_url", "http://127.0.0.1:" + getPort()
                            + String.join("/", "/download", owner, repo, tagName, name)))
                    .toList();
        }
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("tag_name", tagName);
        release.put("assets", assets);
        // Only tag_name and assets with name and browser_download_url are written, while a real
        // Gitee release also has fields such as id, name, body and created_at.
        return new Gson().toJson(release).getBytes(StandardCharsets.UTF_8);
    }

    private static FileTime modified(Path path) {
        try {
            return Files.getLastModifiedTime(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 单独运行: 参数为发行版文件夹和端口
     */
    public static void main(String[] args) throws IOException {
        GiteeServer server = new GiteeServer(new File(args[0]).toPath(), Integer.parseInt(args[1]));
        System.out.println("Gitee 替身已启动: http://127.0.0.1:" + server.getPort() + "/api/v5/repos/<owner>/<repo>/releases/latest");
    }

}
