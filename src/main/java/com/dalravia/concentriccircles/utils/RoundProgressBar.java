/*
 * Draws a circular progress ring: a gray full circle, a theme-colored arc over it running
 * clockwise from the top, and centered text. The setters clamp or store their values and call
 * invalidate. onDraw recomputes the geometry from the current size on every frame.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalravia.concentriccircles.R;

/**
 * 圆形进度条: 灰色圆环上画出进度 (0..100), 中间显示文字 (默认为 "进度%").
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept so that setTextSize(0) can restore the 14sp size set in the constructor.
     */
    private final float defaultTextSize;

    private int progress = 0;
    private String text = null;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textPaint.setTextSize(defaultTextSize);
    }

    /**
     * 进度, 0..100
     */
    public void setProgress(int progress) {
        // Clamped to the range, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * 文字大小 (sp); 0 为默认大小
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size > 0
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : defaultTextSize);
        invalidate();
    }

    /**
     * 中间的文字, 代替进度百分比
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Subtracts a full stroke width so the centered stroke stays inside the view. For example,
        // a 200x100 px view with an 8 px stroke gives a radius of 50 - 8 = 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // One paint draws both shapes, so its color is set before each. The gray circle is drawn
        // first so the arc covers it.
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.line));
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
        // Starts at -90 degrees, which is the top, and sweeps clockwise; progress 25 gives 360 *
        // 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);

        String shown = text != null ? text : progress + "%";
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centers the glyphs on cy.
        canvas.drawText(shown, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
