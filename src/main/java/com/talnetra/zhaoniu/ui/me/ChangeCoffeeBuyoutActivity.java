/*
 * Shows the activity_change_coffee_buyout layout through NewBaseActivity and does no setup of its
 * own in init.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;

public class ChangeCoffeeBuyoutActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_coffee_buyout;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
