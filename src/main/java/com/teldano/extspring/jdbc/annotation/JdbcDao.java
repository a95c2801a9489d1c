package com.teldano.extspring.jdbc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识JdbcDaoSupport子类，注册为bean并注入数据源
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JdbcDao {

	/**
	 * 数据源bean的id，可以是 ${key} 形式的配置
	 * @return
	 */
	public String dataSource() default "dataSource";

}
