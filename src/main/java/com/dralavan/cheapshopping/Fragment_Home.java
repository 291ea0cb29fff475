/*
 * Runs a keyword product search and shows the results in a list. Tapping the button reads a sort
 * choice from the radio group and calls DownloadSearchData. That method hides the form,
 * URL-encodes the keyword and sends one GET with Volley. Its response goes to parseJSON, which
 * builds OfferInfo2 items, sorts them by price if asked, and calls initRV to bind them to a new
 * adapter. Offers_Data is the shared result list; each search replaces it. The form comes back on
 * a network error, on an empty result, or when fab_action is called.
 */
package com.dralavan.cheapshopping;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Home extends Fragment
{

    /**
     * Search form widgets and progress bar, bound in onCreateView. The input views stay hidden
     * while a request runs and reappear on error, on an empty result or from fab_action.
     */
    ProgressBar pb;
    EditText ed;
    RadioGroup rg;
    Button b;

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SearchProductsAdapter mAdapter;

    /**
     * Volley timeout in milliseconds for each search, so 60000 is 60 s. It is paired with zero
     * retries in DownloadSearchData.
     */
    int sockettimeout=60000;
    /**
     * Current results. DownloadSearchData and fab_action each replace it with a new list, and
     * initRV gives it to a new adapter, so the adapter always sees the latest list.
     */
    ArrayList<OfferInfo2> Offers_Data=new ArrayList<OfferInfo2>();
    /**
     * Base query for up to 40 products with the listed fields, priced in USD; the encoded keyword
     * is appended after the trailing keywords= parameter.
     */
    String searchurl="https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.listPromotionProduct/YOUR_APP_KEY?fields=productId,productTitle,productUrl,imageUrl,localPrice,originalPrice,salePrice,discount,allImageUrls,evaluateScore,volume&pageSize=40&highQualityItems=true&localCurrency=usd&keywords=";

    public Fragment_Home()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reopens the search form and shows an empty list. A new adapter over a new list drops any
     * earlier results from the screen.
     */
    void fab_action()
    {
        ed.setVisibility(View.VISIBLE);
        b.setVisibility(View.VISIBLE);
        rg.setVisibility(View.VISIBLE);

        Offers_Data=new ArrayList<OfferInfo2>();
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchProductsAdapter(getContext(), Offers_Data);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_home, container, false);
        // Views are only looked up here. Listeners are attached in onActivityCreated, once this
        // view exists.
        pb=v.findViewById(R.id.pb);
        b=v.findViewById(R.id.button);
        recyclerView=v.findViewById(R.id.qp_offers_list);
        ed=v.findViewById(R.id.editText);
        rg=v.findViewById(R.id.radioGroup);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress bar starts hidden and is shown only while a search is in flight.
        pb.setVisibility(View.GONE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Maps the checked button to a sort mode: 0 keeps server order, 1 sorts price low
                // to high, 2 sorts high to low. With nothing checked the id is -1, so option stays
                // 0.
                int option=0;
                if(rg.getCheckedRadioButtonId()==R.id.radioButton)
                    option=0;
                if(rg.getCheckedRadioButtonId()==R.id.radioButton2)
                    option=1;
                if(rg.getCheckedRadioButtonId()==R.id.radioButton3)
                    option=2;

                DownloadSearchData(ed.getText().toString(), option);

            }
        });
    }




    /**
     * Clears the old results, then sends an asynchronous GET. Volley calls the listeners on the
     * main thread, so they can update views directly.
     */
    void DownloadSearchData(String search, final int option)
    {
        ed.setVisibility(View.GONE);
        b.setVisibility(View.GONE);
        rg.setVisibility(View.GONE);


        Offers_Data=new ArrayList<OfferInfo2>();

        try
        {
            // Makes the keyword safe for a query string; for example "red shoes" becomes
            // "red+shoes". UTF-8 is a charset every Java runtime must support.
            search=URLEncoder.encode(search,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        pb.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, searchurl+search, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                pb.setVisibility(View.GONE);
                // getContext() returns null once the fragment is detached. Parsing is skipped
                // then, because initRV needs a context for the Toast and the adapter.
                if(getContext()!=null)
                    parseJSON(response.toString(), option);



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

               pb.setVisibility(View.GONE);
                Context c = getContext();

                // The same detached check applies; the message and form are shown only while the
                // fragment is still attached.
                if(c!=null) {
                    String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    ed.setVisibility(View.VISIBLE);
                    b.setVisibility(View.VISIBLE);
                    rg.setVisibility(View.VISIBLE);
                }


            }
        });
        // 60 s timeout and 0 retries, so one failed attempt goes straight to the error listener.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(mRetryPolicy);
        DownloadData.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Reads result.products into OfferInfo2 items, sorts them by option, then calls initRV. Only
     * JSONException is caught. If a malformed entry throws it, products added before it are kept,
     * and sorting and initRV still run.
     */
    void parseJSON(String jsons, int option)
    {
        try
        {
            JSONObject json = new JSONObject(jsons);
            JSONObject objectresult = json.getJSONObject("result");
            JSONArray objectarray=objectresult.getJSONArray("products");


            for (int i = 0; i < objectarray.length(); i++)
            {

                if(objectarray.getJSONObject(i) != null)
                {
                    JSONObject temp = objectarray.getJSONObject(i);

                    long offer_id = Long.parseLong(temp.get("productId").toString());
                    String offer_name = temp.get("productTitle").toString();
                    String offer_link = temp.get("productUrl").toString();
                    String offer_imageurl = temp.get("imageUrl").toString();
                    String offer_volume = temp.get("volume").toString();
                    String offer_cost = temp.get("localPrice").toString();

                    // Cleans the price text to a number. For example, "US $1,234.56" loses the $
                    // and then the commas to become "US 1234.56"; the regex then keeps the first
                    // run of digits and dots, giving 1234.56. offer_cost keeps the $-free text for
                    // display.
                    offer_cost=offer_cost.replace("$","");
                    double offer_price = Double.parseDouble(offer_cost.replace(",","").replaceAll("^[^0-9.]*([0-9.]+).*$","$1"));



                    // Original price uses the same cleanup. For example, "US $12.50" loses US,
                    // spaces, $ and commas, then passes through the regex to give 12.50.
                    double product_ogprice= Double.parseDouble(temp.get("originalPrice").toString().replace("US","").replace(" ","").replace("$","").replace(",","").replaceAll("^[^0-9.]*([0-9.]+).*$","$1"));
                    String discount= temp.get("discount").toString();
                    String product_rating=temp.get("evaluateScore").toString();

                    String images_array=temp.get("allImageUrls").toString();
                    // All image URLs arrive as one comma-joined string.
                    String[] images=images_array.split(",");



                    OfferInfo2 offertemp = new OfferInfo2(offer_id, offer_name, offer_cost, offer_link, offer_volume, offer_imageurl, offer_price, product_ogprice, discount, images, product_rating);
                    Offers_Data.add(offertemp);

                    Log.d("Offer: ", offer_id+" "+" "+offer_name+" "+offer_link+" "+offer_link+" "+offer_price+" "+offer_volume+" "+offer_imageurl);

                }


            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Both comparators use Double.compare on the parsed price; option 2 swaps the arguments to
        // sort descending. Collections.sort is stable, so equal prices keep server order.
        if(option!=0) {
            if (option == 1) {
                Collections.sort(Offers_Data, new Comparator<OfferInfo2>() {
                    @Override
                    public int compare(OfferInfo2 o1, OfferInfo2 o2) {
                        return Double.compare(o1.getOffer_price(), o2.getOffer_price());
                    }
                });

            }

            else if (option == 2) {
                Collections.sort(Offers_Data, new Comparator<OfferInfo2>() {
                    @Override
                    public int compare(OfferInfo2 o1, OfferInfo2 o2) {
                        return Double.compare(o2.getOffer_price(), o1.getOffer_price());
                    }
                });
            }
        }




        initRV();
    }


    /**
     * Always installs a new adapter over Offers_Data, even an empty one, so earlier results
     * disappear. Only the empty case shows a message and reopens the form; with results the form
     * stays hidden.
     */
    void initRV()
    {

        if(Offers_Data.size()==0)
        {
            Toast.makeText(getContext(), "No Result Found!", Toast.LENGTH_LONG).show();
            ed.setVisibility(View.VISIBLE);
            b.setVisibility(View.VISIBLE);
            rg.setVisibility(View.VISIBLE);
        }


        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchProductsAdapter(getContext(), Offers_Data);
        recyclerView.setAdapter(mAdapter);

    }
}
