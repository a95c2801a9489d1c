/*
 * Base for custom annotation processors: a subclass names one annotation and turns each class
 * carrying it into a BeanDefinition. init copies the context, properties and environment into
 * protected fields. Those fields stay null until init runs, so classParseBeanDefinition can rely
 * on them only after that call.
 */
package com.teldano.extspring.annotationbean.support;

import java.lang.annotation.Annotation;
import java.util.Properties;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;

/**
 * 自定义注解处理器的基类，子类以 @AnnotationProcessr 标识
 */
public abstract class AbstractAnnotationProcessr {

	protected ConfigurableApplicationContext applicationContext;

	protected Properties properties;

	protected Environment environment;

	/**
	 * 该处理器处理的注解，不能为null
	 */
	public abstract Class<? extends Annotation> getAnnotation();

	public void init(ConfigurableApplicationContext applicationContext, Properties properties, Environment environment) {
		this.applicationContext = applicationContext;
		this.properties = properties;
		this.environment = environment;
	}

	/**
	 * 解析带该注解的类为BeanDefinition，需设置属性"id"作为bean名称；返回null则跳过该类
	 */
	public abstract BeanDefinition classParseBeanDefinition(Class<?> clazz, Annotation annotation);
}
