/*
 * Draws one dashed horizontal line across the full view width at its vertical centre, 3 px thick
 * in the tag_text colour, with 15 px dashes and 5 px gaps.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drarotec.lawpush4mobile.R;

public class DashLineView extends View {

    private Paint paint;
    private Path path;

    /**
     * This is the only constructor, so creating the view needs an AttributeSet, as when it is
     * inflated from a layout.
     */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.tag_text));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setPathEffect(new DashPathEffect(new float[]{15,5}, 0));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division; e.g. a height of 7 px puts the line at y 3.
        int y = getHeight() / 2;
        // The path is reused across draws, so it is cleared first; otherwise each draw would add
        // another segment.
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
