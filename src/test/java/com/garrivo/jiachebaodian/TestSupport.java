package com.garrivo.jiachebaodian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.garrivo.jiachebaodian.activity.MainActivity;
import com.hfd.common.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the tests: the stub server behind api.host, waiting for OkHttp, the bank. */
public final class TestSupport {
    private TestSupport() {
    }

    public static StubServer startServer() {
        StubServer server = StubServer.start();
        System.setProperty("api.host", server.url());
        return server;
    }

    /** The stub server behind api.host for the length of one test. */
    public static final class Server extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** "path?query" of every request the server received. */
        public List<String> requests() {
            return server.requests();
        }
    }

    /** Points api.host at a closed port, so every request fails. */
    public static void serverDown() {
        System.setProperty("api.host", "http://127.0.0.1:1");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (OkHttp answers on its own thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /**
     * Runs the main looper, its clock moving on 100 ms a step, until the activity has started
     * another one (for starts posted with a delay); gives that Intent.
     */
    public static Intent awaitStarted(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("no activity started");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return intent;
    }

    public static <T extends Activity> T launch(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(JXJLApplication.getInstance(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** The bank as the program gets it: the database opened as WelcomeActivity does, then MainActivity's download. */
    public static MainActivity downloadBank() {
        JXJLApplication.getInstance().initLitePal();
        MainActivity main = launch(MainActivity.class, null);
        await(() -> (boolean) SPUtils.getParam("isDownlaodData1", false)
                && (boolean) SPUtils.getParam("isDownlaodData4", false));
        return main;
    }

    /** The activity the given one started last, as Robolectric recorded it. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
