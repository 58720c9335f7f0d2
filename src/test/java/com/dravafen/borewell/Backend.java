package com.dravafen.borewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rigserver.RigServer;

/** Test helpers: the server stand-in in this JVM, the played device, and waits for replies. */
final class Backend {

    static {
        try {
            HttpServer server = RigServer.start(0, "stubs/server/rigserver/data.tsv");
            System.setProperty("borewell.domain", "http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void device() {
        LaunchExample.playDevice();
    }

    /** Runs the main looper, where Volley hands its replies, a frame at a time until done holds. */
    static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that from started last, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen of a signed-in user, once its profile has loaded. */
    static MainActivity home(String userId) {
        Session session = new Session(RuntimeEnvironment.getApplication());
        session.setUserId(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !MainActivity.session.getName().isEmpty());
        return main;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Map<String, String> user(String column, String value) {
        for (Map<String, String> u : RigServer.tables.get("user")) {
            if (u.get(column).equals(value)) return u;
        }
        return null;
    }

    static boolean sent(String sms) {
        return RigServer.sms.contains(sms);
    }
}
