/*
 * Receives WeChat SDK callbacks and turns each response into a toast, an event or a call to
 * loadAccess, usually closing the activity afterwards. onCreate builds the API handle and passes
 * the launching intent to handleIntent, which reports it back through onReq or onResp on this
 * activity. onResp branches on the response type. Send-message results just close. Authorization
 * results are split by error code and by the state string. Mini-program results read a status from
 * the JSON in extMsg. A successful authorization with state "wechat_zn_pay" posts a WechatEvent on
 * the default EventBus.
 */
package com.talnetra.zhaoniu.wxapi;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnetra.zhaoniu.model.evenbusbean.WechatEvent;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des: 微信登陆
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    final String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    final String refreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    final String authUrl = "https://api.weixin.qq.com/sns/oauth2/auth";
    final String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The SDK reads the intent that started this activity and calls onReq or onResp on this
        // handler, so api must be created before this call.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogS.i("==- wechat  onReq T " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogS.i("==- wechat  onResp" + baseResp.getType());
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // 发送消息到微信后返回
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    //用户同意
                    SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
                    LogS.i("==- openId state " + newResp.state);
                    // The state is the value sent with the authorization request, so it tells
                    // which flow asked for login. The "wechat_zn_pay" flow gives the raw code to
                    // EventBus subscribers instead of loading it here.
                    if ("wechat_zn_pay".equals(newResp.state)) {
                        WechatEvent event = new WechatEvent(
                                1002,
                                newResp.code);
                        // Posting happens before finish, so subscribers get the event even though
                        // this activity closes straight after.
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        // The first argument is the response's authorization code. This is the
                        // only authorization branch that does not call finish, so the activity
                        // stays open.
                        loadAccess(newResp.code, newResp.state);
                    }
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtils.showToast("用户拒绝授权");
                    finish();
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtils.showToast("用户取消授权");
                    finish();
                } else {
                    ToastUtils.showToast("授权出错");
                    finish();
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // 启动微信小程序(WXLaunchMiniProgram)
                String extMsg = ((WXLaunchMiniProgram.Resp)baseResp).extMsg;
                // "30" is kept when parsing fails. A null extMsg makes fromJson return null, so
                // get throws, the catch runs and status stays "30". An extMsg of {"status":"20"}
                // gives "20". Valid JSON without a status key gives null.
                String status = "30";
                try {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Map<String, String> jsonMap = new Gson().fromJson(extMsg, type);
                    status = jsonMap.get("status");
                } catch (Exception e) {
                }
                if ("20".equals(status)) {
                }
                // The activity closes whatever status was read.
                finish();
                break;
            default:
                break;
        }
    }


    private void loadAccess(String openId, String state) {
    }

    private void loadWechatInfo(String access_token, String openid) {

    }
}
