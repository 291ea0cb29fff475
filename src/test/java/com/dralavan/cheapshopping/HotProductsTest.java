package com.dralavan.cheapshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotProductsTest {

    static TopProductsAdapter.PostViewHolder card(RecyclerView list, int position) {
        return (TopProductsAdapter.PostViewHolder) Harness.card(list, position);
    }

    @Test
    public void hotProductsLoadIntoATwoColumnGrid() throws Exception {
        Harness.apiUp();
        TopProducts hot = Harness.loadedHotTab(Robolectric.setupActivity(MainActivity.class));

        assertEquals(View.GONE, hot.pb.getVisibility());
        assertEquals(2, ((GridLayoutManager) hot.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(13, hot.recyclerView.getAdapter().getItemCount());

        TopProductsAdapter.PostViewHolder first = card(hot.recyclerView, 0);
        assertEquals("Men Quartz Watch Stainless Steel Mesh", first.r_heading.getText().toString());
        assertEquals("$12.5 ", first.r_subheading.getText().toString());
        assertEquals("$25.0", first.discount.getText().toString());
        assertTrue((first.discount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("320+ sold in last 7 days", first.sales.getText().toString());
        assertEquals("10+ sold in last 7 days", card(hot.recyclerView, 2).sales.getText().toString());
        assertEquals("$1299.0 ", card(hot.recyclerView, 12).r_subheading.getText().toString());
    }

    @Test
    public void fabChangesTheCategory() throws Exception {
        Harness.apiUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final TopProducts hot = Harness.loadedHotTab(activity);
        final RecyclerView.Adapter before = hot.recyclerView.getAdapter();

        activity.findViewById(R.id.iv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CHANGE CATEGORY", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(9, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 8, 8); // Watches
        Harness.waitFor(() -> hot.recyclerView.getAdapter() != before);

        assertEquals(3, hot.recyclerView.getAdapter().getItemCount());
        assertEquals("Women Sport Watch LED Digital Waterproof",
                card(hot.recyclerView, 1).r_heading.getText().toString());
    }

    @Test
    public void withTheServerDownTheConnectionToastShows() throws Exception {
        Harness.apiDown();
        TopProducts hot = (TopProducts) Harness.tab(Robolectric.setupActivity(MainActivity.class), 0);
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(View.GONE, hot.pb.getVisibility());
        assertEquals(Harness.NO_CONNECTION, ShadowToast.getTextOfLatestToast());
    }
}
