/*
 * Starts the backend double before each test and points the app's base and H5 URLs at it, then
 * stops it afterwards. server is public so that tests can change its state.
 */
package com.rs.dhb.testsupport;

import com.rs.dhb.config.C;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/** 每个测试在空闲的本机端口上启动后端替身，并把 C.BaseUrl 指向它 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0).start();
        C.BaseUrl = server.getBaseUrl();
        C.H5Url = C.BaseUrl + "h5";
    }

    @Override
    protected void after() {
        server.stop();
    }
}
