/*
 * Stand-in for jaaksi pickerview's org.jaaksi.pickerview.widget.BasePickerView (not served): a
 * vertical wheel holding an adapter, a selected position (0 after setAdapter) and a Formatter for
 * the shown text. Dragging moves the selection one item per item height; with canTap, a tap on a
 * row selects it. Sizes given to setItemSize are dp.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.jaaksi.pickerview.adapter.NumericWheelAdapter;
import org.jaaksi.pickerview.util.Util;

/**
 * Not generic and tied to NumericWheelAdapter here, whereas the library's BasePickerView takes a
 * type parameter and a general adapter.
 */
public abstract class BasePickerView extends View {

    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence label);
    }

    protected NumericWheelAdapter mAdapter;
    protected int mSelectedPosition;
    protected Formatter mFormatter;
    protected DefaultCenterDecoration mCenterDecoration;
    protected int mVisibleItemCount = 5;
    protected int mItemSize;//px
    protected boolean mIsHorizontal;//kept; the rows are always laid out vertically here
    protected boolean mIsCirculation;
    protected boolean mCanTap = true;
    protected boolean mDisallowInterceptTouch;
    private float mDownY;
    private int mDownPosition;
    private boolean mMoved;

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSize = Util.dip2px(context, 50);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        select(0);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        select(mSelectedPosition);
    }

    public void setCenterDecoration(DefaultCenterDecoration centerDecoration) {
        mCenterDecoration = centerDecoration;
        invalidate();
    }

    public void setHorizontal(boolean horizontal) {
        mIsHorizontal = horizontal;
    }

    public void setIsCirculation(boolean isCirculation) {
        mIsCirculation = isCirculation;
        invalidate();
    }

    public void setCanTap(boolean canTap) {
        mCanTap = canTap;
    }

    public void setDisallowInterceptTouch(boolean disallowInterceptTouch) {
        mDisallowInterceptTouch = disallowInterceptTouch;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        mVisibleItemCount = visibleItemCount;
        requestLayout();
    }

    public void setItemSize(int itemSizeDp) {
        mItemSize = Util.dip2px(getContext(), itemSizeDp);
        requestLayout();
    }

    protected int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemSize();
    }

    /**
     * The item's text as shown: the adapter value, passed through the formatter if one is set.
     */
    protected CharSequence getFormattedText(int position) {
        CharSequence label = String.valueOf(mAdapter.getItem(position));
        return mFormatter == null ? label : mFormatter.format(this, position, label);
    }

    private void select(int position) {
        int count = getItemCount();
        if (count > 0) {
            position = mIsCirculation ? (position % count + count) % count : Math.max(0, Math.min(count - 1, position));
        }
        mSelectedPosition = position;
        setContentDescription(count > 0 ? getFormattedText(position) : null);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemSize * mVisibleItemCount, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownPosition = mSelectedPosition;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDisallowInterceptTouch && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Dragging up by one item height brings the next item to the centre.
                int steps = Math.round((mDownY - event.getY()) / mItemSize);
                if (steps != 0) mMoved = true;
                // The selection jumps whole items as the finger moves, with no smooth offset and
                // no fling after release, unlike the library's scrolling wheel.
                if (mDownPosition + steps != mSelectedPosition) select(mDownPosition + steps);
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mCanTap) {
                    int offset = (int) Math.floor((event.getY() - (getHeight() - mItemSize) / 2f) / mItemSize);
                    if (offset != 0) select(mSelectedPosition + offset);
                }
                performClick();
                break;
        }
        return true;
    }
}
