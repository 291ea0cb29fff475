package com.dralavan.cheapshopping;

import java.io.Serializable;

public class OfferInfo implements Serializable
{
    long product_id;
    String product_name;
    String product_imageurl;
    String cost;
    String product_link;
    String product_volume;
    double offer_payrate;


    public OfferInfo
            (
                    long offer_id,
                    String offer_name,
                    String offer_package,
                    String offer_link,
                    String offer_coins,
                    String offer_imageurl,
                    double offer_payrate
            )

    {
        this.product_id =offer_id;
        this.product_name =offer_name;
        this.cost =offer_package;
        this.product_link =offer_link;
        this.product_volume =offer_coins;
        this.product_imageurl=offer_imageurl;
        this.offer_payrate=offer_payrate;
    }

    public OfferInfo()
    {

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
        return offer_payrate;
    }

    public void setOffer_payrate(long offer_payrate) {
        this.offer_payrate = offer_payrate;
    }

}
