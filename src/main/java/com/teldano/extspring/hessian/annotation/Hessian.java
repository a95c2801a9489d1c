package com.teldano.extspring.hessian.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识Hessian服务接口：服务端注册导出器，客户端注册代理
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Hessian {

	/**
	 * 服务端为导出器的bean名称，客户端为服务地址（可以是 ${key} 形式的配置）
	 * @return
	 */
	public String uri() default "";

	/**
	 * 是否为服务端
	 * @return
	 */
	public boolean server() default false;

	/**
	 * 客户端是否支持方法重载
	 * @return
	 */
	public boolean overloadEnabled() default false;

	/**
	 * 服务端导出的实现类
	 * @return
	 */
	public Class<?> serverImpl() default Object.class;

}
