package com.dralavan.cheapshopping;

import java.io.Serializable;

public class OfferInfo2 implements Serializable
{
    long product_id;
    String product_name;
    String product_imageurl;
    String cost;
    String product_link;
    String product_volume;

    double product_payrate;
    double product_ogprice;
    String discount;
    String product_rating;
    String[] images;


    public OfferInfo2
            (
                    long offer_id,
                    String offer_name,
                    String offer_package,
                    String offer_link,
                    String offer_coins,
                    String offer_imageurl,
                    double offer_payrate,
                    double product_ogprice,
                    String discount,
                    String[] images,
                    String product_rating



            )

    {
        this.product_id =offer_id;
        this.product_name =offer_name;
        this.cost =offer_package;
        this.product_link =offer_link;
        this.product_volume =offer_coins;
        this.product_imageurl=offer_imageurl;
        this.product_payrate=offer_payrate;
        this.product_ogprice=product_ogprice;
        this.discount=discount;
        this.images=images;
        this.product_rating=product_rating;
    }

    public OfferInfo2()
    {

    }

    public String getProduct_rating() {
        return product_rating;
    }

    public void setProduct_rating(String product_rating) {
        this.product_rating = product_rating;
    }

    public String[] getImages() {
        return images;
    }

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

    public String getOffer_package() {
        return cost;
    }

    public void setOffer_package(String offer_package) {
        this.cost = offer_package;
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

    public String getOffer_coins() {
        return product_volume;
    }

    public void setOffer_coins(String offer_coins) {
        this.product_volume = offer_coins;
    }

    public double getOffer_payrate() {
        return product_payrate;
    }

    public void setOffer_payrate(long offer_payrate) {
        this.product_payrate = offer_payrate;
    }

}
