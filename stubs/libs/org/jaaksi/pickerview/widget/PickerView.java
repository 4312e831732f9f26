/*
 * Stand-in for jaaksi pickerview's org.jaaksi.pickerview.widget.PickerView (not served): the wheel
 * drawn as text rows, the selected one centred in its larger size and centre colour over the
 * centre decoration, the visible neighbours above and below in the smaller size and outer colour.
 * Text sizes are dp.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import org.jaaksi.pickerview.util.Util;

public class PickerView extends BasePickerView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinTextSize;//px
    private int mMaxTextSize;//px
    private int mCenterColor = Color.BLACK;
    private int mOutColor = Color.GRAY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinTextSize = Util.dip2px(context, 14);
        mMaxTextSize = Util.dip2px(context, 18);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextSize(int minText, int maxText) {
        mMinTextSize = Util.dip2px(getContext(), minText);
        mMaxTextSize = Util.dip2px(getContext(), maxText);
        invalidate();
    }

    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        if (mCenterDecoration != null) {
            mCenterDecoration.drawIndicator(canvas, 0, (int) (centerY - mItemSize / 2f), getWidth(), (int) (centerY + mItemSize / 2f));
        }
        int count = getItemCount();
        if (count == 0) return;
        int half = mVisibleItemCount / 2;
        for (int i = -half; i <= half; i++) {
            int position = mSelectedPosition + i;
            if (mIsCirculation) position = (position % count + count) % count;
            else if (position < 0 || position >= count) continue;
            mPaint.setTextSize(i == 0 ? mMaxTextSize : mMinTextSize);
            mPaint.setColor(i == 0 ? mCenterColor : mOutColor);
            float baseline = centerY + i * mItemSize - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(getFormattedText(position).toString(), getWidth() / 2f, baseline, mPaint);
        }
    }
}
