/*
 * Password-reset screen. The user enters a phone number, requests a verification code, then
 * submits the number, the code and a new password. Both buttons run the same phone checks before
 * any request: the number must be non-empty and start with "1". The send button also starts a
 * 60-second countdown that locks it. On a successful reset the screen posts a LoginChange with
 * code 2 carrying the phone number, which LoginActivity uses to prefill its login field, and then
 * closes.
 */
package com.talnetra.zhaoniu.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class ChangePassWordActivity extends NewBaseActivity {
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

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_verification_code)
    EditText et_phone_verification_code;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @OnClick(R.id.tv_verification_code)
    void getVerificationCode() {
        // Returns without action when CheckTextUtil reports a quick repeat click, so one tap sends
        // at most one request.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        String phoneStr = et_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // The only format rule is a leading "1"; length and the remaining characters are not
        // checked here.
        if (!phoneStr.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }
        getVerCode(phoneStr);
        // The countdown starts as soon as the request is issued, not when it succeeds, so the
        // button locks whatever the result is.
        timer.start();
    }

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_phone_confirm)
    Button btn_phone_confirm;

    @OnClick(R.id.btn_phone_confirm)
    void toChangePassWord() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast.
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

        // Trimmed like the other fields, so leading or trailing spaces never become part of the
        // new password.
        String passWordStr = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(passWordStr)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        changePassWord(phoneStr, codeStr, passWordStr);

    }

    private void getVerCode(String phoneStr) {

        // doInBackground fills the map it is given and returns the request Observable; postResult
        // or errorResult then receives the outcome.
        execute(new ActivityTask<LoginInfo>() {
            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("Phone", phoneStr);
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                // The map is turned into a JSON body by Gson and sent as application/json.
                return api.getVerCode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<LoginInfo> result) {
                // A result that is not a success shows nothing here; only errorResult shows a
                // message.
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

    //修改密码（RegisterActivity 换成注册接口）
    protected void changePassWord(String phoneStr, String codeStr, String passWordStr) {

        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("UserName", phoneStr);
                jsonMap.put("Password", passWordStr);
                jsonMap.put("VerifyCode", codeStr);
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                jsonMap.put("UserSource", 0);
                return api.resetPassWord(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("修改成功");
                    // Posted before finish. A registered LoginActivity receives code 2 with this
                    // phone number and puts it into its login field.
                    EventBus.getDefault().post(new LoginChange(2, "setPassWord", phoneStr));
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
        toolbar_title.setText("忘记密码");
    }


    /**
     * A single timer of 60000 ms that ticks every 1000 ms, driven by the send button. For example,
     * the first tick near 60000 ms shows "59s" or "60s" depending on timing, and the last full
     * tick shows "2s". onDestroy cancels it so that no tick touches views after the screen is
     * gone.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the button stays locked for the whole countdown.
            tv_verification_code.setClickable(false);
            // The last tick can arrive with less than 1000 ms left, where millisUntilFinished / 1000
            // would show "0s", so the resend text is restored early instead.
            if (millisUntilFinished > 1000) {
                tv_verification_code.setText(millisUntilFinished / 1000 + "s");
                tv_verification_code.setTextColor(getResources().getColor(R.color.color_ver_down));
            } else {
                tv_verification_code.setClickable(true);
                tv_verification_code.setText(getString(R.string.login_reget));
                tv_verification_code.setTextColor(getResources().getColor(R.color.color_ver_up));
            }
        }

        @Override
        public void onFinish() {
            // Restores the same clickable state, text and colour as the last-tick branch, so the
            // button ends ready whichever path runs last.
            tv_verification_code.setClickable(true);
            tv_verification_code.setText(getString(R.string.login_reget));
            tv_verification_code.setTextColor(getResources().getColor(R.color.color_ver_up));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so that a pending tick cannot update the views of a finished
        // activity.
        timer.cancel();
    }
}
