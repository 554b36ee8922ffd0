/*
 * Screen, density, measuring and package helpers that all reach the application instance from
 * LawPushMobileApp.getInstance() through getContext() or getResources2(). Unit conversions and
 * screen sizes read the current DisplayMetrics. The measure helpers run a view, or a throwaway
 * TextView, through View.measure with an exact width and a very large AT_MOST height.
 * getTextLineCount combines a paint width, the screen width and measureThreeLineHeight to estimate
 * a line count. animateHeight drives a view's layout height, and the version and channel readers
 * query PackageManager for this package.
 */
package com.drarotec.lawpush4mobile.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;

/**
 * @描述: 设备相关工具类
*/

public class DeviceUtils {

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static Context getContext() {
        return LawPushMobileApp.getInstance();
    }

    public static int dpToPx(int dp) {
        float density = getContext().getResources()
                .getDisplayMetrics().density;
        // Rounds half away from zero, because the cast truncates toward zero: dp 3 at density
        // 2.625 gives 7.875 + 0.5 = 8.375, so 8; dp -3 gives -7.875 - 0.5 = -8.375, so -8.
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest sp for non-negative input: 44 px at scaledDensity 3 gives 14.67 +
        // 0.5, which truncates to 15.
        return (int) (pxValue / fontScale + 0.5f);

    }


    public static int measureHeight(View view) {
        // Uses the width from the view's last measure pass, so the view must already have been
        // measured or the width is 0; the huge AT_MOST height lets the view report its natural
        // height at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1000000, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * 测量宽度与view相同的三行TextView的高度
     */
    public static int measureThreeLineHeight(View view) {

        // setLines(3) fixes the height at three lines whatever the text, so the result is the
        // height of three lines at this TextView's default text size and the given view's measured
        // width.
        TextView viewTemp = new TextView(getContext());
        viewTemp.setLines(3);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1000000, View.MeasureSpec.AT_MOST);
        viewTemp.measure(widthSpec, heightSpec);
        return viewTemp.getMeasuredHeight();
    }

    /**
     * @param originalText
     * @return
     * @description: 估算文字行数，不超过2行但高于3行高度时返回3
     */
    public static int getTextLineCount(String originalText) {
        TextView textView = new TextView(getContext());
        textView.setText(originalText);
        textView.setTextSize(14);
        Paint textViewPaint = textView.getPaint();

        float maxLimitTextWidth = textViewPaint.measureText(originalText);
        // Passing 0, 0 makes both specs UNSPECIFIED, so the view measures to its natural size; its
        // measured width then feeds measureThreeLineHeight below.
        textView.measure(0, 0);
        int h = textView.getMeasuredWidth();
        int h2 = textView.getMeasuredHeight();


        // Truncated number of full available widths the single-line text spans, where the
        // available width is the screen width minus the x90 dimension: text width 2000 with 1080 -
        // 90 = 990 gives 2.
        int count = (int) (maxLimitTextWidth / (DeviceUtils.getScreenWidth() - getResources2().getDimension(R.dimen.x90)));
        // A count of at most 2 is raised to 3 when the measured text height is already taller than
        // three lines at that width.
        if (count <= 2 && h2 > measureThreeLineHeight(textView)) {
            return 3;
        }
        return count;
    }

    /**
     * @参数: isOpen 是否展开
     */
    public static void animateHeight(final boolean isOpen, final View view, int start,int end) {
        // 1. 初始化动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // 2. 添加监听器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The view must already have layout params, because each frame writes the animated
            // value straight into their height.
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度值
                int currentValue = (Integer) animation.getAnimatedValue();
                // 动态修改view的高度
                view.getLayoutParams().height = currentValue;
                // Without requestLayout the changed height would not be laid out again, and the
                // view would not resize.
                view.requestLayout();
            }
        });
        // 3. 设置时间, 开启动画
        valueAnimator.setDuration(400);
        // Runs from start to end over 400 ms with the default interpolator.
        valueAnimator.start();
    }

    //获取当前应用版本号
    public static int getVersionCode() {
        // Reads versionCode from the PackageInfo of this app's own package, with flags 0.
        int verCode = -1;
        PackageManager manager = getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        verCode = packageInfo.versionCode;
        return verCode;

    }

    /**
     * 读取友盟的渠道号
     */
    public static String getUmengChannel() {
        // Returns the UMENG_CHANNEL meta-data value as text; String.valueOf turns a missing key
        // into the string "null". Real null comes back only when there is no meta-data bundle or a
        // lookup throws.
        try {
            PackageManager pm = getContext().getPackageManager();
            if (null != pm) {
                ApplicationInfo appInfo = pm.getApplicationInfo(getContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    if (null != appInfo.metaData) {
                        return String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        // Width in pixels from the current display metrics, so it follows the present orientation.
        DisplayMetrics dm2 = getResources2().getDisplayMetrics();
        float density = dm2.density;
        return dm2.widthPixels;
    }

    /**
     * Height in pixels from the same display metrics as getScreenWidth.
     */
    public static int getScreenHeight() {
        DisplayMetrics dm2 = getResources2().getDisplayMetrics();
        return dm2.heightPixels;
    }

}
