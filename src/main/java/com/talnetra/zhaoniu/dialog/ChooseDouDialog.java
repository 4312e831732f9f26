/*
 * A bottom-anchored dialog with one vertical wheel picker that lets the user pick one entry from
 * one of eight lists, which are copied in at construction. initData(viewType, listType) chooses
 * which list drives the wheel. The adapter only supplies how many rows there are, and the
 * formatter installed in initPickerView turns each row position into the name or value at that
 * index of the list chosen by listType. On confirm, onClick reads the selected position and
 * reports it to the DialogThreeClickListener, either as a "pick" event under a remapped view type
 * or with the chosen entry's text. initData uses mPickerView, which is only assigned in onCreate,
 * so the dialog must be shown before initData is called.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogThreeClickListener;
import com.talnetra.zhaoniu.model.bean.CoffeeDouInfo;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.NumericWheelAdapter;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

//选择咖啡豆
public class ChooseDouDialog extends Dialog implements View.OnClickListener {

    /**
     * Context used to read colors and convert dp to pixels for the picker decoration.
     */
    private Context mActivity;
    private TextView tv_cancel, tv_choose;
    DialogThreeClickListener dialogClickListener;
    /**
     * Caller's code, echoed back on confirm; the values 101 and 103 are remapped to 102 and 104
     * instead of being echoed.
     */
    private int viewType;
    /**
     * Selects which of the eight lists the wheel shows (1 to 8). Both the formatter and onClick
     * read it, so it must be set before the wheel draws its rows.
     */
    private int listType;//数据列表对应的类型

    public void setDialogClickListener(DialogThreeClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * The lists hold the dialog's own copies, refilled in the constructor. Adding or removing
     * items in the caller's lists later does not change what the wheel shows, though the
     * CoffeeDouInfo elements are shared. Lists 1 to 4 are shown by their name, 5 and 6 are plain
     * strings, and 7 and 8 are integers.
     */
    List<CoffeeDouInfo> coffeeDouList_dialog = new ArrayList<>();
    List<CoffeeDouInfo> coffeeDouList_S_dialog = new ArrayList<>();
    List<CoffeeDouInfo> coffeeDouList_J_dialog = new ArrayList<>();
    List<CoffeeDouInfo> coffeeDouList_K_dialog = new ArrayList<>();
    List<String> taste_list_dialog = new ArrayList<>();
    List<String> taste_list_choose_dialog = new ArrayList<>();
    List<Integer> num_list_dialog = new ArrayList<>();
    List<Integer> species_list_dialog = new ArrayList<>();

    /**
     * ArrayList.addAll throws NullPointerException on a null collection, so every list argument
     * must be non-null. Empty lists are accepted.
     */
    public ChooseDouDialog(@NonNull Context context, List<CoffeeDouInfo> coffeeDouList, List<CoffeeDouInfo> coffeeDouList_S, List<CoffeeDouInfo> coffeeDouList_J, List<CoffeeDouInfo> coffeeDouList_K, List<String> taste_list, List<String> taste_list_choose, List<Integer> num_list, List<Integer> species_list) {
        super(context);
        mActivity = context;
        coffeeDouList_dialog.clear();
        coffeeDouList_S_dialog.clear();
        coffeeDouList_J_dialog.clear();
        coffeeDouList_K_dialog.clear();
        taste_list_dialog.clear();
        taste_list_choose_dialog.clear();
        num_list_dialog.clear();
        species_list_dialog.clear();

        coffeeDouList_dialog.addAll(coffeeDouList);
        coffeeDouList_S_dialog.addAll(coffeeDouList_S);
        coffeeDouList_J_dialog.addAll(coffeeDouList_J);
        coffeeDouList_K_dialog.addAll(coffeeDouList_K);
        taste_list_dialog.addAll(taste_list);
        taste_list_choose_dialog.addAll(taste_list_choose);
        num_list_dialog.addAll(num_list);
        species_list_dialog.addAll(species_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The fullscreen flag is set before setContentView so it applies when the window is first
        // laid out.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_dou_choose);
        tv_choose = findViewById(R.id.tv_choose);
        tv_cancel = findViewById(R.id.tv_cancel);
        mPickerView = findViewById(R.id.pickerview);
        tv_cancel.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        // Both helpers run after findViewById, because initPickerView configures mPickerView and
        // needs it to be non-null.
        initSizeView();
        initPickerView();
    }

    private void initSizeView() {
        Window window = this.getWindow();
        // The MATCH_PARENT height written here is replaced by the setLayout call below, which uses
        // WRAP_CONTENT. As a result the panel fills the width and keeps only its content height,
        // pinned to the bottom.
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;// 高
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the panel dismisses it without calling the listener.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            this.dismiss();
        } else if (id == R.id.tv_choose) {
            if (dialogClickListener != null) {
                // A zero-based index into the list chosen by listType, the same index the
                // formatter received for that row.
                int position = mPickerView.getSelectedPosition();
                // For view types 101 and 103 only a marker is sent. For example, viewType 101 with
                // listType 6 and the third row selected sends (102, 6, 2, "pick", ""). These pairs
                // match what CoffeeRandomDialog requests with its taste and species fields.
                if (viewType == 101) {
                    dialogClickListener.toDialogClick(102, listType, position, "pick", "");
                } else if (viewType == 103) {
                    dialogClickListener.toDialogClick(104, listType, position, "pick", "");
                } else {
                    if (listType == 1) {//咖啡豆
                        dialogClickListener.toDialogClick(viewType, listType, position, coffeeDouList_dialog.get(position).name, "");
                    } else if (listType == 2) {//咖啡豆
                        dialogClickListener.toDialogClick(viewType, listType, position, coffeeDouList_S_dialog.get(position).name, "");
                    } else if (listType == 3) {//咖啡豆
                        dialogClickListener.toDialogClick(viewType, listType, position, coffeeDouList_J_dialog.get(position).name, "");
                    } else if (listType == 4) {//咖啡豆
                        dialogClickListener.toDialogClick(viewType, listType, position, coffeeDouList_K_dialog.get(position).name, "");
                    } else if (listType == 5) {//口味
                        dialogClickListener.toDialogClick(viewType, listType, position, taste_list_dialog.get(position), "");
                    } else if (listType == 6) {//口味
                        dialogClickListener.toDialogClick(viewType, listType, position, taste_list_choose_dialog.get(position), "");
                    } else if (listType == 7) {//数量
                        dialogClickListener.toDialogClick(viewType, listType, position, "", "");
                    }
                }
            }
            // The dialog closes after confirm whether or not a listener is set.
            this.dismiss();
        }
    }

    /**
     * NumericWheelAdapter(1, size) only sets the row count; the numbers it would show are replaced
     * by the formatter. For example, four tastes with listType 5 give rows 0 to 3, which the
     * formatter renders as taste_list_dialog.get(0) to get(3). For a listType outside 1 to 8 the
     * adapter is left unchanged.
     */
    public void initData(int viewType, int listType) {
        this.viewType = viewType;
        this.listType = listType;
        if (listType == 1) {//咖啡豆
            mPickerView.setAdapter(new NumericWheelAdapter(1, coffeeDouList_dialog.size()));
        } else if (listType == 2) {//咖啡豆
            mPickerView.setAdapter(new NumericWheelAdapter(1, coffeeDouList_S_dialog.size()));
        } else if (listType == 3) {//咖啡豆
            mPickerView.setAdapter(new NumericWheelAdapter(1, coffeeDouList_J_dialog.size()));
        } else if (listType == 4) {//咖啡豆
            mPickerView.setAdapter(new NumericWheelAdapter(1, coffeeDouList_K_dialog.size()));
        } else if (listType == 5) {//口味
            mPickerView.setAdapter(new NumericWheelAdapter(1, taste_list_dialog.size()));
        } else if (listType == 6) {//口味
            mPickerView.setAdapter(new NumericWheelAdapter(1, taste_list_choose_dialog.size()));
        } else if (listType == 7) {//随机品尝列表
            mPickerView.setAdapter(new NumericWheelAdapter(1, num_list_dialog.size()));
        } else if (listType == 8) {//随机品尝列表
            mPickerView.setAdapter(new NumericWheelAdapter(1, species_list_dialog.size()));
        }
    }

    /**
     * Assigned in onCreate; null before the dialog is first shown.
     */
    private PickerView mPickerView;

    /**
     * Configures the wheel as a vertical, non-looping list with seven visible rows, the selected
     * and normal text colors, and a highlighted center band.
     */
    private void initPickerView() {
        mPickerView.setHorizontal(false);
        mPickerView.setTextSize(15, 23);
        mPickerView.setIsCirculation(false);// 是否需要循环滚动
        mPickerView.setCanTap(false);//禁止点击事件
        mPickerView.setDisallowInterceptTouch(false);// 是否在move的时候请求parent不拦截event
        mPickerView.setVisibleItemCount(7);
        mPickerView.setItemSize(50);//设置item大小
        mPickerView.setColor(mActivity.getResources().getColor(R.color.colorPrimary), mActivity.getResources().getColor(R.color.text_color2));
        // The label passed in is ignored, and the text comes from the current listType's list at
        // this position. listType 8 adds a suffix to the number, so 3 becomes "3种". An
        // unrecognised type shows the bare index.
        mPickerView.setFormatter(new BasePickerView.Formatter() {
            @Override
            public CharSequence format(BasePickerView pickerView, int position, CharSequence label) {
                if (listType == 1) {//咖啡豆
                    return coffeeDouList_dialog.get(position).name;
                } else if (listType == 2) {//咖啡豆
                    return coffeeDouList_S_dialog.get(position).name;
                } else if (listType == 3) {//咖啡豆
                    return coffeeDouList_J_dialog.get(position).name;
                } else if (listType == 4) {//咖啡豆
                    return coffeeDouList_K_dialog.get(position).name;
                } else if (listType == 5) {//口味
                    return taste_list_dialog.get(position);
                } else if (listType == 6) {//口味
                    return taste_list_choose_dialog.get(position);
                } else if (listType == 7) {//数量
                    return String.valueOf(num_list_dialog.get(position));
                } else if (listType == 8) {//随机品尝列表
                    return String.valueOf(species_list_dialog.get(position)) + "种";
                } else {
                    return position + "";
                }
            }
        });

        // The margins are converted from dp to pixels so the center band looks the same at any
        // screen density. The vertical margin is passed as a negative value on both top and
        // bottom.
        int verticalMargin = Util.dip2px(mActivity, 5);
        int horizontalMargin = Util.dip2px(mActivity, 12);
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(mActivity).setLineColor(mActivity.getResources().getColor(R.color.line_color));
        centerDecoration.setMargin(horizontalMargin, -verticalMargin, horizontalMargin, -verticalMargin).setLineWidth(0.5f).setDrawable(Color.WHITE);

        mPickerView.setCenterDecoration(centerDecoration);
    }
}
