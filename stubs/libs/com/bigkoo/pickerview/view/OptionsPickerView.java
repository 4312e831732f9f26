/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served): a
 * three-column options picker in a Dialog, built in code. The columns are ListViews tagged
 * "options1", "options2", "options3"; the title bar holds the cancel button (tag "btnCancel"),
 * the title and the confirm button (tag "btnSubmit"). Rows are CheckedTextViews, the selected
 * one checked and in the centre colour. setNPicker takes three independent lists;
 * the columns show what the lists hold at the last setNPicker, setSelectOptions or show. Tapping
 * a row selects it and reports every column's index to the OnOptionsSelectChangeListener;
 * confirm closes the picker and reports them to the OnOptionsSelectListener; cancel closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A standalone class here, whereas the library's OptionsPickerView extends its BasePickerView, so
 * inherited calls such as dismiss or isShowing are absent.
 */
public class OptionsPickerView {

    private PickerOptions mPickerOptions;
    private Dialog mDialog;
    private List<?>[] mItems = new List<?>[3];
    private ColumnAdapter[] mColumns = new ColumnAdapter[3];
    private ListView[] mListViews = new ListView[3];
    private int[] mSelected = new int[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        mSelected[0] = pickerOptions.option1;
        mSelected[1] = pickerOptions.option2;
        mSelected[2] = pickerOptions.option3;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(pickerOptions.bgColorWheel);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(pickerOptions.bgColorTitle);
        Button btnCancel = newButton(context, "btnCancel", pickerOptions.textContentCancel, pickerOptions.textColorCancel);
        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(pickerOptions.textContentTitle);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeTitle);
        Button btnSubmit = newButton(context, "btnSubmit", pickerOptions.textContentConfirm, pickerOptions.textColorConfirm);
        titleBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        String[] labels = {pickerOptions.label1, pickerOptions.label2, pickerOptions.label3};
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mColumns[i] = new ColumnAdapter(labels[i], i);
            mListViews[i] = new ListView(context);
            mListViews[i].setTag("options" + (i + 1));
            mListViews[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListViews[i].setAdapter(mColumns[i]);
            mListViews[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected[column] = position;
                    mColumns[column].notifyDataSetChanged();
                    if (mPickerOptions.optionsSelectChangeListener != null) {
                        mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(mSelected[0], mSelected[1], mSelected[2]);
                    }
                }
            });
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
            wheels.addView(mListViews[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(pickerOptions.cancelable);
        // The picker always lives in a Dialog here, and isDialog only picks centre or bottom
        // gravity; the library shows a non-dialog picker inside the activity's decor view instead.
        mDialog.getWindow().setGravity(pickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mPickerOptions.optionsSelectListener != null) {
                    // The view argument is always null here; the library passes the view that was
                    // given to show(View), if any.
                    mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], null);
                }
            }
        });
    }

    private Button newButton(Context context, String tag, String text, int color) {
        Button button = new Button(context);
        button.setTag(tag);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * Three independent (not linked) columns.
     */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        mItems[0] = options1Items;
        mItems[1] = options2Items;
        mItems[2] = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1, int option2) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[2] = option3;
        setSelectOptions(option1, option2);
    }

    /**
     * withAnim is ignored here, while the library uses it to choose whether the picker animates
     * in.
     */
    public void show(boolean withAnim) {
        refresh();
        mDialog.show();
    }

    /**
     * Takes a fresh copy of each list into its column and scrolls the selected rows into view.
     */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            mColumns[i].mShown = mItems[i] == null ? new ArrayList<Object>() : new ArrayList<Object>(mItems[i]);
            mColumns[i].notifyDataSetChanged();
            mListViews[i].setItemChecked(mSelected[i], true);
            if (mSelected[i] < mColumns[i].getCount()) mListViews[i].setSelection(mSelected[i]);
        }
    }

    private class ColumnAdapter extends BaseAdapter {

        private List<Object> mShown = new ArrayList<>();
        private String mLabel;
        private int mColumn;

        ColumnAdapter(String label, int column) {
            mLabel = label;
            mColumn = column;
        }

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public Object getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = convertView != null ? (CheckedTextView) convertView : new CheckedTextView(parent.getContext());
            boolean selected = position == mSelected[mColumn];
            String text = String.valueOf(mShown.get(position));
            if (!TextUtils.isEmpty(mLabel) && (selected || !mPickerOptions.isCenterLabel)) text = text + mLabel;
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
            row.setPadding(0, padding, 0, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
            row.setTextColor(selected ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
            return row;
        }
    }
}
