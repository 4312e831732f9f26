package com.talnetra.zhaoniu.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.LoginInfo;
import com.talnetra.zhaoniu.model.evenbusbean.LoginChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册：手机号 + 短信验证码 + 密码。成功后把手机号交给登录页（LoginChange code 2）。
 */
public class RegisterActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_verification_code)
    EditText et_phone_verification_code;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.et_password)
    EditText et_password;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    //获取验证码
    @OnClick(R.id.tv_verification_code)
    void getVerificationCode() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        String phoneStr = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!phoneStr.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }
        getVerCode(phoneStr);
        timer.start();
    }

    //注册
    @OnClick(R.id.btn_register)
    void toRegister() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        String phoneStr = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!phoneStr.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }
        String codeStr = et_phone_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        String passWordStr = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(passWordStr)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        register(phoneStr, codeStr, passWordStr);
    }

    private void getVerCode(final String phoneStr) {
        execute(new ActivityTask<LoginInfo>() {
            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("Phone", phoneStr);
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                return api.getVerCode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<LoginInfo> result) {
                if (result.success()) {
                    ToastUtils.showToast("发送成功");
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void register(final String phoneStr, final String codeStr, final String passWordStr) {
        execute(new ActivityTask<LoginInfo>() {
            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("UserName", phoneStr);
                jsonMap.put("Password", passWordStr);
                jsonMap.put("VerifyCode", codeStr);
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                jsonMap.put("UserSource", 0);
                return api.toRegister(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<LoginInfo> result) {
                if (result.success()) {
                    ToastUtils.showToast("注册成功");
                    // 登录页填入注册的手机号
                    EventBus.getDefault().post(new LoginChange(2, "register", phoneStr));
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
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("注册");
    }

    //60 秒后可重新获取验证码
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tv_verification_code.setClickable(false);
            if (l > 1000) {
                tv_verification_code.setText(l / 1000 + "s");
                tv_verification_code.setTextColor(getResources().getColor(R.color.color_ver_down));
            } else {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            tv_verification_code.setClickable(true);
            tv_verification_code.setText(getString(R.string.login_reget));
            tv_verification_code.setTextColor(getResources().getColor(R.color.color_ver_up));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
