package com.dralavan.cheapshopping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dralavan.cheapshopping.stubs.ApiStandIn;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Test helper: points the app at the API stand-in (started once) or at a closed port, and runs the app. */
class Harness {

    static final String NO_CONNECTION =
            "Make sure you have a stable internet connection or our servers are down for maintainance!";

    static String api;

    static void apiUp() throws IOException {
        if (api == null)
            api = "http://127.0.0.1:" + ApiStandIn.start(0).getAddress().getPort();
        System.setProperty("cheapshopping.api", api);
    }

    static void apiDown() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("cheapshopping.api", "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    /** The fragment that MainActivity's pager holds on a tab. */
    static Object tab(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return activity.adapter.instantiateItem(pager, position);
    }

    /** The Hot Products tab of a new MainActivity, once its products have loaded. */
    static TopProducts loadedHotTab(MainActivity activity) throws InterruptedException {
        final TopProducts hot = (TopProducts) tab(activity, 0);
        waitFor(() -> hot.recyclerView.getAdapter() != null);
        return hot;
    }

    /** A card of the list, bound by the list's own adapter. */
    static RecyclerView.ViewHolder card(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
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
