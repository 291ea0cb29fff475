package com.dralavan.cheapshopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    static final String LINK = "https://s.click.aliexpress.com/deep_link.htm?aff_short_key=YOUR_TRACKING_ID"
            + "&dl_target_url=https%3A%2F%2Fwww.aliexpress.com%2Fitem%2F";

    /** Taps the first hot product's card and opens the screen that the tap asks for. */
    static HotProductDetail openHotDetail() throws Exception {
        Harness.apiUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TopProducts hot = Harness.loadedHotTab(activity);
        ((TopProductsAdapter.PostViewHolder) Harness.card(hot.recyclerView, 0)).cv.performClick();

        Intent tap = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotProductDetail.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("Productid"));
        final HotProductDetail detail = Robolectric.buildActivity(HotProductDetail.class, tap).setup().get();
        Harness.waitFor(() -> detail.r_heading.getText().length() > 0);
        return detail;
    }

    static String[] slides(Activity detail) {
        SliderLayout slider = detail.findViewById(R.id.slider);
        ViewPagerEx pager = slider.findViewById(R.id.daimajia_slider_viewpager);
        SliderAdapter adapter = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        String[] urls = new String[adapter.getCount()];
        for (int i = 0; i < urls.length; i++)
            urls[i] = adapter.getSliderView(i).getUrl().replaceFirst(".*/img/", "");
        return urls;
    }

    static String text(Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    static void assertBuyNowOpens(final Activity detail, String link) throws Exception {
        detail.findViewById(R.id.b2).performClick();
        Harness.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }

    /** Buy now for a URL that the API makes no link for opens nothing. */
    static void assertBuyNowWithoutALinkOpensNothing(Activity detail, final ProgressDialog progress)
            throws Exception {
        detail.findViewById(R.id.b2).performClick();
        Harness.waitFor(() -> !progress.isShowing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void hotCardOpensItsProductAndBuyNowItsLink() throws Exception {
        HotProductDetail detail = openHotDetail();

        assertArrayEquals(new String[] {"1001a.png", "1001b.png"}, slides(detail));
        assertEquals("Men Quartz Watch Stainless Steel Mesh Band - Silver", text(detail, R.id.qp_title));
        assertEquals("$12.50", text(detail, R.id.qp_smalldesc));
        assertEquals("$25.00", text(detail, R.id.qp_discount));
        assertTrue((detail.discount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("4.7/5.0", text(detail, R.id.qp_sales));
        assertEquals("50%Off", text(detail, R.id.qp_discountpercent));
        assertBuyNowOpens(detail, LINK + "1001.html");
        detail.url = "https://www.aliexpress.com/item/9999.html";
        assertBuyNowWithoutALinkOpensNothing(detail, detail.progressDialog);
    }

    @Test
    public void searchCardOpensItsProductAndBuyNowItsLink() throws Exception {
        Harness.apiUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final Fragment_Home search = (Fragment_Home) Harness.tab(activity, 1);
        search.ed.setText("smart watch");
        search.b.performClick();
        Harness.waitFor(() -> search.recyclerView.getAdapter() != null);
        ((SearchProductsAdapter.PostViewHolder) Harness.card(search.recyclerView, 0)).cv.performClick();

        Intent tap = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), tap.getComponent().getClassName());
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class, tap).setup().get();
        assertArrayEquals(new String[] {"1003a.png", "1003b.png", "1003c.png"}, slides(detail));
        assertEquals("Smart Watch Heart Rate Monitor Fitness Tracker", text(detail, R.id.qp_title));
        assertEquals("$24.0", text(detail, R.id.qp_smalldesc));
        assertEquals("$40.0", text(detail, R.id.qp_discount));
        assertEquals("4.6/5.0", text(detail, R.id.qp_sales));
        assertEquals("40%Off", text(detail, R.id.qp_discountpercent));
        assertBuyNowOpens(detail, LINK + "1003.html");
        detail.url = "https://www.aliexpress.com/item/9999.html";
        assertBuyNowWithoutALinkOpensNothing(detail, detail.progressDialog);
    }

    @Test
    public void buyNowWithTheServerDownShowsTheConnectionToast() throws Exception {
        HotProductDetail detail = openHotDetail();
        Harness.apiDown();
        detail.findViewById(R.id.b2).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(Harness.NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
