/*
 * Custom view whose look depends on a three-value state and a progress value. Only startAnimating,
 * setProgress and finishAnimating change these, and each then asks for a redraw. onDraw sizes
 * everything from the view's smaller side and draws a circle plus one of three things: an arrow, a
 * progress arc with percent text, or a tick.
 */
package com.drarotec.lawpush4mobile.widget.AvLoad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarotec.lawpush4mobile.R;

import java.util.Locale;

/**
 * Round download indicator: a down arrow before the download, a ring that fills with the progress
 * (0 to 100) and the percentage while downloading, and a tick when finished.
 */
public class ArrowDownloadButton extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_FINISHED = 2;

    private int state = STATE_IDLE;
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.text_color_select));
    }

    public void startAnimating() {
        state = STATE_DOWNLOADING;
        progress = 0;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0. The state is left as it is, so
        // the value shows only while downloading.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void finishAnimating() {
        state = STATE_FINISHED;
        progress = 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 3dp in pixels, for example 9px at density 3.
        float stroke = getResources().getDisplayMetrics().density * 3;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Leaves one stroke width inside the view: a 120px by 100px view with a 9px stroke gives r
        // = 50 - 9 = 41.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        // A view too small for the stroke draws nothing.
        if (r <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The base circle is faint while downloading so the arc drawn over it stands out, and full
        // strength otherwise.
        paint.setAlpha(state == STATE_DOWNLOADING ? 60 : 255);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setAlpha(255);
        path.reset();
        if (state == STATE_IDLE) {
            // Arrow: a vertical shaft from half a radius above the centre to half a radius below,
            // with a head whose two strokes meet at the lower end.
            path.moveTo(cx, cy - r / 2);
            path.lineTo(cx, cy + r / 2);
            path.moveTo(cx - r / 3, cy + r / 6);
            path.lineTo(cx, cy + r / 2);
            path.lineTo(cx + r / 3, cy + r / 6);
            canvas.drawPath(path, paint);
        } else if (state == STATE_DOWNLOADING) {
            // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 25 gives 90
            // degrees.
            canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r / 2);
            // The label truncates the progress, so 42.9 shows 42%. Shifting the baseline by half
            // of ascent plus descent centres the text vertically.
            canvas.drawText(String.format(Locale.US, "%d%%", (int) progress), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        } else {
            // Tick: down from the left to a point below and left of centre, then up to the right.
            path.moveTo(cx - r / 2, cy);
            path.lineTo(cx - r / 8, cy + r / 3);
            path.lineTo(cx + r / 2, cy - r / 3);
            canvas.drawPath(path, paint);
        }
    }
}
