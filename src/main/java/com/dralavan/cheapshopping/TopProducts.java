/*
 * Fetches a list of hot products from a JSON API with Volley and shows them in a two-column grid
 * through TopProductsAdapter. onCreateView finds the list and progress bar, onActivityCreated then
 * starts the download, and parseJSON turns each product into an OfferInfo in Offers_Data before
 * initRV attaches a fresh adapter. showCatDialog lets the user pick a category, whose id is sent
 * in the same query and whose results replace the current list. The progress bar is visible while
 * a request is pending and hidden on success or error.
 */
package com.dralavan.cheapshopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopProducts extends Fragment{

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private TopProductsAdapter mAdapter;
    FloatingActionButton fab;
    int sockettimeout = 60000;//60s
    SharedPreferences sp;
    ProgressBar pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_sharen_earn, container, false);
        recyclerView = v.findViewById(R.id.qp_offers_list);

        // Looked up in the host activity's layout, not in this fragment's view.
        fab = getActivity().findViewById(R.id.iv);
        pb = v.findViewById(R.id.pb);
        return v;
    }

    /**
     * Parallel arrays: the label at index i maps to the category id at catid[i], so both must keep
     * the same order and length.
     */
    CharSequence [] charSequence = {"Apparel & Accessories","Beauty & Health","Computer & Office","Consumer Electronics","Home Appliances","Security & Protection","Shoes","Tools","Watches"};
    int[] catid = {3,66,7,44,6,30,322,1420,1511};
    void showCatDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("CHANGE CATEGORY");
        builder.setItems(charSequence, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the index of the tapped label; tapping "Shoes" at index 6 requests category
                // 322.
                DownloadCatData(catid[i]);
            }
        });
        builder.show();
    }

    /**
     * Runs after onCreateView, so pb and recyclerView are already set when DownloadData uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DownloadData();
    }

    /**
     * The category URL is the same query ending in "categoryId=", so DownloadCatData appends the
     * numeric id.
     */
    String URL = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.listHotProducts/YOUR_APP_KEY?language=en&localCurrency=usd";
    String caturl = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.listHotProducts/YOUR_APP_KEY?language=en&localCurrency=usd&categoryId=";

    /**
     * Filled by parseJSON and handed to the adapter by initRV.
     */
    ArrayList<OfferInfo> Offers_Data = new ArrayList<>();

    /**
     * Fetches the unfiltered list; parseJSON appends to the current Offers_Data.
     */
    void DownloadData()
    {
        pb.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, URL, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pb.setVisibility(View.GONE);
                        parseJSON(response.toString());
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The bar is hidden first; the toast is shown only while the fragment
                        // still has a context, as getContext returns null once it is detached.
                        pb.setVisibility(View.GONE);
                        Context c = getContext();
                        if(c!=null)
                        {
                            String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                            Toast.makeText(TopProducts.this.getContext(),message,Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // One attempt only, waiting up to 60 s before the error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        DownloadData.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    void DownloadCatData(int id)
    {
        // A new list is made before the request, so the chosen category's products replace the
        // earlier ones instead of being appended.
        Offers_Data = new ArrayList<>();
        pb.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, caturl+id, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pb.setVisibility(View.GONE);
                        parseJSON(response.toString());
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Context c = getContext();
                        if(c!=null)
                        {
                            String message = "Make sure you have a stable internet connection or our servers are down for maintainance!";
                            Toast.makeText(TopProducts.this.getContext(),message,Toast.LENGTH_LONG).show();
                        }
                    }
                });

        RetryPolicy policy = new DefaultRetryPolicy(sockettimeout,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        DownloadData.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reads result.products and builds one OfferInfo per entry. A JSONException stops the loop and
     * is logged, and initRV still runs with whatever was added before it.
     */
    void parseJSON(String jsons)
    {
        JSONObject json = null;
        try {
            json = new JSONObject(jsons);
            JSONObject objectresult = json.getJSONObject("result");
            JSONArray objectarray = objectresult.getJSONArray("products");
            JSONObject tempobject;

            for(int i=0;i<objectarray.length();i++)
            {
                if(objectarray.getJSONObject(i)!=null)
                {
                    tempobject = objectarray.getJSONObject(i);

                    // productId is read as text and then parsed to a long.
                    long offer_id = Long.parseLong(tempobject.get("productId").toString());
                    String offer_name = tempobject.get("productTitle").toString();
                    String offer_link = tempobject.get("productUrl").toString();
                    String offer_imageurl = tempobject.get("imageUrl").toString();
                    String offer_volume = tempobject.get("volume").toString(); //SALES

                    // offer_cost keeps the price text without "$" for display, while offer_price
                    // is the number: "$1,299.00" loses the "$" and the comma to become "1299.00",
                    // and the regex keeps the first run of digits and dots, giving 1299.0.
                    String offer_cost = tempobject.get("localPrice").toString();
                    offer_cost = offer_cost.replace("$","");
                    double offer_price = Double.parseDouble(offer_cost.replace(",","").replaceAll("^[^0-9.]*([0-9.]+).*$","$1"));

                    OfferInfo offertemp = new OfferInfo(offer_id,offer_name,offer_cost,offer_link,offer_volume,offer_imageurl,offer_price);
                    Offers_Data.add(offertemp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initRV();
    }

    /**
     * Each call builds a new two-column grid layout manager and a new adapter over the current
     * Offers_Data.
     */
    void initRV()
    {
        mLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new TopProductsAdapter(getContext(),Offers_Data);
        recyclerView.setAdapter(mAdapter);
    }
}
