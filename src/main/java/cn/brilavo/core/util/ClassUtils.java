/*
 * Collects the declared fields of every class nested in a given class, at any depth, into the
 * caller's list. Nested classes are handled depth-first, so for A containing B containing C the
 * fields of C come before those of B; A's own fields are not added.
 */
package cn.brilavo.core.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class ClassUtils {

    /**
     * 递归加载字段
     *
     * @param loadClass 当前加载类
     * @param fields 字段段list
     */
    public static void recursionLoadField(Class<?> loadClass, List<Field> fields) {
        // 获取内部类
        Class<?>[] declaredClasses = loadClass.getDeclaredClasses();
        for (Class<?> declaredClass : declaredClasses) {
            Class<?>[] classDeclaredClasses = declaredClass.getDeclaredClasses();
            // 如果内部类中也有内部类则递归
            if (classDeclaredClasses.length > 0) {
                recursionLoadField(declaredClass, fields);
            }
            // 内部类字段
            Field[] innerFields = declaredClass.getDeclaredFields();
            fields.addAll(Arrays.asList(innerFields));
        }
    }

}
