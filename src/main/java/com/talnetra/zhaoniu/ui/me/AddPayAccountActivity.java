/*
 * Lets the user add a payment account or edit an existing one, then saves it to the server. init
 * reads a "bundle" extra: its "type" picks the mode (2 edits, anything else adds) and its "item"
 * is the account to edit. Edit mode prefills the form through setViewDatas. The default toggle
 * keeps isDefault in step with its icon, save checks both fields, and toSavePay builds a JSON body
 * and sends it. A successful save posts an AccountChange on EventBus and closes the screen.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AccountInfo;
import com.talnetra.zhaoniu.model.evenbusbean.AccountChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加支付账号
 */
public class AddPayAccountActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)TextView toolbar_title;
    @BindView(R.id.et_name)EditText et_name;
    @BindView(R.id.et_account)EditText et_account;
    @BindView(R.id.iv_select)ImageView iv_select;

    @OnClick(R.id.ll_back) void close(){
        finish();
    }

    @OnClick(R.id.rl_isdefault) void chooseDefAccount(){
        // Flips isDefault between 0 and 1, then redraws the icon from the new value so the two
        // stay in sync; for example, 0 becomes 1 and shows the red selected icon.
        if(isDefault == 0){
            isDefault = 1;
        }else{
            isDefault=0;
        }
        iv_select.setImageResource(isDefault==1?R.drawable.icon_select_red:R.drawable.icon_notselected);
    }
    /**
     * 保存
     */
    @OnClick(R.id.tv_save) void save(){
        String name_str = et_name.getText().toString();
        // Only empty input is rejected; the text is not trimmed, so a field holding only spaces
        // passes.
        if(TextUtils.isEmpty(name_str)){
            ToastUtils.showToast("请输入真实姓名");
            return;
        }
        String account_str = et_account.getText().toString();
        if(TextUtils.isEmpty(account_str)){
            ToastUtils.showToast("请输入支付帐号");
            return;
        }
        toSavePay(name_str,account_str);
    }

    private void toSavePay(final String nameStr, final String accountStr) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService apiService) {
                // UserId comes from stored preferences and falls back to 0 when none is saved;
                // PaymentType is always alipay.
                params.put("UserId",SPUtils.get().getInt(AppConfig.USERID,0));
                params.put("PaymentType","alipay");
                params.put("PaymentAccount",accountStr);
                params.put("RealName",nameStr);
                params.put("IsDefault",isDefault);
                // Gson serialises the params map into the JSON body, so the map keys above are the
                // field names the server receives.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(params));
                // Edit mode updates the account by the id of accountInfo, which init takes from
                // the "item" extra, so this path relies on the edit caller passing it.
                if(page_type == 2){
                    return apiService.updateUserPay(accountInfo.getId(),body);
                }
                return apiService.addUserPay(body);
            }

            @Override
            public void postResult(Result<Object> objectResult) {
                if(objectResult.success()){
                    // Code 1 with tag "account" tells subscribers that the account list changed,
                    // just before this screen closes.
                    EventBus.getDefault().post(new AccountChange(1,"account"));
                    finish();
                }else{
                    ToastUtils.showToast("添加失败");
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("帐号设置");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        accountInfo = (AccountInfo) bundle.getSerializable("item");
        // A missing "type" counts as 1, the add mode.
        page_type = bundle.getInt("type",1);
        if(page_type==2){
            setViewDatas();
        }
    }

    /**
     * Holds 0 or 1; it is sent as IsDefault and toggled by chooseDefAccount.
     */
    private int isDefault = 0;
    private AccountInfo accountInfo;
    /**
     * 1 adds a new account and 2 edits accountInfo.
     */
    private int page_type;
    /**
     * Prefills the fields from accountInfo and puts the cursor at the end of the text. Empty
     * values leave a field untouched. The isDefault flag and the icon both take getIsDefault.
     */
    private void setViewDatas() {
        if(accountInfo!=null){
            if(!TextUtils.isEmpty(accountInfo.getRealName())){
                et_name.setText(accountInfo.getRealName());
                et_name.setSelection(accountInfo.getRealName().length());
            }
            if(!TextUtils.isEmpty(accountInfo.getPaymentAccount())){
                et_account.setText(accountInfo.getPaymentAccount());
                et_account.setSelection(accountInfo.getPaymentAccount().length());
            }

            isDefault = accountInfo.getIsDefault();
            iv_select.setImageResource(accountInfo.getIsDefault()==1?R.drawable.icon_select_red:R.drawable.icon_notselected);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pay_account;
    }
}
