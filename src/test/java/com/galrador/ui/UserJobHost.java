package com.galrador.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.PrivacyPolicyHelper;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.stub.iotcloud.CloudRequest;
import com.galrador.stub.iotcloud.IotCloudServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the user module's job tests share: a signed-in user (id 42, alex@example.com, token, the
 * given password at the cloud stand-in, whose address the app's "service_host" setting holds),
 * starting a screen by its Intent, letting the answers and posted work run, and what reached the
 * stand-in.
 */
final class UserJobHost {
    private UserJobHost() {
    }

    static IotCloudServer signedIn(String password) throws java.io.IOException {
        PrivacyPolicyHelper.agree();
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        IotCloudServer cloud = new IotCloudServer().start();
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        SpUtils.getInstance().put("LOGIN_TOKEN", "Bearer token-42");
        SpUtils.getInstance().put("name", "Alex");
        UserInfoStore.INSTANCE.setUserIdString("42");
        UserInfoStore.INSTANCE.setAccount("alex@example.com");
        cloud.store().put("account.password", password);
        // ARouter keeps the first test's application; routes opened without a context start from this one
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, ApplicationProvider.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return cloud;
    }

    /** An account the cloud stand-in knows, to sign in with: its profile (destroyed: its state) and password. */
    static void register(IotCloudServer cloud, String account, String password, String destroyed) {
        java.util.Map<String, com.google.gson.JsonObject> registry = cloud.store().get("account.registry", new java.util.HashMap<>());
        com.google.gson.JsonObject profile = new com.google.gson.JsonObject();
        profile.addProperty("userId", "7");
        profile.addProperty("name", "Lin");
        profile.addProperty(account.contains("@") ? "email" : "phone", account);
        profile.addProperty("destroyed", destroyed);
        registry.put(account, profile);
        cloud.store().put("account.registry", registry);
        java.util.Map<String, String> passwords = cloud.store().get("account.passwords", new java.util.HashMap<>());
        passwords.put(account, password);
        cloud.store().put("account.passwords", passwords);
    }

    /** The button showing that text in the latest dialog. */
    static android.widget.Button dialogButton(String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text,
                android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View view : found) {
            if (view instanceof android.widget.Button) {
                return (android.widget.Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Ends a test: stops the cloud stand-in and forgets this test's application, which AppContext
     * keeps in a static that outlives the test (a later test with another Application would reach
     * this one's preferences).
     */
    static void end(IotCloudServer cloud) throws ReflectiveOperationException {
        cloud.stop();
        java.lang.reflect.Field app = com.galrador.base.AppContext.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
    }

    static <A extends Activity> A launch(Class<A> screen) {
        return launch(screen, new Intent(ApplicationProvider.getApplicationContext(), screen));
    }

    static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The bodies the app sent to one path, oldest first. */
    static List<String> sent(IotCloudServer cloud, String method, String path) {
        List<String> bodies = new ArrayList<>();
        for (CloudRequest request : cloud.requests()) {
            if (request.method.equals(method) && request.path.replaceFirst("^/+", "").equals(path)) {
                bodies.add(request.body);
            }
        }
        return bodies;
    }

    /** A file host on 127.0.0.1 (the app's download CDN, a firmware store): path -> bytes. */
    static com.sun.net.httpserver.HttpServer files(java.util.Map<String, byte[]> files) throws java.io.IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(com.sun.net.httpserver.HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
