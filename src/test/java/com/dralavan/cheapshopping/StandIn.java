package com.dralavan.cheapshopping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralavan.cheapshopping.stubs.ApiStandIn;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Test helper: points the app at the API stand-in, started once, or at a port where nothing listens. */
class StandIn {

    static String api;

    static void up() throws IOException {
        if (api == null)
            api = "http://127.0.0.1:" + ApiStandIn.start(0).getAddress().getPort();
        System.setProperty("cheapshopping.api", api);
    }

    static void down() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("cheapshopping.api", "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    /** Runs the main looper, where Volley delivers, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
