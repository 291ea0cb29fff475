/*
 * Shows one product's details and opens a promotion link for it. onCreate binds the views, sets
 * fonts and calls DownloadProductInfo, whose response goes to parseProductInfo. That method fills
 * the image slider and text views and stores the product URL in url. buyNow then sends url to the
 * link endpoint through DownloadLink, and parseJSON opens the returned link. One non-cancelable
 * progress dialog covers both requests.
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

public class HotProductDetail extends AppCompatActivity
{
    SliderLayout sl;
    public TextView r_heading;
    public TextView r_subheading;
    public TextView sales;
    Button b;
    public TextView discount;
    public TextView discount_percent;

    /**
     * Product values filled by parseProductInfo. url is set only after the detail response is
     * parsed, and DownloadLink appends it to its request.
     */
    String url;
    String heading;
    String subhead;
    String text_discount;
    String percent;
    String rating;
    String[] images_url;
    String productid;

    /**
     * Non-cancelable, so the user waits until each request either answers or fails.
     */
    ProgressDialog progressDialog;
    int sockettimeout=60000;

    /**
     * Detail query; the product id from the launching intent is appended after productId=.
     */
    String productinfourl="https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.getPromotionProductDetail/YOUR_APP_KEY?fields=productId,productTitle,localPrice,productUrl,imageUrl,originalPrice,salePrice,discount,allImageUrls,evaluateScore,volume&productId=";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);



        sl=findViewById(R.id.slider);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("LOADING!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // The id comes from the "Productid" extra of the intent that started this activity.
        productid=getIntent().getStringExtra("Productid");
        r_heading=findViewById(R.id.qp_title);
        r_subheading=findViewById(R.id.qp_smalldesc);
        discount=findViewById(R.id.qp_discount);
        sales=findViewById(R.id.qp_sales);
        discount_percent=findViewById(R.id.qp_discountpercent);
        b=findViewById(R.id.b2);

        // Fonts load from the app's assets folder. The title uses the first; the sale and original
        // prices use the second.
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "font1.ttf");
        Typeface custom_font2 = Typeface.createFromAsset(getAssets(), "font2.ttf");

        r_heading.setTypeface(custom_font1);
        r_subheading.setTypeface(custom_font2);
        discount.setTypeface(custom_font2);

        // Started only after every view is bound, because the response callback writes to them.
        DownloadProductInfo();


    }

    @Override
    protected void onStop() {

        // Stops the slider's automatic paging while the activity isn't visible.
        sl.stopAutoCycle();
        super.onStop();
    }

    /**
     * Takes a View so it can serve as a click handler; it only starts the link request.
     */
    public void buyNow(View v)
    {

        DownloadLink();

    }

    /**
     * Requests a promotion link for the stored product URL; the tracking id is part of the query.
     * The response goes to parseJSON, which opens the link.
     */
    void DownloadLink()
    {
        String getShortURL="https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.getPromotionLinks/YOUR_APP_KEY?fields=url&trackingId=YOUR_TRACKING_ID&urls=";
        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getShortURL+url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {

                progressDialog.hide();
                parseJSON(response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.hide();

                String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                Toast.makeText(HotProductDetail.this, message, Toast.LENGTH_LONG).show();


            }
        });
        // 60 s timeout and no retries, the same as the detail request.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(mRetryPolicy);
        DownloadData.getInstance(HotProductDetail.this).addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Reads result.promotionUrls; if there are several, the last one is kept. Nothing opens when
     * the list is empty or parsing throws, because affliate_url stays empty or startActivity is
     * skipped.
     */
    void parseJSON(String jsons)
    {

        Log.d("RESULT: ",""+jsons);


        String affliate_url = "";

        try {

            JSONObject json = new JSONObject(jsons);
            JSONObject objectresult = json.getJSONObject("result");

            JSONArray objectarray=objectresult.getJSONArray("promotionUrls");

            for (int i = 0; i < objectarray.length(); i++)
            {
                if(objectarray.getJSONObject(i) != null)
                {
                    JSONObject temp = objectarray.getJSONObject(i);
                    affliate_url=temp.get("promotionUrl").toString();
                }

            }

            // The intent is built before the emptiness check but is started only for a non-empty
            // link. ACTION_VIEW hands the URL to an app that can view it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(affliate_url));
            if(!affliate_url.isEmpty())
                startActivity(browserIntent);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Fetches this product's details by id and passes them to parseProductInfo; on failure it only
     * shows a message.
     */
    void DownloadProductInfo()
    {

        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, productinfourl+productid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressDialog.hide();

                parseProductInfo(response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.hide();

                String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                Toast.makeText(HotProductDetail.this, message, Toast.LENGTH_LONG).show();

            }
        });


        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(mRetryPolicy);
        DownloadData.getInstance(HotProductDetail.this).addToRequestQueue(jsonObjectRequest);



    }


    void parseProductInfo(String jsons) {


        try {

            JSONObject json = new JSONObject(jsons);
            JSONObject temp = json.getJSONObject("result");
            heading = temp.get("productTitle").toString();
            url = temp.get("productUrl").toString();
            temp.get("volume").toString();
            // Sale price cleanup: "US $9.99" becomes "9.99" once $, US and spaces are removed. The
            // $ is added back when shown.
            subhead = temp.get("salePrice").toString().replace("$", "");
            subhead=subhead.replace("US","");
            subhead=subhead.replace(" ","");

            text_discount = temp.get("originalPrice").toString().replace("US","").replace(" ","").replace("$","");
            percent = temp.get("discount").toString();
            rating = temp.get("evaluateScore").toString();

            String images_array = temp.get("allImageUrls").toString();
            // Each comma-separated URL becomes one slider page, scaled to fit inside the view.
            images_url = images_array.split(",");


            for (int i = 0; i < images_url.length; i++) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(this);
                defaultSliderView.image(images_url[i]);
                defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
                sl.addSlider(defaultSliderView);
            }

            // Replaces the slider's built-in page dots with the indicator view from the layout.
            sl.setCustomIndicator(findViewById(R.id.custom_indicator));

            r_heading.setText(heading);
            r_subheading.setText("$"+subhead);
            discount.setText("$"+text_discount);
            // OR-ing keeps the view's existing paint flags and adds strike-through to the original
            // price.
            discount.setPaintFlags(discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The sales view shows the rating out of 5.0; for example, 4.8 displays as "4.8/5.0".
            sales.setText(rating+"/5.0");
            // "Off" is appended directly, with no space between.
            discount_percent.setText(percent+"Off");




        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }



    }

}
