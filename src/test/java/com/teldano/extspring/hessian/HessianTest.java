/*
 * End-to-end Hessian check: a Jetty server hosts a DispatcherServlet whose web context is filled
 * by scanning the server package. A separate client context scans the client package to get a
 * proxy. The client's URL placeholder is resolved from an environment entry built from the
 * server's actual port.
 */
package com.teldano.extspring.hessian;

import static org.junit.Assert.assertEquals;

import com.teldano.extspring.annotationbean.CustomizeApplicationContextInitializer;
import com.teldano.extspring.hessian.client.HelloClient;

import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

public class HessianTest {

	@Test
	public void clientCallsServerOverHttp() throws Exception {
		CustomizeApplicationContextInitializer serverInitializer = new CustomizeApplicationContextInitializer();
		serverInitializer.setBasePackage("com.teldano.extspring.hessian.server");
		DispatcherServlet dispatcher = new DispatcherServlet();
		// A configurable web context class is needed so the initializer can be applied before
		// refresh.
		dispatcher.setContextClass(AnnotationConfigWebApplicationContext.class);
		dispatcher.setContextInitializers(serverInitializer);
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// No port is set, so Jetty binds a free one, and getLocalPort reports it after start.
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler handler = new ServletContextHandler();
		ServletHolder holder = new ServletHolder(dispatcher);
		// Initializes the servlet, and with it its context, when the server starts rather than on
		// the first request.
		holder.setInitOrder(1);
		// Every path goes to the dispatcher, which serves /hello through the exporter registered
		// under that uri.
		handler.addServlet(holder, "/*");
		server.setHandler(handler);
		server.start();
		try {
			GenericApplicationContext client = new GenericApplicationContext();
			client.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Collections.<String, Object>singletonMap(
					"hello.url", "http://127.0.0.1:" + connector.getLocalPort() + "/hello")));
			CustomizeApplicationContextInitializer clientInitializer = new CustomizeApplicationContextInitializer();
			clientInitializer.setBasePackage("com.teldano.extspring.hessian.client");
			clientInitializer.initialize(client);
			client.refresh();
			// times 2 makes the server repeat the greeting twice.
			assertEquals("hello Ann;hello Ann;", client.getBean("helloClient", HelloClient.class).hello("Ann", 2));
			client.close();
		} finally {
			server.stop();
		}
	}
}
