// Stand-in for the banner-slider library (ss.com.bannerslider), which no registry serves:
// a view that shows one image slide at a time and moves to the next one every interval.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Stacks every slide in one frame and shows only the selected one, stepping on a timer; unlike the
 * library's slider, it cannot be swiped and draws no slide indicators.
 */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;
    private int interval;
    private int selectedSlide;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                setSelectedSlide((selectedSlide + 1) % getChildCount());
            }
            postDelayed(this, interval);
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        if (imageLoadingService == null) {
            throw new IllegalStateException("Slider.init(ImageLoadingService) was not called");
        }
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView slide = new ImageView(getContext());
            slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adapter.onBindImageSlide(i, new ImageSlideViewHolder(slide));
            addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setSelectedSlide(0);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(nextSlide);
        if (interval > 0) {
            postDelayed(nextSlide, interval);
        }
    }

    public void setSelectedSlide(int position) {
        selectedSlide = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setInterval(interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
