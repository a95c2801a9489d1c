/*
 * Repeats "hello name;" the given number of times, so Ann with 2 gives "hello Ann;hello Ann;".
 */
package com.teldano.extspring.hessian.server;

public class HelloServiceImpl implements HelloService {

	public String hello(String name, int times) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++) {
			sb.append("hello ").append(name).append(';');
		}
		return sb.toString();
	}
}
