/*
 * Stand-in for jaaksi pickerview's org.jaaksi.pickerview.adapter.NumericWheelAdapter (not served):
 * the whole numbers minValue..maxValue as wheel items (none when maxValue < minValue).
 */
package org.jaaksi.pickerview.adapter;

public class NumericWheelAdapter {

    private int mMinValue;
    private int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public int getItemSize() {
        return Math.max(0, mMaxValue - mMinValue + 1);
    }

    public Integer getItem(int index) {
        return mMinValue + index;
    }
}
