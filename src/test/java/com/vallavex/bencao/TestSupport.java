package com.vallavex.bencao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallavex.bencao.tools.UserManager;

import org.json.JSONObject;
import org.privirix.core.tools.CoreContext;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the Robolectric tests: the stand-in server, waiting on the main looper, a logged-in user. */
public final class TestSupport {
    private static StubServer server;
    private static int users;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's base URL at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("bencao.api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper, moving its clock on 50 ms a step so that layout passes and animations
     * run, until the condition holds; false after 10 s.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Sends a request to the stand-in server and returns the answer's envelope. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Registers a new account on the server and returns its phone number (password "123456"). */
    public static String registerUser() throws Exception {
        return registerUser(null);
    }

    /** The same, with this recommend code (none when null); fails unless the server accepts both steps. */
    public static synchronized String registerUser(String recommend) throws Exception {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L + users++);
        JSONObject sent = post("sendsms", new JSONObject().put("account", phone).put("type", 1));
        assertEquals(sent.toString(), 200, sent.getInt("status"));
        JSONObject registered = post("registers", new JSONObject().put("account", phone).put("pwd", "123456")
                .put("code", server().lastSmsCode(phone)).put("recommend", recommend));
        assertEquals(registered.toString(), 200, registered.getInt("status"));
        return phone;
    }

    /** Registers and logs in a new user the way LoginPresenter stores one; returns the uid. */
    public static String login() throws Exception {
        String phone = registerUser();
        JSONObject answer = post("login", new JSONObject().put("account", phone).put("pwd", "123456"));
        String data = answer.getJSONObject("data").toString();
        String uid = new JSONObject(data).getString("uid");
        UserManager.instance().login(uid, data);
        return uid;
    }

    /** The activity's fragment of this type. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Turns the network that NetworkHelper reads off, or on again. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) CoreContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void logout() {
        if (UserManager.instance().isLogin()) {
            UserManager.instance().logout();
        }
    }
}
