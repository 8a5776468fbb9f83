/*
 * Draws a grey full ring, a green arc over it for the progress, and the number centred inside, all
 * sized from the view's shorter side. setProgress stores the value and asks for a redraw.
 */
package com.example.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to the share of 100 that setProgress gives, with the
 * number in its middle. setProgress may be called from any thread.
 */
public class CompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile, so a value written off the UI thread is seen by onDraw.
     */
    private volatile int mProgress = 0;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate rather than invalidate, because this may run off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 4);
        // Insetting by half the stroke keeps the stroke inside the square. For a 200 by 100 view,
        // size is 100 and stroke is 10, so the oval runs from (55, 5) to (145, 95).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The sweep starts at the top (-90 degrees). Progress 25 gives 360 * 25 / 100 = 90
        // degrees, a quarter turn clockwise; the float factor keeps fractions.
        canvas.drawArc(oval, -90, 360f * mProgress / 100, false, progressPaint);
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the text on the view's centre line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Integer.toString(mProgress), getWidth() / 2f, baseline, textPaint);
    }
}
