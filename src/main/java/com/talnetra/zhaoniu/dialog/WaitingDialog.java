/*
 * Loading indicator as a DialogFragment that only inflates its layout. It holds no state or
 * callbacks, so showing and dismissing it is left to the caller.
 */
package com.talnetra.zhaoniu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talnetra.zhaoniu.R;

/**
 * 加载中的等待框（NewBaseFragment.showWaitingDialog / dismissWaitingDialog）
 */
public class WaitingDialog extends DialogFragment {

    /**
     * Each call creates a fresh instance, so the caller must keep this reference in order to
     * dismiss it.
     */
    public static WaitingDialog getInstance() {
        return new WaitingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_waiting, container, false);
    }
}
