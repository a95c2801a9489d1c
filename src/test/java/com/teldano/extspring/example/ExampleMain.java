/*
 * Runnable example of annotation-declared beans. The @Bean fields of this class define a friend
 * and a greeter, and the initializer registers them from the package scan. main prints every
 * registered bean, then the greeter's injected values.
 */
package com.teldano.extspring.example;

import com.teldano.extspring.annotationbean.CustomizeApplicationContextInitializer;
import com.teldano.extspring.annotationbean.annotation.Bean;
import com.teldano.extspring.annotationbean.annotation.Beans;
import com.teldano.extspring.annotationbean.annotation.Element;
import com.teldano.extspring.annotationbean.annotation.Entry;
import com.teldano.extspring.annotationbean.annotation.Property;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Example: beans declared with @Beans/@Bean, registered by CustomizeApplicationContextInitializer.
 */
@Beans
public class ExampleMain {

	/**
	 * Without an id, the bean is named after the field, friend, and built as a Greeter.
	 */
	@Bean(propertys = @Property(name = "text", value = "I am the friend"))
	Greeter friend;

	/**
	 * text is a placeholder filled from the environment source added in main, and friend refers to
	 * the bean above. tags and settings become a list and a map.
	 */
	@Bean(id = "greeter", propertys = {
			@Property(name = "text", value = "${greeting.text}"),
			@Property(name = "friend", ref = "friend"),
			@Property(name = "tags", list = { @Element("spring"), @Element("annotation") }),
			@Property(name = "settings", map = @Entry(key = "language", value = "en")) })
	Greeter greeter;

	/**
	 * Public static nested class with setters, so the container can instantiate it and inject each
	 * property by name.
	 */
	public static class Greeter {
		public String text;
		public Greeter friend;
		public List<String> tags;
		public Map<String, String> settings;

		public void setText(String text) { this.text = text; }
		public void setFriend(Greeter friend) { this.friend = friend; }
		public void setTags(List<String> tags) { this.tags = tags; }
		public void setSettings(Map<String, String> settings) { this.settings = settings; }
	}

	public static void main(String[] args) {
		GenericApplicationContext ctx = new GenericApplicationContext();
		// Added first so greeting.text resolves to "Hello from the Environment".
		ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("example",
				Collections.<String, Object>singletonMap("greeting.text", "Hello from the Environment")));
		CustomizeApplicationContextInitializer initializer = new CustomizeApplicationContextInitializer();
		initializer.setBasePackage("com.teldano.extspring.example");
		// Must run before refresh so the scanned definitions are in place.
		initializer.initialize(ctx);
		ctx.refresh();
		for (String name : ctx.getBeanDefinitionNames()) {
			System.out.println("registered: " + name + " -> " + ctx.getType(name).getName());
		}
		Greeter greeter = ctx.getBean("greeter", Greeter.class);
		System.out.println("greeter.text     = " + greeter.text);
		System.out.println("greeter.friend   = " + greeter.friend.text);
		System.out.println("greeter.tags     = " + greeter.tags);
		System.out.println("greeter.settings = " + greeter.settings);
		ctx.close();
	}
}
