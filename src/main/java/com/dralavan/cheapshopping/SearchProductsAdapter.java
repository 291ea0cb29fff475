/*
 * Shows a list of OfferInfo2 offers as singleitem2 cards in a RecyclerView, loading thumbnails
 * through the Volley ImageLoader from DownloadData. Each bind shortens the title, fills the price,
 * struck-through original price, rating and discount, and sets a click listener that opens
 * ProductDetail with the offer's fields as extras. The list passed in is kept by reference, so
 * each bind reads whatever that list holds at the time.
 */
package com.dralavan.cheapshopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class SearchProductsAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<OfferInfo2> Offers_data;
    ImageLoader imageLoader;

    public SearchProductsAdapter(Context c, ArrayList<OfferInfo2> od) {
        context = c;
        Offers_data = od;
        // Fetched once per adapter and reused for every thumbnail.
        imageLoader = DownloadData.getInstance(context).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem2, parent, false);
        return new PostViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Both fonts are loaded from assets again on every bind.
        Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "font1.ttf");
        Typeface custom_font2 = Typeface.createFromAsset(context.getAssets(), "font2.ttf");

        ((PostViewHolder) holder).r_heading.setTypeface(custom_font1);
        ((PostViewHolder) holder).r_subheading.setTypeface(custom_font2);
        ((PostViewHolder) holder).discount.setTypeface(custom_font2);
        String temp_heading = Offers_data.get(position).getOffer_name();

        // The title is cut at the first '-'; "Smart Watch Band - Blue" becomes "Smart Watch Band
        // ", which is then stripped of tags and limited to six words.
        int temp_index = temp_heading.indexOf('-');
        if (temp_index != -1)
            temp_heading = temp_heading.substring(0, temp_index);

        temp_heading = temp_heading.replaceAll("<b>","");
        temp_heading = temp_heading.replaceAll("</b>","");
        temp_heading = temp_heading.replaceAll("<font>","");
        temp_heading = temp_heading.replaceAll("</font>","");

        String trimmed = reduceLength(temp_heading);

        ((PostViewHolder) holder).r_heading.setText(trimmed);
        ((PostViewHolder) holder).r_subheading.setText("$" + Offers_data.get(position).getOffer_price() + " ");
        ((PostViewHolder) holder).discount.setText("$" + Offers_data.get(position).getProduct_ogprice());
        ((PostViewHolder) holder).discount.setPaintFlags(((PostViewHolder) holder).discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((PostViewHolder) holder).sales.setText(Offers_data.get(position).getProduct_rating() + "/5.0");
        ((PostViewHolder) holder).discount_percent.setText(Offers_data.get(position).getDiscount());
        ((PostViewHolder) holder).thumbnail.setImageUrl(Offers_data.get(position).getOffer_imageurl(), imageLoader);

        ((PostViewHolder) holder).cv.setOnClickListener(new View.OnClickListener() {
            // The listener is recreated on every bind; position is final so the anonymous class
            // can read it, and it holds the position at bind time.
            @Override
            public void onClick(View view) {

                // Keys must match those ProductDetail reads; numbers are made into strings with
                // ""+ because ProductDetail reads them with getStringExtra. The full, untrimmed
                // offer name is sent, and ProductDetail strips its tags itself.
                Intent i = new Intent(context, ProductDetail.class);
                i.putExtra("Images", Offers_data.get(position).getImages());
                i.putExtra("Title", Offers_data.get(position).getOffer_name());
                i.putExtra("Subtitle", ""+Offers_data.get(position).getOffer_price());
                i.putExtra("Discount",""+Offers_data.get(position).getProduct_ogprice());
                i.putExtra("Rating",""+Offers_data.get(position).getProduct_rating());
                i.putExtra("DiscountP",""+Offers_data.get(position).getDiscount());
                i.putExtra("URL",""+Offers_data.get(position).getOffer_link());

                context.startActivity(i);
            }
        });
    }


    /**
     * Holds the card's views, looked up once when the row is created so later binds skip the
     * search.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        public TextView r_heading;
        public TextView r_subheading;
        public TextView discount;
        public TextView sales;
        public TextView discount_percent;
        NetworkImageView thumbnail;

        public PostViewHolder(View v) {
            super(v);
            cv = v.findViewById(R.id.qp_layout);
            r_heading = v.findViewById(R.id.qp_title);
            r_subheading = v.findViewById(R.id.qp_smalldesc);
            discount = v.findViewById(R.id.qp_discount);
            sales = v.findViewById(R.id.qp_sales);
            thumbnail = v.findViewById(R.id.qp_image);
            discount_percent = v.findViewById(R.id.qp_discountpercent);
        }
    }

    /**
     * Keeps the text before the sixth space, at most six words; counting stops at the sixth space,
     * and with fewer spaces the title comes back unchanged. For "a b c d e f g" the sixth space is
     * at index 11, giving "a b c d e f".
     */
    public String reduceLength(String title)
    {
        int breakloop = 0;
        String temp = title;
        int position = 0;

        for(int i=0;i<title.length();i++)
        {
            if(title.charAt(i)==' ')
            {
                breakloop++;
                position = i;
            }

            if(breakloop==6)break;
        }

        if(breakloop==6)
            temp = temp.substring(0,position);

        return temp;
    }

    @Override
    public int getItemCount() {
        return Offers_data.size();
    }
}
