/*
 * Holds one search result product: OfferInfo's fields plus original price, discount text, rating
 * text and every image URL. Fragment_Home builds one per product from the search response, sorts
 * the list with getOffer_price, and passes it to SearchProductsAdapter. It implements
 * Serializable; every field is a primitive, a String or a String array.
 */
package com.dralavan.cheapshopping;

import java.io.Serializable;

public class OfferInfo2 implements Serializable
{
    long product_id;
    String product_name;
    String product_imageurl;
    /**
     * Price text as given to the constructor; Fragment_Home passes it with the $ removed.
     */
    String cost;
    String product_link;
    String product_volume;

    /**
     * Parsed sale price. getOffer_price returns it, and Fragment_Home's price sorting compares it.
     */
    double product_price;
    /**
     * Parsed price before discount.
     */
    double product_ogprice;
    String discount;
    String product_rating;
    /**
     * Image URLs split from one comma-joined string.
     */
    String[] images;


    /**
     * Parameter order differs from field order: cost comes third, and images comes before rating.
     * Callers must match these positions, as Fragment_Home does.
     */
    public OfferInfo2
            (
                    long offer_id,
                    String offer_name,
                    String offer_cost,
                    String offer_link,
                    String offer_volume,
                    String offer_imageurl,
                    double offer_price,
                    double product_ogprice,
                    String discount,
                    String[] images,
                    String product_rating



            )

    {
        this.product_id =offer_id;
        this.product_name =offer_name;
        this.cost =offer_cost;
        this.product_link =offer_link;
        this.product_volume =offer_volume;
        this.product_imageurl=offer_imageurl;
        this.product_price=offer_price;
        this.product_ogprice=product_ogprice;
        this.discount=discount;
        this.images=images;
        this.product_rating=product_rating;
    }

    /**
     * Leaves every field at its default: 0, 0.0 or null.
     */
    public OfferInfo2()
    {

    }

    public String getProduct_rating() {
        return product_rating;
    }

    public void setProduct_rating(String product_rating) {
        this.product_rating = product_rating;
    }

    /**
     * Returns the stored array itself, so changes made through it show in this object.
     */
    public String[] getImages() {
        return images;
    }

    /**
     * Stores the given array itself; the caller and this object share it.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getProduct_ogprice() {
        return product_ogprice;
    }

    public void setProduct_ogprice(double product_ogprice) {
        this.product_ogprice = product_ogprice;
    }

    public long getOffer_id() {
        return product_id;
    }

    public void setOffer_id(long offer_id)
    {
        this.product_id = offer_id;
    }

    public String getOffer_name() {
        return product_name;
    }

    public void setOffer_name(String offer_name) {
        this.product_name = offer_name;
    }

    public String getOffer_cost() {
        return cost;
    }

    public void setOffer_cost(String offer_cost) {
        this.cost = offer_cost;
    }

    public String getOffer_link() {
        return product_link;
    }

    public void setOffer_link(String offer_link) {
        this.product_link = offer_link;
    }

    public String getOffer_imageurl() {
        return product_imageurl;
    }

    public void setOffer_imageurl(String offer_imageurl) {
        this.product_imageurl = offer_imageurl;
    }

    public String getOffer_volume() {
        return product_volume;
    }

    public void setOffer_volume(String offer_volume) {
        this.product_volume = offer_volume;
    }

    public double getOffer_price() {
        return product_price;
    }

    /**
     * Takes a long, which is widened to double on assignment.
     */
    public void setOffer_price(long offer_price) {
        this.product_price = offer_price;
    }

}
