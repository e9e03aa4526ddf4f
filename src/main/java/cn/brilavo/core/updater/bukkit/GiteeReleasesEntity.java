package cn.brilavo.core.updater.bukkit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * @ClassName GiteeReleasesEntity
 * @Description Gitee 发行版信息
 */
@Data
public class GiteeReleasesEntity {

    /**
     * 标签名, 即版本号
     */
    @SerializedName("tag_name")
    private String tagName;

    /**
     * 附件列表
     */
    private List<AssetEntity> assets;

    /**
     * 发行版附件
     */
    @Data
    public static class AssetEntity {

        /**
         * 文件名
         */
        private String name;

        /**
         * 下载地址
         */
        @SerializedName("browser_download_url")
        private String browserDownloadUrl;

    }

}
