/*
 * Holds one required string value and serves as a list element inside Property.list(); only local
 * variables may carry it directly.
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
public @interface Element {
	
	/**
	 * element值
	 * @return
	 */
	public String value();
	
}
