/*
 * Checks @Beans field declarations through two entry points, the initializer and the scanner bean.
 * Both run against one set of assertions that differ only in where greeting.message comes from.
 */
package com.teldano.extspring.annotationbean.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldano.extspring.annotationbean.CustomizeAnnotationBeanScanner;
import com.teldano.extspring.annotationbean.CustomizeApplicationContextInitializer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;

public class BeansTest {

	@Test
	public void initializerRegistersBeanFields() {
		GenericApplicationContext ctx = new GenericApplicationContext();
		// Added first so this source wins when ${greeting.message} is resolved.
		ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
				Collections.<String, Object>singletonMap("greeting.message", "from environment")));
		CustomizeApplicationContextInitializer initializer = new CustomizeApplicationContextInitializer();
		initializer.setBasePackage("com.teldano.extspring.annotationbean.beans");
		initializer.initialize(ctx);
		ctx.refresh();
		assertBeans(ctx, "from environment");
		ctx.close();
	}

	@Test
	public void scannerRegistersBeanFields() {
		// The XML-configured context is expected to supply greeting.message as "from
		// configProperties".
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("com/teldano/extspring/annotationbean/beans/scanner.xml");
		assertBeans(ctx, "from configProperties");
		ctx.close();
		// configProperties is optional: without it a placeholder leaves the property null.
		GenericApplicationContext plain = new GenericApplicationContext();
		// The scanner is registered as an ordinary bean with only basePackage set.
		plain.registerBean(CustomizeAnnotationBeanScanner.class,
				bd -> bd.getPropertyValues().add("basePackage", "com.teldano.extspring.annotationbean.beans"));
		plain.refresh();
		assertNull(plain.getBean("greeting", Target.class).message);
		plain.close();
	}

	private void assertBeans(AbstractApplicationContext ctx, String message) {
		Target other = ctx.getBean("other", Target.class);
		assertEquals("plain", other.message);
		// Lazy init is read from the definition, since fetching the bean would not reveal it.
		assertTrue(ctx.getBeanFactory().getBeanDefinition("greeting").isLazyInit());
		Target greeting = ctx.getBean("greeting", Target.class);
		// Prototype scope means a second lookup returns a different instance.
		assertNotSame(greeting, ctx.getBean("greeting"));
		// The configured init method, start, has run.
		assertTrue(greeting.started);
		assertEquals(message, greeting.message);
		// ref = other injects the same singleton the context holds under that name.
		assertSame(other, greeting.target);
		assertEquals(Arrays.asList("a", "b"), greeting.items);
		assertEquals(Collections.singletonMap("k", "v"), greeting.options);
	}
}
