/*
 * Clips the ImageView's normal drawing to a circle centred in the view, with a radius of half the
 * shorter side, so a 200x120 view shows a 120px circle.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is clipped to the largest circle that fits the view.
 */
public class UserImg extends ImageView {

    private final Path clipPath = new Path();

    public UserImg(Context context) {
        super(context);
    }

    public UserImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so size changes are picked up, and save/restore keeps
        // the clip from affecting later drawing on the canvas.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
