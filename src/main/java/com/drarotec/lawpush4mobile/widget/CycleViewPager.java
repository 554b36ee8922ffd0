/*
 * Endless, auto-advancing pager. setAdapter wraps the adapter so the real pages sit between one
 * padding page at each end, shows the first real page and starts a 2-second advance loop driven by
 * the handler. A PageChangeWrapper is installed even with no caller listener, because it makes the
 * silent jump from a padding page to the matching real page once scrolling stops. The loop stops
 * on detach and restarts on attach if autoScroll is still set.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {

    private Context context;
    /**
     * onAttachedToWindow restarts the loop only while this is true; pauseAutoScroll clears it.
     */
    public boolean autoScroll = true;
    private boolean touchable = false;

    /**
     * Every message advances one page and posts what 1 again after 2000 ms. resumeAutoScroll sets
     * the flag and posts a message, so scrolling restarts when it is called.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The index is not bounded here; advancing past the last real page lands on the
            // trailing padding page, which PageChangeWrapper then swaps for item 1.
            int index = getCurrentItem();
            index++;
            setCurrentItem(index);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not touchable this never intercepts, so child views keep gestures that start on
        // them.
        return touchable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(new PageChangeWrapper(listener));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(new PagerAdapterWrapper(adapter));
        // Installs a wrapper with no inner listener so the edge jumps work even if the caller adds
        // none.
        addOnPageChangeListener(null);
        // Item 1 is the first real page; item 0 is the padding copy of the last one.
        setCurrentItem(1);
        resumeAutoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When touchable, events go straight to ViewPager, which drags the pages. Otherwise a press
        // pauses auto-scroll and a release or cancel resumes it.
        boolean result = touchable ? true : false;
        if (result)
            return super.onTouchEvent(ev);
        else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pauseAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resumeAutoScroll();
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one pending advance, so repeated calls do not speed up the
        // loop.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    public void pauseAutoScroll() {
        // With no pending message, the handler's self-reposting chain stops.
        handler.removeMessages(1);
        autoScroll = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll && getAdapter() != null) {
            resumeAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending advance so the handler stops moving pages once the view leaves the
        // window.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    class PageChangeWrapper implements OnPageChangeListener {

        private OnPageChangeListener listener;
        /**
         * Last selected position, kept so the idle state change can tell whether the pager stopped
         * on a padding page.
         */
        private int position;

        public PageChangeWrapper(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null)
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            if (listener != null)
                listener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Jump from the padding pages at either end to the matching real page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // With 3 real pages the wrapped count is 5: idle at 0 jumps to 3 (the last real
                // page) and idle at 4 jumps to 1 (the first real page), without animation so the
                // swap is not seen.
                if (position == 0) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                } else if (position == getAdapter().getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
            if (listener != null)
                listener.onPageScrollStateChanged(state);
        }
    }

    class PagerAdapterWrapper extends PagerAdapter {

        private PagerAdapter adapter;

        public PagerAdapterWrapper(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            // Adds one padding page before and one after the real pages.
            return adapter.getCount() + 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return adapter.isViewFromObject(arg0, arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps wrapped positions to real ones: 0 shows the last real page, the final position
            // shows real page 0, and any other position p shows p−1. With 3 real pages: 0→2, 1→0,
            // 2→1, 3→2, 4→0.
            int index = position;
            if (position == 0) {
                index = adapter.getCount() - 1;
            } else if (position == getCount() - 1) {
                index = 0;
            } else {
                index = position - 1;
            }
            return adapter.instantiateItem(container, index);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position, object);
        }

    }
}
