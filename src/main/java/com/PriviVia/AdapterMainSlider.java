/*
 * Feeds the banner slider one slide per ModelBanner, binding each slide to that banner's image
 * value.
 */
package com.PriviVia;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class AdapterMainSlider extends SliderAdapter {
    private List<ModelBanner> bannerlist;

    public AdapterMainSlider(List<ModelBanner> bannerlist) {
        // The list is stored by reference, so later changes to it show up in the next count and
        // bind.
        this.bannerlist = bannerlist;
    }

    @Override
    public int getItemCount() {
        return bannerlist.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(bannerlist.get(position).getBanner_image());
    }
}
