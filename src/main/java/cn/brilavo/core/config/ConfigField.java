/*
 * Runtime field annotation read by BaseConfig: value is the YAML path, type selects the conversion
 * branch, and description appears only in the error log.
 */
package cn.brilavo.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigField {

    /**
     * 配置字段名称
     *
     * @return 配置字段名称
     */
    String value();

    /**
     * 配置字段描述
     *
     * @return 配置字段描述
     */
    String description() default "";

    /**
     * 配置字段类型
     *
     * @return 配置字段类型
     */
    Class<?> type() default String.class;

}
