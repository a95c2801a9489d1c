/*
 * Test processor for @Named. It builds a root definition for the annotated class and stores the
 * annotation's value in the id attribute, which the base class uses as the bean name.
 */
package com.teldano.extspring.annotationbean.processor;

import com.teldano.extspring.annotationbean.annotation.AnnotationProcessr;
import com.teldano.extspring.annotationbean.support.AbstractAnnotationProcessr;

import java.lang.annotation.Annotation;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;

@AnnotationProcessr
public class NamedProcessr extends AbstractAnnotationProcessr {

	@Override
	public Class<? extends Annotation> getAnnotation() {
		return Named.class;
	}

	@Override
	public BeanDefinition classParseBeanDefinition(Class<?> clazz, Annotation annotation) {
		BeanDefinition definition = BeanDefinitionBuilder.rootBeanDefinition(clazz).getBeanDefinition();
		// For Service this sets id to namedService.
		definition.setAttribute("id", ((Named) annotation).value());
		return definition;
	}
}
