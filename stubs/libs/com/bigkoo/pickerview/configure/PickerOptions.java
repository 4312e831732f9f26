/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions (not served):
 * the settings OptionsPickerBuilder collects and OptionsPickerView reads. Text sizes are sp.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * A subset of the library's options with a no-argument constructor, where the library's
 * PickerOptions is built with a build type.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.LTGRAY;
    public int bgColorWheel = Color.WHITE;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    public String label1, label2, label3;
    public boolean isCenterLabel = true;
    public int option1, option2, option3;
    public boolean cancelable = true;
    public boolean isDialog;
}
