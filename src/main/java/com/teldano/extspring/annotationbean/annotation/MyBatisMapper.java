/*
 * Marks a type with container ids for a SqlSessionFactory and a SqlSessionTemplate, both empty
 * strings by default, plus an addToConfig flag that defaults to true.
 */
package com.teldano.extspring.annotationbean.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps these values readable by reflection.
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MyBatisMapper {
	
	/**
	 * 容器中SqlSessionFactory的id
	 * @return
	 */
	public String sqlSessionFactory() default "";
	
	/**
	 * 容器中SqlSessionTemplate的id
	 * @return
	 */
	public String sqlSessionTemplate() default "";
	
	/**
	 * 是否添加到配置中
	 * @return
	 */
	public boolean addToConfig() default true;
	
}
