/*
 * Copies values between objects and maps by matching field names through reflection, backed by a
 * per-class cache. The first use of a class walks it and its superclasses. It keeps the non-final
 * fields that could be made accessible, letting subclass fields shadow same-named parent fields,
 * and stores the class's no-argument constructor; later calls read the cache. The copy methods,
 * copyList, mapToObect and objectToMap all read fields through getFieldsList and build targets
 * through getInstance. Reflection failures inside copy, mapToObect and objectToMap are rethrown as
 * RuntimeException naming the classes involved.
 */
package cn.brilavo.core.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BeanUtils {

    /**
     * Reserved keys in each ClazzCache; every other key is a field name mapped to its Field.
     */
    private static final String CONSTRUCT_KEY = "CONSTRUCT_KEY";

    private static final String FIELDS_LIST = "FIELDS_LIST_KEY";

    private static final CachePool CACHE_POOL = new CachePool();

    /**
     * A null source gives null. Each target field is filled from the source field of the same
     * name, and target fields with no match keep their constructed value. Types are not checked,
     * so a mismatched value makes set throw and the whole copy fails.
     */
    public static <T> T copy(Object source, Class<T> targetClazz, String... ignoreFields) {
        T target = null;
        if (source != null) {
            Class<?> sourceClazz = source.getClass();
            try {
                ClazzCache sourceCache = getCacheFromPool(sourceClazz);
                target = getInstance(targetClazz);
                List<Field> targetFieldsList = getFieldsList(targetClazz);
                for (Field targetField : targetFieldsList) {
                    if (ignoreFieldsInvoke(targetField, ignoreFields)) {
                        continue;
                    }
                    // The lookup is by name in the source class cache, which also covers inherited
                    // fields.
                    Field sourceField = (Field) sourceCache.get(targetField.getName());

                    if (sourceField != null) {
                        Object value = sourceField.get(source);
                        targetField.set(target, value);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(sourceClazz.getName() + " 转 " + targetClazz.getName() + " 失败\n" + e.getMessage(), e);
            }
        }

        return target;
    }

    public static <T> T copy(Object source, Class<T> targetClazz) {
        return copy(source, targetClazz, (String[]) null);
    }

    /**
     * Same as the class-based copy but writes into an existing target; a null source leaves the
     * target unchanged.
     */
    public static void copy(Object source, Object target, String... ignoreFields) {
        if (source != null) {
            Class<?> sourceClazz = source.getClass(), targetClazz = target.getClass();
            try {
                ClazzCache sourceCache = getCacheFromPool(sourceClazz);
                List<Field> targetFieldsList = getFieldsList(targetClazz);
                for (Field targetField : targetFieldsList) {
                    if (ignoreFieldsInvoke(targetField, ignoreFields)) {
                        continue;
                    }
                    Field sourceField = (Field) sourceCache.get(targetField.getName());
                    if (sourceField != null) {
                        Object value = sourceField.get(source);
                        targetField.set(target, value);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(sourceClazz.getName() + " 转 " + targetClazz.getName() + " 失败\n" + e.getMessage(), e);
            }
        }
    }

    public static void copy(Object source, Object target) {
        copy(source, target, (String[]) null);
    }

    /**
     * A null or empty ignore list matches nothing; names compare exactly and are case-sensitive.
     */
    private static boolean ignoreFieldsInvoke(Field targetField, String... ignoreFields) {
        boolean flag = false;
        if (ignoreFields != null && ignoreFields.length > 0) {
            String name = targetField.getName();
            for (String ignoreField : ignoreFields) {
                if (name.equals(ignoreField)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * A null list gives null, not an empty list; null elements become null entries, since copy
     * returns null for them.
     */
    public static <T> List<T> copyList(List<?> sourceList, Class<T> targetClazz, String... ignoreFields) {
        List<T> targetList = null;

        if (sourceList != null) {
            targetList = new ArrayList<>();
            for (Object source : sourceList) {
                targetList.add(copy(source, targetClazz, ignoreFields));
            }
        }
        return targetList;
    }

    public static <T> List<T> copyList(List<?> sourceList, Class<T> targetClazz) {
        return copyList(sourceList, targetClazz, (String[]) null);
    }

    public static <T> T mapToObect(Map<String, ?> sourceMap, Class<T> targetClazz, String... ignoreFields) {
        T target = null;
        // A null or empty map gives null.
        if (!isEmpty(sourceMap)) {
            try {
                target = getInstance(targetClazz);
                List<Field> targetFieldsList = getFieldsList(targetClazz);
                for (Field targetField : targetFieldsList) {
                    if (ignoreFieldsInvoke(targetField, ignoreFields)) {
                        continue;
                    }
                    Object value = sourceMap.get(targetField.getName());
                    // Missing keys are skipped for primitive fields, which cannot take null;
                    // reference fields are set to null instead, overwriting any default.
                    if (value == null && targetField.getType().isPrimitive()) {
                        continue;
                    }
                    targetField.set(target, value);
                }
            } catch (Exception e) {
                throw new RuntimeException("sourceMap 转 " + targetClazz.getName() + " 失败\n" + e.getMessage(), e);
            }
        }
        return target;
    }

    public static LinkedHashMap<String, Object> objectToMap(Object source, String... ignoreFields) {
        LinkedHashMap<String, Object> targetMap = null;
        if (source != null) {
            targetMap = new LinkedHashMap<>();
            Class<?> sourceClazz = source.getClass();
            try {
                List<Field> sourceFieldsList = getFieldsList(sourceClazz);
                for (Field sourceField : sourceFieldsList) {
                    Object value = sourceField.get(source);
                    // Null values are left out, and entries follow cached field order: the class's
                    // own fields come before those of its superclasses.
                    if (!ignoreFieldsInvoke(sourceField, ignoreFields) && value != null) {
                        targetMap.put(sourceField.getName(), value);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(sourceClazz.getName() + " 转 targetMap 失败\n" + e.getMessage(), e);
            }
        }
        return targetMap;
    }

    /**
     * Unsynchronized fast path; a miss falls through to addClazzCache, which rechecks under a
     * lock.
     */
    private static ClazzCache getCacheFromPool(Class<?> clazz) throws Exception {
        ClazzCache clazzCache = CACHE_POOL.get(clazz);
        if (clazzCache == null) {
            clazzCache = addClazzCache(clazz);
        }
        return clazzCache;
    }

    private static ClazzCache addClazzCache(Class<?> clazz) throws NoSuchMethodException, SecurityException {
        // Locks on the Class object so two threads do not build the same entry; the re-read below
        // returns an entry another thread finished in the meantime.
        synchronized (clazz) {
            LogUtils.info("HjBeanUtil begins adding class cache, class=" + clazz.getName());

            ClazzCache clazzCache = CACHE_POOL.get(clazz);
            if (clazzCache == null) {
                clazzCache = new ClazzCache();
                List<Field> fieldsList = new ArrayList<>();
                Set<String> fieldNamesSet = new HashSet<>();

                // Walks up to but not including Object. Because the name set keeps the first
                // occurrence, a subclass field hides a same-named superclass field.
                for (Class<?> currentClazz = clazz; currentClazz != Object.class; currentClazz = currentClazz.getSuperclass()) {
                    Field[] fields = currentClazz.getDeclaredFields();
                    for (Field field : fields) {
                        // Final fields are skipped, so copies never try to write them.
                        if (!Modifier.isFinal(field.getModifiers())) {
                            try {
                                field.setAccessible(true);
                                if (fieldNamesSet.add(field.getName())) {
                                    fieldsList.add(field);
                                    clazzCache.put(field.getName(), field);
                                }
                            } catch (Exception e) {
                                LogUtils.warning(e.getMessage());
                            }
                        }
                    }
                    clazzCache.put(FIELDS_LIST, fieldsList);
                }
                // Enums get no constructor entry. For other classes without a no-argument
                // constructor, the lookup fails, is logged, and no entry is stored.
                if (!clazz.isEnum()) {
                    try {
                        Constructor<?> constructor = clazz.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        clazzCache.put(CONSTRUCT_KEY, constructor);
                    } catch (Exception e) {
                        LogUtils.warning(e.getMessage());
                    }
                }

                CACHE_POOL.put(clazz, clazzCache);
            }
            return clazzCache;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getInstance(Class<T> clazz) throws Exception {
        ClazzCache cache = getCacheFromPool(clazz);
        // The constructor comes from the cache; with no entry, creating the instance fails and the
        // calling conversion rethrows it as a RuntimeException.
        Constructor<T> constructor = (Constructor<T>) cache.get(CONSTRUCT_KEY);
        return constructor.newInstance();
    }

    @SuppressWarnings("unchecked")
    public static List<Field> getFieldsList(Class<?> clazz) throws Exception {
        ClazzCache sourceCache = getCacheFromPool(clazz);
        return (List<Field>) sourceCache.get(FIELDS_LIST);
    }

    /**
     * Per-class map holding Field values by name plus the two reserved keys.
     */
    static class ClazzCache extends ConcurrentHashMap<String, Object> {
        private static final long serialVersionUID = 688480073708628721L;
    }

    /**
     * Global cache keyed by class and shared by every conversion; entries are never removed.
     */
    static class CachePool extends ConcurrentHashMap<Class<?>, ClazzCache> {

        private static final long serialVersionUID = -6321066791324989547L;
    }


    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Null and zero-size maps both count as empty; mapToObect relies on this to return null.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

}
