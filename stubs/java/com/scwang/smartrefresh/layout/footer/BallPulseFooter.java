// Stands in for SmartRefreshLayout's BallPulseFooter (com.scwang.smartrefresh 1.1.x, served by no registry): three
// balls that grow with the pull (SpinnerStyle.Scale) and pulse while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private SpinnerStyle spinnerStyle;
    private int normalColor = 0xffbbbbbb;
    private int animatingColor = 0xff666666;
    private int offset;
    private boolean working;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /** The first colour while pulled, the second (or the first) while loading. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) normalColor = animatingColor = colors[0];
        if (colors.length > 1) animatingColor = colors[1];
        invalidate();
    }

    @Override
    public void onMoving(int offset, int height, boolean working) {
        this.offset = offset;
        this.working = working;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offset <= 0) return;
        float visible = Math.min(offset, getHeight());
        float radius = 4 * density;
        float cy = visible / 2;
        float pull = spinnerStyle == SpinnerStyle.Scale ? visible / getHeight() : 1;
        paint.setColor(working ? animatingColor : normalColor);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float scale = working ? 0.3f + 0.7f * (float) Math.abs(Math.sin(now / 240.0 + i * 0.6)) : pull;
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * radius, cy, radius * scale, paint);
        }
        if (working) postInvalidateOnAnimation();
    }
}
