/*
 * Places a drawable inline with a TextView's text by appending or prepending a space and covering
 * one space with an ImageSpan; the drawable is scaled from the view's current font metrics. Both
 * methods replace the TextView's text and do nothing when the drawable is null.
 */
package com.drarotec.lawpush4mobile.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * @描述: 文字附加图片
 */

public class TextImageUtils {
    /**
     * @description: 给textview添加drawable后缀
     * @参数: [textView
     * @返回值: void
     */
    public static void appendDrawableSuffix(TextView textView, Drawable drawable, String text) {
        if (drawable != null) {
            Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
            // Example: top -40 and descent 10 give fontHeight 52.
            int fontHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
            // The int multiply and divide run before the 0.8 scale, and a drawable with zero
            // intrinsic height throws ArithmeticException here; a 30x20 drawable gives 30 * 52 /
            // 20 = 78, then 62.
            int width = (int) (drawable.getIntrinsicWidth() * fontHeight / drawable.getIntrinsicHeight() * 0.8);
            int height = (int) (fontHeight * 0.7);
            // 左侧留出10像素
            drawable.setBounds(10, 2, width, height);
            // 用图片代替末尾的空格
            ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);

            int length = (text + " ").length();
            SpannableString spanner = new SpannableString(text + " ");
            // The span covers only the appended trailing space, so the text itself stays plain.
            spanner.setSpan(imageSpan, length - 1,
                    length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spanner.subSequence(0, spanner.length()));
        }
    }

    /**
     * @描述: 添加图片前缀
    */

    public static void prependDrawablePrefix(TextView textView, Drawable drawable, String text) {
        if (drawable != null) {
            Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
            int fontHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
            // Same scaling as appendDrawableSuffix, but with factor 0.6 for the width and 0.6 for
            // the height.
            int width = (int) (drawable.getIntrinsicWidth() * fontHeight / drawable.getIntrinsicHeight() * 0.6);
            int height = (int) (fontHeight * 0.6);
            drawable.setBounds(0, 2, width, height);
            // 用图片代替开头的空格
            ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);

            String str = "  "+ text;
            int length = str.length();
            SpannableString spanner = new SpannableString(str);
            // Only the first of the two leading spaces is covered, so the second remains as a gap
            // before the text.
            spanner.setSpan(imageSpan, 0,
                    1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spanner.subSequence(0, length));
        }
    }
}
