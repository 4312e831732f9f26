/*
 * Login screen, also reachable through its ARouter path. It checks the phone number and password
 * and posts them as a JSON login request. On success it stores the returned token, refresh token,
 * user, user id and firm-user flag in SPUtils, then opens MainActivity. The toolbar opens
 * registration, and the forgot-password link opens ChangePassWordActivity. While alive it listens
 * for LoginChange events: code 1 jumps to MainActivity, and code 2 writes a phone number into the
 * login field, as ChangePassWordActivity posts after a reset.
 */
package com.talnetra.zhaoniu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.ApiConstant;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ShowPrivacyDialog;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.LoginInfo;
import com.talnetra.zhaoniu.model.evenbusbean.LoginChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.MainActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The route path lets other screens open login through ARouter without referencing this class.
 */
@Route(path = ApiConstant.RoutePath.LOGIN_ACTIVITY)
public class LoginActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @BindView(R.id.et_login)
    EditText et_login;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    @OnClick({R.id.toolbar_right})
    void toRegister() {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.btn_login)
    void toLogin() {
        // Returns without action when CheckTextUtil reports a quick repeat click, so one tap sends
        // at most one login.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        String phoneStr = et_login.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // As on the reset screen, only a leading "1" is checked before the request is sent.
        if (!phoneStr.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }
        String passWordStr = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(passWordStr)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        toLogin(phoneStr, passWordStr);
    }

    @OnClick(R.id.tv_forget_password)
    void toChangePassWord() {
        startActivity(new Intent(LoginActivity.this, ChangePassWordActivity.class));
    }

    @OnClick(R.id.ll_agree)
    void toAgree() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // Opens ShowPrivacyDialog in a new fragment transaction under the tag "showPrivacyDialog".
        ShowPrivacyDialog.getInstance(0).show(getSupportFragmentManager().beginTransaction(), "showPrivacyDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so loginChange can only be called while
        // this screen exists.
        EventBus.getDefault().register(this);
        toolbar_title.setText("登录");
        toolbar_right.setText("注册");
    }


    private void toLogin(String phoneStr, String passWordStr) {

        execute(new ActivityTask<LoginInfo>() {
            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("UserName", phoneStr);
                jsonMap.put("Password", passWordStr);
                jsonMap.put("VerifyCode", "0");
                // String.valueOf makes Type the JSON string "1", not a number.
                jsonMap.put("Type",String.valueOf(1));
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                return api.toLogin(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<LoginInfo> result) {
                if (result.success()) {
                    ToastUtils.showToast("登录成功");
                    LoginInfo loginInfo = result.data;
                    // If success comes back without data, nothing is stored, but MainActivity
                    // still opens.
                    if (loginInfo != null) {
                        // Token and refresh token are saved first; later requests can read them
                        // from SPUtils under these AppConfig keys.
                        SPUtils.get().put(AppConfig.TOKEN, loginInfo.getToken());
                        SPUtils.get().put(AppConfig.REFRESHTOKEN, loginInfo.getRefreshToken());
                        SPUtils.get().put(AppConfig.USER, loginInfo.getUser());
                        SPUtils.get().put(AppConfig.USERID, loginInfo.getUserId());

                        SPUtils.get().put(AppConfig.FIRMUSER, loginInfo.getIsFirmUser());

                        SPUtils.get().put(AppConfig.WAYTYPE, 1);

                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes login off the back stack, so Back from MainActivity does not
                    // return here.
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base class's onDestroy, so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread; the handler writes to
     * views and starts activities.
     */
    @Subscribe
    public void loginChange(LoginChange loginChange) {
        if (loginChange != null) {
            // Events with any code other than 1 or 2 are ignored.
            if (loginChange.code == 1) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (loginChange.code == 2) {
                et_login.setText(loginChange.data);
                // Moves the cursor to the end of the inserted number; data must not be null when
                // the code is 2, or length() throws.
                et_login.setSelection(loginChange.data.length());
            }
        }
    }
}
