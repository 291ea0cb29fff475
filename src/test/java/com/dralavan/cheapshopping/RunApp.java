package com.dralavan.cheapshopping;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not part of the test run: launches MainActivity against the API stand-in, lets the hot
 * products load and prints what the screen shows. README: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Harness.apiUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("[tab] " + tabs.getTabAt(i).getText());

        TopProducts hot = Harness.loadedHotTab(activity);
        for (int i = 0; i < hot.recyclerView.getAdapter().getItemCount(); i++) {
            TopProductsAdapter.PostViewHolder card =
                    (TopProductsAdapter.PostViewHolder) Harness.card(hot.recyclerView, i);
            System.out.println("[card] " + card.r_heading.getText() + " | " + card.r_subheading.getText()
                    + "| " + card.discount.getText() + " (struck) | " + card.sales.getText());
        }
    }
}
