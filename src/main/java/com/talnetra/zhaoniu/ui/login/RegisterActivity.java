/*
 * Registers a new account by reusing the parent page's phone, SMS-code and password form, changing
 * only its labels and the submit step. The checked values reach changePassWord, are packed into a
 * JSON body and sent to the register endpoint. On success the page posts the phone number on
 * EventBus and closes.
 */
package com.talnetra.zhaoniu.ui.login;

import android.os.Bundle;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.LoginInfo;
import com.talnetra.zhaoniu.model.evenbusbean.LoginChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册：与忘记密码同一页面（手机号 + 短信验证码 + 密码，同样的检查和倒计时），只换标题、按钮和提示文字以及提交的接口。
 * 成功后把手机号交给登录页（LoginChange code 2）。
 */
public class RegisterActivity extends ChangePassWordActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("注册");
        btn_phone_confirm.setText("注册");
        et_password.setHint("请输入密码");
    }

    //注册
    @Override
    protected void changePassWord(final String phoneStr, final String codeStr, final String passWordStr) {
        // The task builds the request in doInBackground, and then either postResult or errorResult
        // runs with the reply.
        execute(new ActivityTask<LoginInfo>() {
            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                jsonMap.put("UserName", phoneStr);
                jsonMap.put("Password", passWordStr);
                jsonMap.put("VerifyCode", codeStr);
                jsonMap.put("SecurityKey", "YOUR_SECURITY_KEY");
                jsonMap.put("UserSource", 0);
                // Gson turns the map into the JSON body, so the keys put above become the
                // request's field names.
                return api.toRegister(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<LoginInfo> result) {
                // When success() is false nothing is shown and the page stays open with the form
                // as it was.
                if (result.success()) {
                    ToastUtils.showToast("注册成功");
                    // 登录页填入注册的手机号
                    EventBus.getDefault().post(new LoginChange(2, "register", phoneStr));
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // The message is shown as received, and the page stays open.
                ToastUtils.showToast(message);
            }
        });
    }
}
