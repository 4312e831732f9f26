/*
 * Callback through which a dialog reports a click as an integer code plus a string payload.
 */
package com.talnetra.zhaoniu.listener;

public interface DialogClickListener {
    void toDialogClick(int type, String json);
}
