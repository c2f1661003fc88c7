package com.garlaria.naming;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.garlaria.naming.jsonBean.HttpClientUtils;
import com.garlaria.naming.jsonBean.myApplication;
import com.garlaria.naming.jsonBean.nameAllDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.NamingServer;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected NamingServer server;
    protected myApplication app;

    @Before
    public void startServer() throws Exception {
        server = NamingServer.start(0);
        HttpClientUtils.server = server.url();
        app = (myApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port where nothing listens, so the requests it makes until networkUp fail. */
    protected static void networkDown() throws java.io.IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            HttpClientUtils.server = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    protected void networkUp() {
        HttpClientUtils.server = server.url();
    }

    /** Posts through HttpClientUtils to one of myApplication's API keys and waits for the reply. */
    protected Map<String, Object> call(String key, String params) throws InterruptedException {
        final String[] reply = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpClientUtils.post(HttpClientUtils.getURL(app.getapiAdress().get(key)), params, new HttpClientUtils.OnRequestCallBack() {
            public void onSuccess(String result) {
                reply[0] = result;
                done.countDown();
            }

            public void onError(String result) {
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        return JSON.parseObject(reply[0]);
    }

    protected int createOrder(String uid, int type, String name) throws InterruptedException {
        Map<String, Object> reply = call("createOrder", "uid=" + uid + "&order_type=" + type + "&name=" + name
                + "&sex=1&date_birth=2024-05-01 08&birth_place=北京");
        return (int) ((Map<String, Object>) reply.get("data")).get("order_id");
    }

    /** The order's names and analysis, kept on myApplication as the app does before showing them. */
    protected Map<String, Object> loadNames(int orderId) throws InterruptedException {
        Map<String, Object> data = (Map<String, Object>) call("getname", "order_id=" + orderId).get("data");
        app.setServerOrderID(String.valueOf(orderId));
        app.setNameAllDataInfo(new nameAllDataInfo(data));
        return data;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive off it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the app started, waiting for it. */
    protected static Intent nextStarted(android.app.Activity from) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }
}
