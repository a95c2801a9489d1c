/*
 * Pairs a required key string with a required value string and serves as a map entry inside
 * Property.map(); only local variables may carry it directly.
 */
package com.teldano.extspring.annotationbean.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.LOCAL_VARIABLE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Entry {
	
	/**
	 * key的名字
	 * @return
	 */
	public String key();
	
	/**
	 * value的名称
	 * @return
	 */
	public String value();
	
}
