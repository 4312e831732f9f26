/*
 * Shows the about screen with a fixed toolbar title and the app version, and finishes when the
 * back row is tapped.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;

/**
 * 关于我们
 */
public class AboutActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)TextView toolbar_title;
    @BindView(R.id.tv_version)TextView tv_version;

    @OnClick(R.id.ll_back) void close(){
        finish();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("关于我们");

        // With getVersionName returning 1.2.0, the label reads "  V1.2.0", with the two leading
        // spaces included.
        tv_version.setText("  V"+ CheckTextUtil.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
