/*
 * Checks that classes marked @AnnotationProcessr in a scanned package take effect. One processor
 * maps @Named classes to beans, and another that declares no annotation must make the scan fail.
 */
package com.teldano.extspring.annotationbean;

import static org.junit.Assert.assertTrue;

import com.teldano.extspring.annotationbean.exception.AnnotationNullException;
import com.teldano.extspring.annotationbean.processor.Service;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class ProcessrTest {

	/**
	 * Runs the initializer on a fresh context before refresh, so the scanned definitions exist
	 * when beans are created.
	 */
	private GenericApplicationContext scan(String basePackage) {
		GenericApplicationContext ctx = new GenericApplicationContext();
		CustomizeApplicationContextInitializer initializer = new CustomizeApplicationContextInitializer();
		initializer.setBasePackage(basePackage);
		initializer.initialize(ctx);
		ctx.refresh();
		return ctx;
	}

	@Test
	public void userProcessorRegistersAnnotatedClass() {
		GenericApplicationContext ctx = scan("com.teldano.extspring.annotationbean.processor");
		// The bean name comes from Named's value, which is passed as the definition's id
		// attribute.
		assertTrue(ctx.getBean("namedService") instanceof Service);
		ctx.close();
	}

	@Test(expected = AnnotationNullException.class)
	public void processorWithoutAnnotationStopsScan() {
		scan("com.teldano.extspring.annotationbean.nullprocessor");
	}
}
