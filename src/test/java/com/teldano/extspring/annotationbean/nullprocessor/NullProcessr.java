/*
 * Discoverable processor whose getAnnotation returns null. It sits alone in its package, so
 * scanning that package makes ProcessrTest expect AnnotationNullException.
 */
package com.teldano.extspring.annotationbean.nullprocessor;

import com.teldano.extspring.annotationbean.annotation.AnnotationProcessr;
import com.teldano.extspring.annotationbean.support.AbstractAnnotationProcessr;

import java.lang.annotation.Annotation;

import org.springframework.beans.factory.config.BeanDefinition;

@AnnotationProcessr
public class NullProcessr extends AbstractAnnotationProcessr {

	@Override
	public Class<? extends Annotation> getAnnotation() {
		return null;
	}

	@Override
	public BeanDefinition classParseBeanDefinition(Class<?> clazz, Annotation annotation) {
		return null;
	}
}
