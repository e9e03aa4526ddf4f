/*
 * Runs ExamplePlugin.main twice against a local GiteeServer holding one v1.2 release and captures
 * what it prints. Between the runs config.yml is edited, so the test checks that the second load
 * reads the user's edit, that the message comes out with § codes, and that the jar is saved as
 * Example-1.2.jar.
 */
package cn.brilavo.core.example;

import gitee.GiteeServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ExampleTest {

    @TempDir
    Path folder;

    @Test
    void printsConfigAndMessageDownloadsTheJarAndReadsEdits() throws Exception {
        Files.writeString(Files.createDirectories(folder.resolve("releases/brilavo/example/v1.2")).resolve("example.jar"), "jar");
        // Port 0 picks a free port, which getPort reads back for the URL.
        GiteeServer gitee = new GiteeServer(folder.resolve("releases"), 0);
        String[] args = {folder.resolve("data").toString(),
                "http://127.0.0.1:" + gitee.getPort() + "/api/v5/repos/brilavo/example/releases/latest"};
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Printing as UTF-8 keeps § and the Chinese labels intact when the bytes are decoded
        // below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            ExamplePlugin.main(args);
            Path config = folder.resolve("data/config.yml");
            // Editing the file written by the first run shows that the second load reads the
            // user's file instead of rewriting it.
            Files.writeString(config, Files.readString(config).replace("ExampleCraft", "EditedCraft"));
            ExamplePlugin.main(args);
        } finally {
            // These run in finally so a failing run still gets System.out back and frees the port.
            System.setOut(out);
            gitee.stop();
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("服务器 ExampleCraft, 人数 20") && text.contains("服务器 EditedCraft"), text);
        assertTrue(text.contains("消息: §6Welcome to §lExampleCraft§r!"), text);
        assertTrue(Files.isRegularFile(folder.resolve("data/update/Example-1.2.jar")));
    }

}
