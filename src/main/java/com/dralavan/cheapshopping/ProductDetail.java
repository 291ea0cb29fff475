/*
 * Shows one product passed in through Intent extras: onCreate fills an image slider from the
 * "Images" URLs and sets the title, price, struck-through original price, rating and discount
 * labels. buyNow sends a Volley GET asking a promotion-link API for a link for the "URL" extra,
 * with a blocking spinner shown until the response or error arrives. parseJSON then takes the link
 * from the response and opens it through an ACTION_VIEW intent. onStop halts the slider's
 * automatic cycling.
 */
package com.dralavan.cheapshopping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail extends AppCompatActivity {

    /**
     * Request timeout in milliseconds handed to the retry policy in DownloadLink; 60000 is one
     * minute.
     */
    int sockettimeout = 60000;
    String[] images_url;
    String heading;
    String subhead;
    String text_discount;
    String rating;
    String percent;
    String url;
    SliderLayout sl;
    Button b;
    public TextView r_heading;
    public TextView r_subheading;
    public TextView discount;
    public TextView sales;
    public TextView discount_percent;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        sl = findViewById(R.id.slider);

        // Extras are read with the keys SearchProductsAdapter's click handler writes; "Subtitle"
        // carries the sale price and "Discount" the original price.
        images_url = getIntent().getStringArrayExtra("Images");
        heading = getIntent().getStringExtra("Title");
        subhead = getIntent().getStringExtra("Subtitle");
        text_discount = getIntent().getStringExtra("Discount");
        rating = getIntent().getStringExtra("Rating");
        percent = getIntent().getStringExtra("DiscountP");
        url = getIntent().getStringExtra("URL");

        // Built here but only shown in DownloadLink; it is not cancelable, so the user cannot
        // dismiss it while the request runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("LOADING!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // One slide per image URL, in array order; CenterInside scales each image to fit the
        // slider without cropping.
        for(int i=0;i<images_url.length;i++)
        {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.image(images_url[i]);
            defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
            sl.addSlider(defaultSliderView);
        }

        sl.setCustomIndicator(findViewById(R.id.custom_indicator));
        r_heading = findViewById(R.id.qp_title);
        r_subheading = findViewById(R.id.qp_smalldesc);
        discount = findViewById(R.id.qp_discount);
        sales = findViewById(R.id.qp_sales);
        discount_percent = findViewById(R.id.qp_discountpercent);
        b = findViewById(R.id.b2);

        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "font1.ttf");
        Typeface custom_font2 = Typeface.createFromAsset(getAssets(), "font2.ttf");

        r_heading.setTypeface(custom_font1);
        r_subheading.setTypeface(custom_font2);
        discount.setTypeface(custom_font2);

        // The tags are removed as plain text because none of the patterns holds a regex
        // metacharacter; a title such as "<b>Lamp</b>" shows as "Lamp".
        heading = heading.replaceAll("<b>","");
        heading = heading.replaceAll("</b>","");
        heading = heading.replaceAll("<font>","");
        heading = heading.replaceAll("</font>","");

        r_heading.setText(heading);
        r_subheading.setText("$"+subhead);
        discount.setText("$"+text_discount);
        // ORs in the strike-through flag so the flags already set on the view are kept.
        discount.setPaintFlags(discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A rating of "4.7" shows as "4.7/5.0".
        sales.setText(rating+"/5.0");
        discount_percent.setText(percent+"Off");

    }

    @Override
    protected void onStop() {
        // Stops the slider's auto-advance while the activity is not visible, before the superclass
        // call.
        sl.stopAutoCycle();
        super.onStop();
    }

    /**
     * Takes a View so it can serve as a click handler; it only delegates to DownloadLink.
     */
    public void buyNow(View v)
    {
        DownloadLink();
    }

    void DownloadLink()
    {
        // The base query ends in "urls=", so the product URL is appended directly as that
        // parameter's value.
        String getShortURL = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.getPromotionLinks/YOUR_APP_KEY?fields=url&trackingId=YOUR_TRACKING_ID&urls=";
        progressDialog.show();
        Log.d("LINK: ",getShortURL+url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, getShortURL+url, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.hide();
                        parseJSON(response.toString());
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                        progressDialog.hide();
                        Toast.makeText(ProductDetail.this,message,Toast.LENGTH_LONG).show();
                    }
                });

        // Zero retries: the request makes one attempt and waits up to sockettimeout ms before the
        // error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        DownloadData.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Walks result.promotionUrls and keeps the promotionUrl of the last entry read, since each
     * pass overwrites affliate_url. With an empty array the string stays "" and no browser is
     * started; a missing key raises a JSONException, which is only logged, so nothing opens then
     * either.
     */
    void parseJSON(String jsons)
    {
        Log.d("RESULT: ",""+jsons);
        String affliate_url = "";

        try {
            JSONObject json = new JSONObject(jsons);

            JSONObject objectresult = json.getJSONObject("result");
            JSONArray objectarray = objectresult.getJSONArray("promotionUrls");
            JSONObject tempobject;
            for(int i=0;i<objectarray.length();i++)
            {
                if(objectarray.getJSONObject(i)!=null)
                {
                    tempobject = objectarray.getJSONObject(i);
                    affliate_url = tempobject.get("promotionUrl").toString();
                }
            }

            // The intent is built before the emptiness check but started only when a link was
            // found.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(affliate_url));
            if(!affliate_url.isEmpty())
                startActivity(browserIntent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
