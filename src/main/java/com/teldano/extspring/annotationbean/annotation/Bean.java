package com.teldano.extspring.annotationbean.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a bean declaration, and it is kept at runtime so reflection can read it. Every
 * attribute has a default, so set only the ones you need.
 */
@Target( { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Bean {
	
	// bean属性
	public final static String BEAN_SCOPE_SINGLETON = "singleton";
	// These are the scope values other than singleton. scope() defaults to singleton, so leave it
	// out unless one of these is wanted.
	public final static String BEAN_SCOPE_PROTOTYPE = "prototype";
	public final static String BEAN_SCOPE_REQUEST = "request";
	public final static String BEAN_SCOPE_SESSION = "session";
	public final static String BEAN_SCOPE_GLOBAL_SESSION = "globalSession";
	
	/**
	 * Bean的id
	 * @return
	 */
	String id() default "";
	
	/**
	 * Bean的class的完整类名
	 * @return
	 */
	String classes() default "";
	
	/**
	 * Bean属性scope
	 * @return
	 */
	String scope() default BEAN_SCOPE_SINGLETON;
	
	/**
	 * bean属性 parent
	 * @return
	 */
	String parent() default "";
	
	/**
	 * bean属性 abstract
	 * @return
	 */
	boolean beanAbstract() default false;
	
	/**
	 * bean属性 init-method
	 * @return
	 */
	String initMethodName() default "";
	
	/**
	 * bean属性 destroy-method
	 * @return
	 */
	String destroyMethodName() default "";
	
	/**
	 * bean属性 factory-method
	 * @return
	 */
	String factoryMethod() default "";
	
	/**
	 * bean属性 lazy-init
	 * @return
	 */
	boolean lazyInit() default false;
	
	
	/**
	 * bean的property-list
	 * @return
	 */
	Property[] propertys() default {};
	
	/**
	 * 描述
	 * @return
	 */
	String remark() default "";
	
}
