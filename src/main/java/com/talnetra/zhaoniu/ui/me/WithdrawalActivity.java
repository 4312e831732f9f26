/*
 * Lets the user withdraw part of the deposit balance to a payout account. On init it registers
 * with EventBus, shows the cached deposit from BaseApplication.userBean, and fills tv_name with
 * the default account from getMyPayList; AccountChange events with code 2 replace that account.
 * The save button checks the account and amount and stores the amount in acc. A ShowPayTDialog
 * confirmation then leads through save to a ToWithdrawalDialog, whose type-1 click calls
 * toSetWithdrawal. That request creates an order, toNotif submits it by order number, and
 * getMyUserCash reloads the cached balances, posting OrderChange events along the way.
 */
package com.talnetra.zhaoniu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.BaseApplication;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ShowPayTDialog;
import com.talnetra.zhaoniu.dialog.ToWithdrawalDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AccountInfo;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.CashInfo;
import com.talnetra.zhaoniu.model.bean.WithDrawInfo;
import com.talnetra.zhaoniu.model.evenbusbean.AccountChange;
import com.talnetra.zhaoniu.model.evenbusbean.OrderChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawalActivity extends NewBaseActivity implements DialogClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_current_balance)
    TextView tv_current_balance;

    /**
     * Created on first use and reused on later taps.
     */
    ToWithdrawalDialog toWithdrawalDialog;
    ShowPayTDialog showPayTDialog;
    @OnClick(R.id.ll_back)
    void close(){
        finish();
    }
    /**
     * Parsed amount shared by btnSave and toDialogClick. The request sends whatever value acc
     * holds when the dialog is confirmed.
     */
    double acc=0;
    @OnClick(R.id.btn_save)
    void btnSave(){
        // tv_name holds the payout account; it is empty until getMyPayList or an AccountChange
        // fills it.
        if(TextUtils.isEmpty(tv_name.getText().toString().trim())){
            ToastUtils.showToast("请填写帐户信息");
            return;
        }
        String amountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showToast("请输入提现金额");
            return;
        } else {
            try {
                acc = Double.parseDouble(amountStr);
            } catch (Exception e) {
                acc = 0;
            }
            // For example, "0.00" or unparsable text gives 0 and is rejected here, while "12.5"
            // against a deposit of 10 fails the next check.
            if (acc == 0) {
                ToastUtils.showToast("请输入正确金额");
                return;
            }

            // Compared with the cached deposit, which getMyUserCash reloads after each withdrawal.
            if(acc>BaseApplication.userBean.getDeposit()){
                ToastUtils.showToast("金额不够");
                return;
            }
        }
        showPayTDialog();
    }


    /**
     * Called from the first dialog's click; passes the stored amount and the account text to the
     * second dialog.
     */
    public void save(){
        String account = tv_name.getText().toString().trim();
        showWithdrawalDialog(acc, account);
    }

    private void showWithdrawalDialog(double amount, String account) {
        if (toWithdrawalDialog == null) {
            toWithdrawalDialog = new ToWithdrawalDialog(this);
        }
        // The listener and titles are set again on every show, so a reused dialog shows the
        // current amount and account.
        toWithdrawalDialog.show();
        toWithdrawalDialog.setDialogClickListener(this);
        // String.valueOf of a double shows whole amounts with one decimal, e.g. 50 becomes "50.0".
        toWithdrawalDialog.setAllTitle(String.valueOf(amount), account);
    }

    /**
     * First step: sends the user id, the amount and the fixed ActionType and PaymentType values to
     * setPayCash. On success the returned order number goes to toNotif; a failure only shows the
     * error message.
     */
    private void toSetWithdrawal(final double amountNum){

        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("Amount",amountNum);
                params.put("ActionType",-1);
                params.put("PaymentType",1);
                // Params are serialized by Gson into a JSON request body rather than sent as form
                // fields.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
                return api.setPayCash(body);
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                if (result.success()) {
                    toNotif(result.data.getOrderNumber());
                }
            }

            @Override
            public void errorResult(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @OnClick(R.id.tv_all_balance)
    void allWithDrawal(){
        // Fills the field with the full cached deposit and puts the cursor at the end; a deposit
        // of 88.5 gives "88.5".
        et_account.setText(String.valueOf(BaseApplication.userBean.getDeposit()));
        et_account.setSelection(et_account.getText().toString().trim().length());
    }
    @OnClick(R.id.rl_right)
    void goChooseAccount(){
        // Opens PayAccountActivity with type 2 inside a nested bundle under the "bundle" key.
        Intent  intent=new Intent(this, PayAccountActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        intent.putExtra("bundle",bundle);
        startActivity(intent);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so toAccountChange receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        toolbar_title.setText("提现");
        tv_current_balance.setText("当前余额" + BaseApplication.userBean.getDeposit() + "元");
        getMyPayList();
    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe
    public void toAccountChange(AccountChange payChange){
        // Only code 2 events apply; their message becomes the account text.
        if (payChange!=null&& payChange.code==2) {
            tv_name.setText(payChange.message);
        }
    }


    private void getMyPayList(){
        execute(new ActivityTask<List<AccountInfo>>() {
            @Override
            public Observable<Result<List<AccountInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                // Loads the user's accounts of the given payment type. The first one with
                // isDefault 1 is shown; if none is default, tv_name keeps its text.
                return api.getUserPay(SPUtils.get().getInt(AppConfig.USERID, 0),"alipay");
            }

            @Override
            public void postResult(Result<List<AccountInfo>> result) {
                if (result.success()&& result.data!=null) {
                    for(int i=0;i<result.data.size();i++){
                        
                        if(result.data.get(i).getIsDefault()==1){
                            tv_name.setText(result.data.get(i).getPaymentAccount());
                            return;
                        }
                    }

                }
            }

            @Override
            public void errorResult(int errorCode, String errorMsg) {
              
            }
        });
    }



    /**
     * Second step: submits the order number. On success it shows a toast, posts OrderChange with
     * code 2, and reloads balances.
     */
    private void toNotif(final String orderNumber) {

        execute(new ActivityTask<WithDrawInfo>() {
            @Override
            public Observable<Result<WithDrawInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("OrderNumber",orderNumber);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
                return api.alipay_withdraw(body);
            }

            @Override
            public void postResult(Result<WithDrawInfo> result) {
                if (result.success()) {
                    ToastUtils.showToast("提交成功");
                    EventBus.getDefault().post(new OrderChange(2,"orderChange"));
                    getMyUserCash();
                }

            }

            @Override
            public void errorResult(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Copies deposit and investment into userBean and updates the label, then posts OrderChange
     * again so listeners see the new balances.
     */
    private void getMyUserCash() {
        execute(new ActivityTask<CashInfo>() {
            @Override
            public Observable<Result<CashInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("userId", SPUtils.get().getInt(AppConfig.USERID, 0));
                return api.getUserCash(params);
            }

            @Override
            public void postResult(Result<CashInfo> result) {
                if (result.success() && result.data != null) {
                    CashInfo cashInfo=result.data;
                    BaseApplication.userBean.setDeposit(cashInfo.getDeposit());
                    BaseApplication.userBean.setInvestment(cashInfo.getInvestment());
                    tv_current_balance.setText("当前余额" + BaseApplication.userBean.getDeposit() + "元");
                    EventBus.getDefault().post(new OrderChange(2,"orderChange"));
                }

            }

            @Override
            public void errorResult(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void toDialogClick(int type, String value) {
        // Only type 1 from ToWithdrawalDialog sends the withdrawal; other types do nothing.
        if (type == 1) {
            toSetWithdrawal(acc);

        }
    }



    private void showPayTDialog() {
        if (showPayTDialog == null) {
            showPayTDialog = new ShowPayTDialog(this);
        }
        showPayTDialog.show();
        showPayTDialog.setOkTitle("提现");
        // A separate listener routes this dialog's clicks to save, while ToWithdrawalDialog
        // reports to the activity itself. Every click type here moves on to save.
        showPayTDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void toDialogClick(int type, String value) {
                save();
            }
        });
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }
}
