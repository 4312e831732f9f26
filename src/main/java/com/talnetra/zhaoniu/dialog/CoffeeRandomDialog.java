/*
 * A centered form for a random tasting request. Tapping the taste or species field asks the
 * listener to open a picker (codes 101/6 and 103/8, the pairs ChooseDouDialog answers as 102 and
 * 104). The caller then pushes the chosen values back through setTasteStr and setSpecies. Tapping
 * the random button checks that both values are set and reports them with code 100, leaving the
 * dialog open.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogThreeClickListener;
import com.talnetra.zhaoniu.utils.ToastUtils;

//随机品尝
public class CoffeeRandomDialog extends Dialog implements View.OnClickListener {

    private TextView tv_taste, tv_species, tv_random;
    DialogThreeClickListener dialogClickListener;
    /**
     * The taste last set through setTasteStr; it is the value validated and sent by the random
     * button.
     */
    private String tasteStr;
    private int speciesNum;
    private EditText et_price;


    public void setDialogClickListener(DialogThreeClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public CoffeeRandomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_random_layout);
        tv_taste = findViewById(R.id.tv_taste);
        tv_random = findViewById(R.id.tv_random);
        tv_species = findViewById(R.id.tv_species);
        et_price = findViewById(R.id.et_price);
        tv_taste.setOnClickListener(this);
        tv_random.setOnClickListener(this);
        tv_species.setOnClickListener(this);
        initSizeView();
        initData();
    }

    //设置口味
    public void setTasteStr(String str) {
        tasteStr = str;
        tv_taste.setText(str);
    }

    //设置种数
    public void setSpecies(int species) {
        speciesNum = species;
        tv_species.setText(String.valueOf(species));
    }

    //清空选择
    public void clean() {
        tasteStr = "";
        tv_taste.setText("");
        et_price.setText("");
        tv_species.setText("");
    }

    private void initSizeView() {
        Window window = this.getWindow();
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;// 高
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Centered, unlike ChooseDouDialog's bottom placement, so the picker dialog can open over
        // this one.
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_taste) { // 口味
            if (dialogClickListener != null) {
                // Position and texts are placeholders here; the codes alone tell the listener
                // which picker to open.
                dialogClickListener.toDialogClick(101, 6, 0, "", "");
            }
        } else if (id == R.id.tv_species) { // 种数
            if (dialogClickListener != null) {
                dialogClickListener.toDialogClick(103, 8, 0, "", "");
            }
        } else if (id == R.id.tv_random) {
            // Taste is checked before species, so with neither chosen only the taste prompt
            // appears. A value equal to the placeholder "请选择" counts as not chosen.
            if (!TextUtils.isEmpty(tasteStr) && !"请选择".equals(tasteStr)) {
                // Species is read from the displayed text and trimmed, so clean() or an untouched
                // field leaves it empty and triggers the prompt.
                String species = tv_species.getText().toString().trim();
                if (TextUtils.isEmpty(species) || "请选择".equals(species)) {
                    ToastUtils.showToast("请选择种类");
                    return;
                }
                if (dialogClickListener != null) {
                    // Both values are sent as text. For example, taste "A" and species "3" send
                    // (100, 1, 0, "A", "3"). The dialog stays open afterwards.
                    dialogClickListener.toDialogClick(100, 1, 0, tasteStr, species);
                }
            } else {
                ToastUtils.showToast("请选择口味");
            }
        }
    }

    private void initData() {
    }
}
