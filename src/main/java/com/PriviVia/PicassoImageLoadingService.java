/*
 * Implements the banner slider's image-loading hook with Picasso. It builds one Picasso instance
 * per service from the given context and sends URL, resource and placeholder/error loads through
 * it.
 */
package com.PriviVia;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {
    private Picasso picasso;

    public PicassoImageLoadingService(Context context) {
        picasso = new Picasso.Builder(context).build();
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        picasso.load(url).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        picasso.load(resource).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // The placeholder shows while the image loads; errorDrawable replaces it if the load
        // fails.
        picasso.load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
