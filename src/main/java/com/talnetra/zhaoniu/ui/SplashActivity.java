package com.talnetra.zhaoniu.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnetra.zhaoniu.dialog.ShowPrivacyDialog;

/**
 * 启动页: shows the consent dialog in its start-up form (type 3), which checks the stored token and
 * goes on to MainActivity or LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowPrivacyDialog.getInstance(3).show(getSupportFragmentManager(), "showPrivacyDialog");
    }
}
