/*
 * Shows the result of a WeChat payment request as a toast and then closes. Each intent, whether it
 * starts the activity or arrives later through onNewIntent, goes to handleIntent, which calls back
 * onResp. onResp maps the error code to a short message.
 */
package com.talnetra.zhaoniu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnetra.zhaoniu.utils.LogS;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest payment result
        // delivered to the running activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // This diagnostic string is logged and is also what gets shown for any errCode the switch
        // does not list, since no case overwrites it then.
        String result = "code=[" + resp.errCode + "],msg=[" + resp.errStr + "],type=[" + resp.getType() + "]";
        LogS.i("==-  result = " + result);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "交易取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "无效的授权";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持的操作";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = "支付出错";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = "请求失败";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // The activity closes after every response, including unmapped codes.
        finish();
    }
}
