/*
 * Top-up screen. btnSave checks the entered amount and stores it in acc, then opens a
 * ShowPayTDialog whose confirm callback calls save, which submits a payment order for that amount.
 * On success, the server's order number and amount go to PayActivity with orderType 3, and this
 * screen closes. acc is the state shared between the button handler and the later dialog callback,
 * so it has to be set before the dialog is confirmed.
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
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ShowPayTDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.PayActivity;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TopUpActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    ShowPayTDialog showPayTDialog;
    @BindView(R.id.et_account)
    EditText et_account;


    double acc = 0;

    @OnClick({R.id.ll_back})
    void close() {
        finish();
    }


    @OnClick({R.id.btn_save})
    void btnSave() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String s_acc = et_account.getText().toString().trim();

        if (TextUtils.isEmpty(s_acc)) {
            ToastUtils.showToast("请输入充值金额");
            return;
        }

        // an unparsable entry must not reuse the previous amount
        acc = 0;
        try {
            acc = Double.valueOf(s_acc);
        } catch (Exception e) {
        }

        // A zero covers two cases: an entry of "0", and text that Double.valueOf rejects. For
        // example, "abc" throws, which leaves acc at 0.
        if (acc == 0) {
            ToastUtils.showToast("请输入正确金额");
            return;
        }

        showPayTDialog();
    }


    public void save() {
        // acc holds the value checked in the most recent btnSave, and it is read at the moment the
        // dialog is confirmed.
        toSetTopUp(acc);
    }


    private void toSetTopUp(double amountNum) {
        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                // params becomes the JSON body. It holds UserId from preferences (0 when absent),
                // Amount, and the fixed values ActionType 1 and PaymentType 1, serialized by Gson
                // and sent as application/json.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("Amount", amountNum);
                params.put("ActionType", 1);
                params.put("PaymentType", 1);
                return api.setPayCash(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                // A non-success result shows nothing and keeps the screen open. Only errors passed
                // to errorResult produce a toast.
                if (result.success()) {
                    ToastUtils.showToast("提交成功");
                    Intent intent = new Intent(TopUpActivity.this, PayActivity.class);

                    Bundle bundle = new Bundle();
                    // PayActivity receives the amount the server returned, not the typed one,
                    // under "allPrice". orderType 3 marks this flow.
                    bundle.putString("orderNumber", result.data.getOrderNumber());
                    bundle.putDouble("allPrice", result.data.getAmount());
                    bundle.putInt("orderType", 3);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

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
    public int getLayoutId() {
        return R.layout.activity_top_up;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("充值");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showPayTDialog() {
        // One dialog is reused, and its listener is replaced on every showing. The listener
        // ignores both of its arguments, so any toDialogClick call from the dialog submits the
        // order.
        if (showPayTDialog == null) {
            showPayTDialog = new ShowPayTDialog(this);
        }
        showPayTDialog.show();
        showPayTDialog.setOkTitle("充值");
        showPayTDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void toDialogClick(int type, String value) {
                save();
            }
        });
    }
}
