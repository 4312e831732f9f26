/*
 * Stand-in for jaaksi pickerview's org.jaaksi.pickerview.widget.DefaultCenterDecoration (not
 * served): marks the selected row of a PickerView with a background colour and a line above and
 * below it. Margins move the lines: left/right inset them, a negative top/bottom moves them out
 * past the row.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DefaultCenterDecoration {

    private Context mContext;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineColor = Color.LTGRAY;
    private float mLineWidth = 1;//dp
    private int mBackground = Color.TRANSPARENT;
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    public DefaultCenterDecoration(Context context) {
        mContext = context;
    }

    public DefaultCenterDecoration setLineColor(int color) {
        mLineColor = color;
        return this;
    }

    public DefaultCenterDecoration setLineWidth(float widthDp) {
        mLineWidth = widthDp;
        return this;
    }

    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
        return this;
    }

    /**
     * The background colour of the selected row.
     */
    public DefaultCenterDecoration setDrawable(int color) {
        mBackground = color;
        return this;
    }

    /**
     * Draws the decoration for the selected row, which spans left, top, right, bottom.
     */
    public void drawIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackground);
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth * mContext.getResources().getDisplayMetrics().density);
        canvas.drawLine(left + mMarginLeft, top + mMarginTop, right - mMarginRight, top + mMarginTop, mPaint);
        canvas.drawLine(left + mMarginLeft, bottom - mMarginBottom, right - mMarginRight, bottom - mMarginBottom, mPaint);
    }
}
