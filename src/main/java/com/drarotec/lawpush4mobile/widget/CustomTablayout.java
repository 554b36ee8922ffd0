/*
 * Holds the tab strip and badge widgets as nested classes. SlidingTabLayout builds one TextView
 * per page of a ViewPager's adapter. A tab click goes through setCurrentTab to the pager, and the
 * pager's onPageSelected comes back through markTab. markTab recolours the titles, scrolls the
 * chosen tab toward the centre and has dispatchDraw move the underline. MsgView is a red round or
 * pill-shaped TextView, and BadgeUtils.show sets its text, padding and size for a count.
 * setViewPager must be called after the pager has its adapter, because the titles are read only at
 * that moment.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

/**
 * Tab strip widgets: the classes are nested so callers can import them as
 * widget.CustomTablayout.X. In layouts a nested view is written as
 * &lt;view class="com.drarotec.lawpush4mobile.widget.CustomTablayout$SlidingTabLayout" .../&gt;.
 */
public class CustomTablayout {

    public interface TabListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);
    }

    /**
     * A scrollable row of tab titles bound to a ViewPager. The titles come from the pager
     * adapter's getPageTitle; a tab click selects its page and a page change marks its tab.
     */
    public static class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
        /**
         * Only child of the scroll view; it holds the tab TextViews in page order, so child i is
         * the tab of page i.
         */
        private LinearLayout tabsContainer;
        private ViewPager viewPager;
        /**
         * Index of the marked tab; only markTab sets it, and dispatchDraw reads it to place the
         * underline.
         */
        private int currentTab;
        private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Underline thickness in pixels, converted from 2dp in the constructor.
         */
        private int indicatorHeight;

        public SlidingTabLayout(Context context) {
            this(context, null);
        }

        public SlidingTabLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Stretches the container to the full width when the tabs are narrower, so the weight
            // of 1 on each tab shares the spare space out evenly.
            setFillViewport(true);
            setHorizontalScrollBarEnabled(false);
            tabsContainer = new LinearLayout(context);
            // The container fills the height, so each tab's MATCH_PARENT height spans the strip
            // and the underline at the bottom sits under them.
            addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            indicatorHeight = dp(2);
            indicatorPaint.setColor(ContextCompat.getColor(context, R.color.text_color_select));
        }

        private int dp(float value) {
            // Converts dp to pixels, truncating to an int; at density 2.5, dp(2) is 5 and dp(12)
            // is 30.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        /**
         * Moves the page listener from any earlier pager to this one, then rebuilds every tab from
         * scratch. A null adapter gives no tabs. Titles are read only here, so a later adapter
         * change needs another call.
         */
        public void setViewPager(ViewPager pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = pager;
            pager.addOnPageChangeListener(this);
            tabsContainer.removeAllViews();
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setText(adapter.getPageTitle(i));
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab.setPadding(dp(12), 0, dp(12), 0);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentTab(position);
                    }
                });
                // Wrap width plus weight 1: once fillViewport makes the row wider than the tabs,
                // the extra width is split equally among them.
                tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            }
            // Marks the pager's current page, which need not be 0 if the pager was already moved.
            markTab(pager.getCurrentItem());
        }

        /**
         * When the page actually changes, onPageSelected marks it as well; the direct markTab call
         * covers a missing pager and a click on the page already shown.
         */
        public void setCurrentTab(int position) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
            markTab(position);
        }

        public int getCurrentTab() {
            return currentTab;
        }

        /**
         * Sets the selected state and colour on every tab, so exactly one tab is highlighted when
         * position is within range.
         */
        private void markTab(int position) {
            currentTab = position;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                TextView tab = (TextView) tabsContainer.getChildAt(i);
                tab.setSelected(i == position);
                tab.setTextColor(ContextCompat.getColor(getContext(),
                        i == position ? R.color.text_color_select : R.color.color_999999));
            }
            final View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Posted so the scroll uses the tab's laid-out position, because right after
                // setViewPager the new tabs have no layout yet. The offset centres the tab. With a
                // 400px strip and a tab at left 600 with width 100, it scrolls to 600 - 150 = 450,
                // and smoothScrollTo clamps that to the scrollable range.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                    }
                });
            }
            // Redraws so that dispatchDraw moves the underline to the new tab.
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Drawn after the children so the underline lies over the titles. The tab's left and
            // right are in the container's coordinates, which the scroll view's canvas is already
            // shifted for. The line is inset 8dp from each side of the tab and runs along the
            // bottom edge.
            View tab = tabsContainer.getChildAt(currentTab);
            if (tab != null) {
                canvas.drawRect(tab.getLeft() + dp(8), getHeight() - indicatorHeight,
                        tab.getRight() - dp(8), getHeight(), indicatorPaint);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the strip in step with swipes on the pager.
            markTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Round unread badge. It shows the count, or a small dot when the count is 0.
     */
    public static class MsgView extends TextView {
        public MsgView(Context context) {
            this(context, null);
        }

        public MsgView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setGravity(Gravity.CENTER);
            setTextColor(0xFFFFFFFF);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF43530);
            // A radius of 1000px is larger than half of any badge size, so the background is a
            // circle when the view is square and a pill when it is wider.
            background.setCornerRadius(1000);
            setBackground(background);
        }
    }

    public static class BadgeUtils {
        /**
         * Badge layout by count at density 2: 0 or less gives an empty 8dp (16px) dot. 5 gives "5"
         * in a 16dp circle with no padding. 42 gives "42" at 16dp height, with 4dp side padding
         * and wrapped width. 150 gives "99+". A null view returns at once.
         */
        public static void show(MsgView msgView, int count) {
            if (msgView == null) {
                return;
            }
            float density = msgView.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams params = msgView.getLayoutParams();
            if (count <= 0) {
                // No number: a plain dot.
                msgView.setText("");
                msgView.setPadding(0, 0, 0, 0);
                // When the view has no layout params yet, only the text and padding change.
                if (params != null) {
                    params.width = (int) (8 * density);
                    params.height = (int) (8 * density);
                }
            } else {
                msgView.setText(count > 99 ? "99+" : String.valueOf(count));
                int padding = (int) (4 * density);
                msgView.setPadding(count > 9 ? padding : 0, 0, count > 9 ? padding : 0, 0);
                if (params != null) {
                    params.height = (int) (16 * density);
                    params.width = count > 9 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (16 * density);
                }
            }
            if (params != null) {
                // Setting the params again makes the view request a new layout, so the size change
                // takes effect.
                msgView.setLayoutParams(params);
            }
        }
    }
}
