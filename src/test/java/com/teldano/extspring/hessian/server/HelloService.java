/*
 * Server interface exported under /hello, with HelloServiceImpl as its implementation.
 */
package com.teldano.extspring.hessian.server;

import com.teldano.extspring.hessian.annotation.Hessian;

@Hessian(server = true, uri = "/hello", serverImpl = HelloServiceImpl.class)
public interface HelloService {
	String hello(String name, int times);
}
