/*
 * Client interface whose proxy URL comes from the hello.url property.
 */
package com.teldano.extspring.hessian.client;

import com.teldano.extspring.hessian.annotation.Hessian;

@Hessian(uri = "${hello.url}")
public interface HelloClient {
	String hello(String name, int times);
}
