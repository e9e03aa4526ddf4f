/*
 * Tests BukkitGiteeUpdater against a GiteeServer over a folder of releases, and against a raw HTTP
 * server that answers fixed bodies. One test expects a newer release to put only its jar in the
 * update folder, named after the plugin and version. The other expects check() to be false for the
 * same version, a tag without a v prefix, a tag with three parts, an unknown repo, an HTML body,
 * JSON without tag_name and a closed port.
 */
package cn.brilavo.core.updater;

import cn.brilavo.core.TestLogs;
import cn.brilavo.core.updater.bukkit.BukkitGiteeUpdater;

import com.sun.net.httpserver.HttpServer;

import gitee.GiteeServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class UpdaterTest {

    @TempDir
    static Path releases;

    @TempDir
    Path plugins;

    Path updateFolder;

    static GiteeServer gitee;

    static HttpServer broken;

    @BeforeAll
    static void start() throws IOException {
        TestLogs.init();
        // notes.txt sits beside the jar so the test can show that only the jar is downloaded.
        release("newer", "v1.2", "demo.jar", "notes.txt");
        release("no-prefix", "1.2", "demo.jar");
        release("three-parts", "v1.2.3", "demo.jar");
        gitee = new GiteeServer(releases, 0);
        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answer("/api/v5/repos/brilavo/html/releases/latest", "<html>Bad Gateway</html>");
        answer("/api/v5/repos/brilavo/no-tag/releases/latest", "{\"message\":\"Not Found\"}");
        broken.start();
    }

    @AfterAll
    static void stop() {
        gitee.stop();
        broken.stop(0);
    }

    @BeforeEach
    void pointUpdateFolder() {
        updateFolder = plugins.resolve("update");
        Bukkit.setUpdateFolder(updateFolder.toFile());
    }

    /**
     * Any request to the path gets 200 with this exact body, so the updater must reject it by its
     * content, not by its status.
     */
    private static void answer(String path, String body) {
        broken.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private static void release(String repo, String tag, String... assets) throws IOException {
        // Each asset holds repo/asset as text, so a downloaded file shows which release it came
        // from.
        Path folder = Files.createDirectories(releases.resolve(Path.of("brilavo", repo, tag)));
        for (String asset : assets) {
            Files.writeString(folder.resolve(asset), repo + "/" + asset);
        }
    }

    private BukkitGiteeUpdater updater(int port, String repo, String version) {
        String url = "http://127.0.0.1:" + port + "/api/v5/repos/brilavo/" + repo + "/releases/latest";
        return new BukkitGiteeUpdater(url, version, new JavaPlugin("Demo", updateFolder.toFile()));
    }

    @Test
    void downloadsOnlyTheJarOfANewerRelease() throws IOException {
        updater(gitee.getPort(), "newer", "1.0").checkAndUpdate();
        // The name comes from the plugin name Demo and the tag without its v, so v1.2 gives
        // Demo-1.2.jar.
        assertArrayEquals(new String[]{"Demo-1.2.jar"}, updateFolder.toFile().list());
        assertEquals("newer/demo.jar", Files.readString(updateFolder.resolve("Demo-1.2.jar")));
    }

    @Test
    void doesNotUpdateForSameVersionBadTagsOrNoAnswer() throws IOException {
        updater(gitee.getPort(), "newer", "1.2").checkAndUpdate();
        // With no newer release nothing is written, not even the update folder.
        assertFalse(Files.exists(updateFolder));
        assertFalse(updater(gitee.getPort(), "no-prefix", "1.0").check());
        assertFalse(updater(gitee.getPort(), "three-parts", "1.0").check());
        // missing has no folder, so GiteeServer answers 404.
        assertFalse(updater(gitee.getPort(), "missing", "1.0").check());
        assertFalse(updater(broken.getAddress().getPort(), "html", "1.0").check());
        assertFalse(updater(broken.getAddress().getPort(), "no-tag", "1.0").check());
        int closedPort;
        // The socket is closed when the try ends, so a connection to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(updater(closedPort, "newer", "1.0").check());
    }

}
