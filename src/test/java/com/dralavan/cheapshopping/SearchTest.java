package com.dralavan.cheapshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    ActivityController<MainActivity> screen;
    MainActivity activity;
    Fragment_Home search;

    @Before
    public void openSearchTab() throws Exception {
        Harness.apiUp();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        Harness.loadedHotTab(activity);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        search = (Fragment_Home) Harness.tab(activity, 1);
    }

    void search(String keywords, int order) throws Exception {
        search.ed.setText(keywords);
        search.rg.check(order);
        final Object before = search.recyclerView.getAdapter();
        search.b.performClick();
        Harness.waitFor(() -> search.recyclerView.getAdapter() != before);
    }

    SearchProductsAdapter.PostViewHolder card(int position) {
        return (SearchProductsAdapter.PostViewHolder) Harness.card(search.recyclerView, position);
    }

    String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < search.recyclerView.getAdapter().getItemCount(); i++)
            titles.append(card(i).r_heading.getText()).append(';');
        return titles.toString();
    }

    @Test
    public void searchListsCardsByRisingPriceAndHidesTheForm() throws Exception {
        search("watch", R.id.radioButton2);

        assertEquals(View.GONE, search.ed.getVisibility());
        assertEquals(View.GONE, search.rg.getVisibility());
        assertEquals(View.GONE, search.pb.getVisibility());
        assertEquals("Women Sport Watch LED Digital Waterproof;Electric Toothbrush Sonic Rechargeable Watch Timer;"
                + "Men Quartz Watch Stainless Steel Mesh;Smart Watch Heart Rate Monitor Fitness;", titles());
        SearchProductsAdapter.PostViewHolder first = card(0);
        assertEquals("$8.99 ", first.r_subheading.getText().toString());
        assertEquals("$17.98", first.discount.getText().toString());
        assertTrue((first.discount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("4.5/5.0", first.sales.getText().toString());
        assertEquals("50%", first.discount_percent.getText().toString());
    }

    @Test
    public void otherOrdersAndEncodedKeywords() throws Exception {
        search("watch", R.id.radioButton3);
        assertEquals("Smart Watch Heart Rate Monitor Fitness;Men Quartz Watch Stainless Steel Mesh;"
                + "Electric Toothbrush Sonic Rechargeable Watch Timer;Women Sport Watch LED Digital Waterproof;",
                titles());

        search("watch", R.id.radioButton);
        assertEquals("Men Quartz Watch Stainless Steel Mesh;Women Sport Watch LED Digital Waterproof;"
                + "Smart Watch Heart Rate Monitor Fitness;Electric Toothbrush Sonic Rechargeable Watch Timer;",
                titles());

        search("smart watch", R.id.radioButton);
        assertEquals("Smart Watch Heart Rate Monitor Fitness;", titles());
    }

    @Test
    public void pricesWithAThousandsSeparatorAreRead() throws Exception {
        search("laptop", R.id.radioButton);

        assertEquals("$1299.0 ", card(0).r_subheading.getText().toString());
        assertEquals("$1999.0", card(0).discount.getText().toString());
    }

    @Test
    public void aResultArrivingAfterTheScreenClosedIsDropped() throws Exception {
        search.ed.setText("umbrella");
        search.b.performClick();
        screen.pause().stop().destroy();
        Harness.waitFor(() -> search.pb.getVisibility() == View.GONE);

        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noResultToastsAndShowsTheFormAgain() throws Exception {
        search("umbrella", R.id.radioButton);

        assertEquals("No Result Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.ed.getVisibility());
        assertEquals(View.VISIBLE, search.b.getVisibility());
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void fabBringsTheFormBackAndEmptiesTheList() throws Exception {
        search("watch", R.id.radioButton);

        activity.findViewById(R.id.iv).performClick();
        assertEquals(View.VISIBLE, search.ed.getVisibility());
        assertEquals(View.VISIBLE, search.rg.getVisibility());
        assertEquals(View.VISIBLE, search.b.getVisibility());
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownTheConnectionToastShowsWithTheForm() throws Exception {
        Harness.apiDown();
        search.ed.setText("watch");
        search.b.performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(Harness.NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.pb.getVisibility());
        assertEquals(View.VISIBLE, search.ed.getVisibility());
    }
}
