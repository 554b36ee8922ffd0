/*
 * Banner view holding a ViewPager whose pages the inner adapter builds from the data list.
 * setBannerData replaces the list, rebuilds every page, returns to the first page and restarts the
 * timer. autoPlayTask then advances one page per interval and reposts itself while there are at
 * least two entries. Touch, attach and detach stop or restart the timer, and dispatchDraw paints
 * one dot per entry over the pager, with the current page in solid white.
 */
package com.drarotec.lawpush4mobile.widget.Xbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages its entries with a ViewPager. Each page is an ImageView filled by the image
 * loader; a tap reports the entry. With auto-play on, it moves to the next page every few
 * seconds (back to the first after the last) and holds while touched. Dots show the page.
 */
public class XBanner extends RelativeLayout {

    /**
     * Delay in milliseconds before each automatic page change.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000L;

    public interface BannerImageLoader {
        void display(XBanner banner, Object model, View view, int position);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<SimpleBannerInfo> data = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private OnBannerItemClickListener onItemClickListener;
    private boolean autoPlayAble;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Wraps with modulo: on the last of 4 pages (index 3), the next page is (3 + 1) %
                // 4 = 0. With fewer than two entries the task does nothing and is not reposted.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        // getItemPosition returns POSITION_NONE, so this drops all existing pages and builds new
        // ones from the list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        restartAutoPlay();
        invalidate();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Removes any pending run first, so at most one copy of the task is queued, then schedules it
     * only when auto-play is on.
     */
    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses the timer. Lifting or cancelling schedules a full interval again,
        // so the page does not jump right after a swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarted on attach and removed on detach, so a banner that is off the window stops
        // posting.
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = data.size();
        // A single entry, or none, draws no dots.
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, gap = 10 * density;
        // Dots sit gap apart and are centred as a group. With 4 entries, a 360px width and density
        // 2 (gap 20px), x starts at (360 - 60) / 2 = 150. That puts dots at 150, 170, 190 and 210,
        // 20px above the bottom edge.
        float x = (getWidth() - (count - 1) * gap) / 2f, y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == viewPager.getCurrentItem() ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page is a new ImageView. Model and position are captured so the click reports
            // the entry this page was built for.
            final SimpleBannerInfo model = data.get(position);
            if (imageLoader != null) {
                imageLoader.display(XBanner.this, model, imageView, position);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, model, imageView, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
