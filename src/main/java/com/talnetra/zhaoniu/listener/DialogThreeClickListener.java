/*
 * Callback reporting a click with a type code, a title type, an id and two strings.
 */
package com.talnetra.zhaoniu.listener;

public interface DialogThreeClickListener {
    void toDialogClick(int type, int titleType, int id, String title, String name);
}
