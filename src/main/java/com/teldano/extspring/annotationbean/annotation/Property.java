/*
 * Describes one bean property by a required name plus optional value, ref, list and map; every
 * optional member defaults to empty, and list and map nest Element and Entry annotations.
 */
package com.teldano.extspring.annotationbean.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The local-variable target does not stop its use as values in Bean.propertys().
 */
@Target( { ElementType.LOCAL_VARIABLE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Property {
	
	/**
	 * bean.property的名字
	 * @return
	 */
	String name();
	
	/**
	 * 需要注入到bean.property中的具体值
	 * 
	 * @return
	 */
	String value() default "";
	
	
	/**
	 * 需要注入到bean.property中的【引用】对象
	 * @return
	 */
	String ref() default "";
	
	
	/**
	 * 当property为list列表时，它的元素
	 * 
	 * @return
	 */
	Element[] list() default {};
	
	
	/**
	 * 当property为map时，它的条目
	 * 
	 * @return
	 */
	Entry[] map() default {};
	
}
