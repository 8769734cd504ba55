/*
 * Starts a server through Launch before each test and stops it afterwards; a subclass may reassign
 * the protected field.
 */
package com.eltevan.jsxmshop;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

/**
 * 每个测试用一个新的服务器替身（数据重新读入）
 **/
public abstract class WithShopServer {

	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = Launch.startServer();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}
}
