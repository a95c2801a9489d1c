/*
 * Test fixture: each @Bean field of this @Beans class declares one bean definition.
 */
package com.teldano.extspring.annotationbean.beans;

import com.teldano.extspring.annotationbean.annotation.Bean;
import com.teldano.extspring.annotationbean.annotation.Beans;
import com.teldano.extspring.annotationbean.annotation.Element;
import com.teldano.extspring.annotationbean.annotation.Entry;
import com.teldano.extspring.annotationbean.annotation.Property;

@Beans
public class BeanConfig {

	/**
	 * There is no id, so the bean takes the field's name, other, and the field's type, Target.
	 */
	@Bean(propertys = @Property(name = "message", value = "plain"))
	Target other;

	/**
	 * The field is Object, so classes supplies the type. The test expects a fresh instance per
	 * lookup, lazy init, a call to start, and the placeholder resolved per context.
	 */
	@Bean(id = "greeting", classes = "com.teldano.extspring.annotationbean.beans.Target", scope = Bean.BEAN_SCOPE_PROTOTYPE,
			lazyInit = true, initMethodName = "start", propertys = {
			@Property(name = "message", value = "${greeting.message}"),
			@Property(name = "target", ref = "other"),
			@Property(name = "items", list = { @Element("a"), @Element("b") }),
			@Property(name = "options", map = @Entry(key = "k", value = "v")) })
	Object greetingField;
}
