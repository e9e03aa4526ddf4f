package cn.brilavo.core.util;

import java.util.Collection;
import java.util.Objects;

/**
 * @ClassName CollectionUtils
 * @Description 集合工具类
 */
public class CollectionUtils {

    /**
     * 集合是否为空, null 或没有元素
     *
     * @param collection 集合
     * @return boolean
     */
    public static boolean isEmpty(Collection<?> collection) {
        return Objects.isNull(collection) || collection.isEmpty();
    }

}
