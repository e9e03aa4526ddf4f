/*
 * Checks a remote release endpoint for a newer version and downloads its jar into the server's
 * update folder. check fetches JSON, parses it into a GiteeReleasesEntity, validates and strips
 * the tag, and keeps the entity in a field. update reads that field, so it does nothing until
 * check has stored an entity. The stored tag is rewritten without its prefix, so the downloaded
 * file name uses the bare number.
 */
package cn.brilavo.core.updater.bukkit;

import cn.brilavo.core.updater.BaseUpdater;
import cn.brilavo.core.updater.UpdaterConstants;
import cn.brilavo.core.util.CollectionUtils;
import cn.brilavo.core.util.CommonUtils;
import cn.brilavo.core.util.HttpUtils;
import cn.brilavo.core.util.JsonUtils;
import cn.brilavo.core.util.LogUtils;
import cn.brilavo.core.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitGiteeUpdater extends BaseUpdater {

    /**
     * 实体类
     */
    private GiteeReleasesEntity entity;

    public BukkitGiteeUpdater(String checkUrl, String currentVersion, Plugin plugin) {
        super(checkUrl, currentVersion, plugin);
    }

    /**
     * 检查参数, 参数缺失时返回true
     *
     * @return boolean
     */
    private boolean checkParam() {
        // True means something is missing; entity stays null until check has parsed a response.
        if (StringUtils.isBlank(this.checkUrl)
                || StringUtils.isBlank(this.currentVersion)
                || Objects.isNull(this.entity)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    public Boolean check() {
        // 版本信息尚未获取, 只检查地址和当前版本号
        if (StringUtils.isBlank(this.checkUrl) || StringUtils.isBlank(this.currentVersion)) {
            return Boolean.FALSE;
        }
        String response = HttpUtils.get(checkUrl);
        // 获取结果
        if (StringUtils.isBlank(response)) {
            LogUtils.error("自动更新获取版本信息失败", null);
            return Boolean.FALSE;
        }
        // 转实体
        this.entity = JsonUtils.fromJson(response, GiteeReleasesEntity.class);
        String version = Objects.isNull(this.entity) ? null : this.entity.getTagName();
        // 验证版本号是否存在并以v或V开头
        if (Objects.isNull(version) || !version.matches(UpdaterConstants.VERSION_PREFIX_REGEX)) {
            LogUtils.error("自动更新获取版本号格式错误", null);
            return Boolean.FALSE;
        }
        // 去除版本号的前缀v或V
        version = version.replaceAll(UpdaterConstants.VERSION_PREFIX_REPLACE_REGEX, "");
        // 验证是否为版本号
        if (!version.matches(UpdaterConstants.NUMBER_REGEX)) {
            LogUtils.error("自动更新获取版本号格式错误", null);
            return Boolean.FALSE;
        }
        this.entity.setTagName(version);
        // An update is reported when CommonUtils.compareVersions returns false for the fetched and
        // current versions.
        return !CommonUtils.compareVersions(version, this.currentVersion);
    }

    @Override
    public void update() {
        if (this.checkParam()) {
            return;
        }
        List<GiteeReleasesEntity.AssetEntity> assets = this.entity.getAssets();
        if (CollectionUtils.isEmpty(assets)) {
            return;
        }
        // 获取下载链接
        Optional<GiteeReleasesEntity.AssetEntity> optionalAsset = assets.stream()
                // 过滤出以 .jar 结尾的文件
                .filter(asset -> asset.getName().matches(UpdaterConstants.FILE_END_REGEX))
                .findFirst();
        if (optionalAsset.isEmpty()) {
            return;
        }
        // 下载
        String downloadUrl = optionalAsset.get().getBrowserDownloadUrl();
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.createConnection(downloadUrl, "GET");
            int responseCode = connection.getResponseCode();
            // Any status other than 200 is logged and nothing is written.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Example: plugin "Demo" with stored tag "1.4" saves as Demo-1.4.jar, replacing
                // any file of that name.
                String pathName = this.plugin.getName() + "-" + this.entity.getTagName() + UpdaterConstants.PLUGIN_FILE_SUFFIX;
                File downLoadFile = new File(Bukkit.getUpdateFolderFile(), pathName);
                // 更新文件夹不存在时创建, 再写入到文件
                downLoadFile.getParentFile().mkdirs();
                Files.copy(connection.getInputStream(), downLoadFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                LogUtils.error("自动更新失败, 错误码为: " + responseCode, null);
            }
        } catch (IOException e) {
            LogUtils.error("自动更新失败", e);
        } finally {
            // Null only if createConnection did not return, so disconnect is guarded.
            if (Objects.nonNull(connection)) {
                // 释放资源
                connection.disconnect();
            }
        }
    }

}
