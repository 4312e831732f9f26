/*
 * Checkout screen for one existing order. It reads the order number, total and order kind from the
 * launching intent's "bundle" extra, lets the user pick one of three payment routes, and can
 * cancel the order after a confirmation dialog. The pay button dispatches on pay_type. The Alipay
 * route fetches a signed order string from the server, runs the SDK's payV2 on a worker thread and
 * hands the result back through mHandler. The WeChat route first sends an auth request, waits for
 * a WechatEvent arriving over EventBus, then fetches prepay fields and sends a PayReq. The balance
 * route is a single server call. Successful balance or Alipay payments and successful
 * cancellations post an OrderChange event and finish the activity.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.dialog.TitleDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.PayWechatInfo;
import com.talnetra.zhaoniu.model.evenbusbean.FinishCoffeeChoose;
import com.talnetra.zhaoniu.model.evenbusbean.OrderChange;
import com.talnetra.zhaoniu.model.evenbusbean.WechatEvent;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.me.MyInterestsActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.ToastUtils;
import com.talnetra.zhaoniu.utils.alipay.AuthResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DialogClickListener so that the cancel-confirmation dialog reports its clicks back to
 * toDialogClick.
 */
public class PayActivity extends NewBaseActivity implements DialogClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_select_alipay)
    ImageView iv_select_alipay;
    @BindView(R.id.iv_select_wechat)
    ImageView iv_select_wechat;
    @BindView(R.id.iv_select_balance)
    ImageView iv_select_balance;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    /**
     * order_type selects the visible controls and the cancel endpoint: 2 uses the member-order
     * endpoint, 3 hides the balance row and the cancel action, and 4 hides only the cancel action.
     * order_goto starts at 1 but init overwrites it with a bundle default of 0, so only an
     * explicit 1 in the extras opens MyInterestsActivity after payment.
     */
    private int pay_type = 1, order_type = 1, order_goto = 1;//1阿里 2微信 3余额
    private double allBuyPrice;
    /**
     * Stays null or empty when the extras lack "orderNumber". Both the pay and cancel clicks then
     * do nothing.
     */
    private String orderNumber;
    IWXAPI wechatApi;
    /**
     * The same id is used to create and register wechatApi and as PayReq.appId, so both must
     * agree.
     */
    private String wxAppId = "YOUR_WECHAT_APP_ID";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.rl_alipay)
    void alipay() {
        // Each of the three route handlers sets pay_type and marks exactly one of the three icons
        // as selected, keeping the state and the UI in step.
        pay_type = 1;
        iv_select_alipay.setImageResource(R.drawable.icon_select_red);
        iv_select_wechat.setImageResource(R.drawable.icon_notselected);
        iv_select_balance.setImageResource(R.drawable.icon_notselected);
    }

    @OnClick(R.id.rl_wechat)
    void wechat() {
        pay_type = 2;
        iv_select_alipay.setImageResource(R.drawable.icon_notselected);
        iv_select_wechat.setImageResource(R.drawable.icon_select_red);
        iv_select_balance.setImageResource(R.drawable.icon_notselected);
    }

    @OnClick(R.id.rl_balance)
    void balance() {
        pay_type = 3;
        iv_select_alipay.setImageResource(R.drawable.icon_notselected);
        iv_select_wechat.setImageResource(R.drawable.icon_notselected);
        iv_select_balance.setImageResource(R.drawable.icon_select_red);
    }

    @OnClick(R.id.tv_pay)
    void toPay() {
        // A click without an order number, or with a pay_type outside 1 to 3, is silently ignored.
        if (!TextUtils.isEmpty(orderNumber)) {
            if (pay_type == 1) {
                toAlipay();
            } else if (pay_type == 2) {
                toWechatPay();
            } else if (pay_type == 3) {
                toBalancePay();
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registration is needed for getWechatEvent to receive the auth result. onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        toolbar_title.setText("朝牛收银台");
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("取消订单");
        // getBundleExtra returns null when the extra is absent, and the next line would then
        // throw, so callers must always supply "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        allBuyPrice = bundle.getDouble("allPrice", 0);
        orderNumber = bundle.getString("orderNumber");
        order_type = bundle.getInt("orderType", 1);
        order_goto = bundle.getInt("order_goto", 0);
        tv_pay.setText("支付¥" + CheckTextUtil.getTwoDecimal(allBuyPrice));
        // The two checks are independent. Type 3 removes the balance route and the cancel action,
        // while type 4 removes only the cancel action.
        if (order_type == 3) {
            rl_balance.setVisibility(View.GONE);
            toolbar_right.setVisibility(View.GONE);
        }
        if (order_type == 4) {
            toolbar_right.setVisibility(View.GONE);
        }
        // registerApp must run before any sendReq on wechatApi, which is why it happens during
        // init.
        wechatApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wechatApi.registerApp(wxAppId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_right)
    void toCancelOrder() {
        if (!TextUtils.isEmpty(orderNumber)) {
            showCancelOrder();
        }
    }

    public void showCancelOrder() {
        // The dialog carries no state about which order it cancels. The choice comes back through
        // toDialogClick, which reads orderNumber and order_type at click time.
        TitleDialog exitDialog = new TitleDialog(PayActivity.this);
        exitDialog.show();
        exitDialog.setDialogClickListener(this);
        exitDialog.setAllTitle("您是确定取消此订单吗", "取消", "再想想");
    }

    /**
     * Tags the result message that payV2's worker thread sends to mHandler. handleMessage acts
     * only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public void toAlipay() {
        if (isInstallAliPay()) {
            getAliSign();
        } else {
            ToastUtils.showToastOnUiThread(PayActivity.this, "系统未检测到支付宝，请安装支付宝后重试");
        }
    }

    public boolean isInstallAliPay() {
        // Checks whether any installed app can handle the alipays scheme. A null component means
        // no handler exists, so toAlipay shows a toast instead of requesting a sign.
        Uri alipay = Uri.parse("alipays://platformapi/startApp");
        Intent aliIntent = new Intent(Intent.ACTION_VIEW, alipay);
        ComponentName componentName = aliIntent.resolveActivity(getPackageManager());
        if (componentName != null) {
            return true;
        } else {
            return false;
        }
    }

    public void toBalancePay() {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // The request body is the params map serialized to JSON, so it carries OrderNumber
                // plus whatever execute put in the map beforehand.
                params.put("OrderNumber", orderNumber);
                return api.payBalance(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<Object> result) {
                // A non-success result that does not reach errorResult leaves the screen open with
                // no message. OrderChange code 2 marks a payment, while the cancel paths post code
                // 1.
                if (result.success()) {
                    ToastUtils.showToast("支付成功");
                    EventBus.getDefault().post(new OrderChange(2, "orderChange"));
                    if (order_goto == 1) {
                        EventBus.getDefault().post(new FinishCoffeeChoose(1, "finish"));
                        Intent intent = new Intent(PayActivity.this, MyInterestsActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }

        });
    }

    public void CancelOrder() {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // Unlike the pay calls, cancellation passes the params map directly rather than as
                // a JSON body.
                params.put("OrderNumber", orderNumber);
                return api.cancelOrder(params);
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    EventBus.getDefault().post(new OrderChange(1, "orderChange"));
                    ToastUtils.showToast("取消成功");
                    finish();
                }

            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }

        });
    }

    public void CancelMemberOrder() {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // Same flow as CancelOrder but against the member-order endpoint, chosen in
                // toDialogClick when order_type is 2.
                params.put("OrderNumber", orderNumber);
                return api.cancelMemberOrder(params);
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    EventBus.getDefault().post(new OrderChange(1, "orderChange"));
                    ToastUtils.showToast("取消成功");
                    finish();
                }

            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }

        });
    }

    @Override
    public void toDialogClick(int type, String data) {
        // Only dialog type 1 cancels. Any other type leaves the order as it is.
        if (type == 1) {
            if (order_type == 2) {
                CancelMemberOrder();
            } else {
                CancelOrder();
            }
        }
    }

    public void getAliSign() {
        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                // The server returns the signed order string in the orderNumber field of
                // AddOrderInfo. That string is passed to payV2 unchanged, and an empty value
                // aborts without a message.
                params.put("OrderNumber", orderNumber);
                return api.getAliSign(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                if (result.success()) {
                    if (!TextUtils.isEmpty(result.data.getOrderNumber())) {
                        payV2(result.data.getOrderNumber());
                    }
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }

        });
    }


    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 returns only after the payment flow ends, so it runs on a new thread
                // rather than the UI thread. The result map is posted to mHandler so that all UI
                // work happens back on the main thread.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogS.i("==- payV2   " + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views and start activities. Messages other than SDK_PAY_FLAG are dropped.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                        EventBus.getDefault().post(new OrderChange(2, "orderChange"));
                        // On success the order-change event is posted before finish(). When
                        // order_goto is 1, the coffee-choice screen is also told to close and
                        // MyInterestsActivity is opened. Failure only shows the SDK's memo text.
                        ToastUtils.showToast(authResult.getMemo());
                        if (order_goto == 1) {
                            EventBus.getDefault().post(new FinishCoffeeChoose(1, "finish"));
                            Intent intent = new Intent(PayActivity.this, MyInterestsActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ToastUtils.showToast(authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    /**
     * 微信授权回调，用返回的数据获取支付签名
     */
    @Subscribe
    public void getWechatEvent(WechatEvent wechatEvent) {
        // Only code 1002 continues the flow. Its data is forwarded as the openId for the WeChat
        // sign request.
        LogS.i("==- NavigateTo module    " + wechatEvent.data);
        if (wechatEvent != null && wechatEvent.code == 1002) {
            LogS.i("==- NavigateTo module    " + wechatEvent.data);
            getWechatSign(wechatEvent.data);
        }
    }

    /**
     * 微信支付
     */
    public void toWechatPay() {
        if (isInstallWechat()) {
            toWechatOauth();
        } else {
            ToastUtils.showToastOnUiThread(PayActivity.this, "系统未检测到微信，请安装微信后重试");
        }
    }

    public void toWechatOauth() {
        // Step one of WeChat payment. The auth reply is expected back as a WechatEvent with code
        // 1002, which triggers getWechatSign.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_zn_pay";
        wechatApi.sendReq(req);
    }

    public void goWechatLinkPay(PayWechatInfo mPayWechatInfo) {
        // Does nothing when the server reply failed to parse or the API is missing. The
        // packageValue is fixed and every other field comes from the server's prepay data, so the
        // sign must match those values. This class does not handle the payment outcome.
        if (mPayWechatInfo != null && wechatApi != null) {
            LogS.i("Net=   sendReq  ---   " + mPayWechatInfo.sign);
            PayReq request = new PayReq();
            request.appId = wxAppId;
            request.partnerId = mPayWechatInfo.partnerid;
            request.prepayId = mPayWechatInfo.prepayid;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = mPayWechatInfo.noncestr;
            request.timeStamp = mPayWechatInfo.timestamp;
            request.sign = mPayWechatInfo.sign;
            wechatApi.sendReq(request);
            LogS.i("Net=   sendReq  ---   ");
        }
    }

    public void getWechatSign(String openId) {
        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                // type "APP" and the openId from the auth step accompany the order number in the
                // JSON body.
                params.put("OrderNumber", orderNumber);
                params.put("type", "APP");
                params.put("openId", openId);
                return api.getWechatSign(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                if (result.success()) {
                    LogS.i("Net==- success   ");
                    if (!TextUtils.isEmpty(result.data.getOrderNumber())) {
                        // The prepay data arrives as JSON text in the orderNumber field. replace
                        // is literal, so each two-backslash sequence is removed; for example,
                        // {\\"a\\":1} becomes {"a":1} before Gson parses it into PayWechatInfo.
                        String sign = result.data.getOrderNumber().replace("\\\\", "");
                        LogS.i("Net==- success  sign   " + sign);
                        PayWechatInfo info = CheckTextUtil.getGson().fromJson(sign, PayWechatInfo.class);
                        if (info != null) {
                            goWechatLinkPay(info);
                        }
                    }
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }

        });
    }

    public boolean isInstallWechat() {
        // Delegates to the SDK, so it requires wechatApi to have been created in init.
        boolean isInstall = wechatApi.isWXAppInstalled();
        return isInstall;
    }


}
