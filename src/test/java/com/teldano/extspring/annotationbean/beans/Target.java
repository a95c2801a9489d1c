/*
 * Bean class for the fixtures: setters receive the injected properties, start flips started as the
 * init method, and package-visible fields let tests read the results.
 */
package com.teldano.extspring.annotationbean.beans;

import java.util.List;
import java.util.Map;

public class Target {
	String message;
	Object target;
	List<String> items;
	Map<String, String> options;
	boolean started;

	public void start() {
		started = true;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}
}
