/*
 * Bottom sheet dialog that, every time it starts, sets its peek height to the full screen height
 * and forces the expanded state, so content opens at full height.
 */
package com.talnetra.zhaoniu.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 内容按全高显示的 BottomSheetDialog：打开即展开，折叠高度为屏幕高度
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // heightPixels is the display height in pixels; on a 1080x2340 screen the peek height
        // becomes 2340, so even the collapsed sheet spans the screen.
        getBehavior().setPeekHeight(getContext().getResources().getDisplayMetrics().heightPixels);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
