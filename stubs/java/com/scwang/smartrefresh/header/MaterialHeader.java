// Stands in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh:SmartRefreshHeader 1.1.x, served by no
// registry): a round spinner whose arc grows with the pull and turns while refreshing, over an optional bezier wave
// in the first primary colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final RectF oval = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private boolean showBezierWave;
    private int waveColor = 0xff2196f3;
    private int ringColor = 0xff2196f3;
    private int offset;
    private boolean working;
    private float rotation;

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) waveColor = ringColor = colors[0];
        if (colors.length > 1) ringColor = colors[1];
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
        int width = getWidth();
        int height = getHeight();
        float visible = Math.min(offset, height);
        float top = height - visible;
        if (showBezierWave && !working) {
            float bulge = visible / 2;
            wave.reset();
            wave.moveTo(0, top);
            wave.lineTo(width, top);
            wave.lineTo(width, height - bulge);
            wave.quadTo(width / 2f, height + bulge, 0, height - bulge);
            wave.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(waveColor);
            canvas.drawPath(wave, paint);
        }
        float radius = 18 * density;
        float cx = width / 2f;
        float cy = (top + height) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        float ring = radius * 0.55f;
        oval.set(cx - ring, cy - ring, cx + ring, cy + ring);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(ringColor);
        if (working) {
            rotation = (rotation + 8) % 360;
            canvas.drawArc(oval, rotation, 270, false, paint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(oval, -90, 270 * visible / height, false, paint);
        }
    }
}
