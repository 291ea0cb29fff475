package com.dralavan.cheapshopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class DownloadData {

    private static DownloadData instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private DownloadData(Context context) {
        // cheapshopping.api, when set, takes the place of the API host
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                String api = System.getProperty("cheapshopping.api");
                if (api == null)
                    return url;
                return url.replaceFirst("^https?://gw\\.api\\.alibaba\\.com", api);
            }
        });
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized DownloadData getInstance(Context context) {
        if (instance == null)
            instance = new DownloadData(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
