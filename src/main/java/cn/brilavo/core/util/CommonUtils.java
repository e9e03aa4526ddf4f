package cn.brilavo.core.util;

import cn.brilavo.core.updater.UpdaterConstants;

/**
 * @ClassName CommonUtils
 * @Description 通用工具类
 */
public class CommonUtils {

    /**
     * 比较版本号, 版本 b 与版本 a 相同或比 a 新时返回 true
     * 按小数点逐段以数字比较, 缺少的段视为 0, 空白版本视为最旧的 0
     *
     * @param a 版本号
     * @param b 版本号
     * @return boolean
     */
    public static boolean compareVersions(String a, String b) {
        String[] aParts = StringUtils.isBlank(a) ? new String[0] : a.trim().split(UpdaterConstants.DOT_REGEX);
        String[] bParts = StringUtils.isBlank(b) ? new String[0] : b.trim().split(UpdaterConstants.DOT_REGEX);
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            long aPart = i < aParts.length ? Long.parseLong(aParts[i]) : 0;
            long bPart = i < bParts.length ? Long.parseLong(bParts[i]) : 0;
            if (aPart != bPart) {
                return bPart > aPart;
            }
        }
        return Boolean.TRUE;
    }

}
