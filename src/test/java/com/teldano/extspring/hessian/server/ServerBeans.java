/*
 * Declares helloServiceImpl as a bean in the server's scanned package.
 */
package com.teldano.extspring.hessian.server;

import com.teldano.extspring.annotationbean.annotation.Bean;
import com.teldano.extspring.annotationbean.annotation.Beans;

@Beans
public class ServerBeans {

	@Bean
	HelloServiceImpl helloServiceImpl;
}
