/*
 * Settings screen that shows the current cache size and routes taps to back, account cancellation,
 * feedback, cache clearing, contact, about, logout, agreement and privacy. Cancelling the account
 * goes through a TitleDialog whose callback is this activity. A type 1 answer calls the server
 * with the stored user id, and on success loginOut wipes the stored credentials, posts a LoginOut
 * event and opens LoginActivity. Most navigation handlers first check
 * CheckTextUtil.isFastDoubleClick, so a quick second tap does nothing.
 */
package com.talnetra.zhaoniu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.BaseApplication;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.LoginOutDialog;
import com.talnetra.zhaoniu.dialog.TitleDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.evenbusbean.LoginOut;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.login.LoginActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.FileUtils;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends NewBaseActivity implements DialogClickListener {
    TitleDialog titleDialog;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.tv_cache)
    TextView tv_cache;

    @OnClick({R.id.ll_back})
    void close() {
        finish();
    }

    @OnClick({R.id.toolbar_right})
    void toCancellation() {
        // The dialog is created once and reused. Its listener and texts are set on every tap,
        // after show, so each showing carries the permanent-deletion warning with its confirm and
        // cancel labels.
        if (titleDialog == null) {
            titleDialog = new TitleDialog(SettingActivity.this);
        }
        titleDialog.show();
        titleDialog.setDialogClickListener(this);
        titleDialog.showTop();
        titleDialog.setAllTitle("帐号注销后所有用户登录信息都将删除，你将不能用继续用此帐号登录了，是否注销帐号？", "去注销", "取消");
    }


    @OnClick({R.id.rl_feedback})
    void toFeedBack() {
        ToastUtils.showToast("功能暂未开通,敬请期待");
    }

    @OnClick({R.id.rl_cache})
    void toCache() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }

        // Only the "head" folder under the app's external files directory is deleted. The label is
        // then set to a fixed "0 M" instead of being measured again.
        FileUtils.delAllFile(getApplicationContext().getExternalFilesDir(null).getPath() + File.separator + "head", SettingActivity.this);
        tv_cache.setText("0 M");
        ToastUtils.showToast("清理缓存成功");

    }

    @OnClick({R.id.rl_contact})
    void toContact() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(SettingActivity.this, ContactActivity.class);
        Bundle bundle = new Bundle();
        // Arguments travel as a Bundle nested under the "bundle" extra key, the same shape
        // ShowPolicyActivity reads. Type 1 is sent here.
        bundle.putInt("type", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick({R.id.rl_about})
    void toAbout() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }

        Intent intentAbout = new Intent(SettingActivity.this, AboutActivity.class);
        startActivity(intentAbout);
    }

    @OnClick({R.id.btn_out})
    void toLoginOut() {
        // This tap shows LoginOutDialog as a fragment tagged "loginOutDialog". The activity's own
        // loginOut is not called from this path.
        LoginOutDialog.getInstance().show(getSupportFragmentManager(), "loginOutDialog");
    }

    @OnClick({R.id.tv_agree})
    void toAgree() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(SettingActivity.this, ShowPolicyActivity.class);
        Bundle bundle = new Bundle();
        // ShowPolicyActivity treats any type other than 2 as the user agreement, so 1 here selects
        // agreement.txt.
        bundle.putInt("type", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick({R.id.tv_privacy})
    void toPrivacy() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(SettingActivity.this, ShowPolicyActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 is the value ShowPolicyActivity maps to the privacy text.
        bundle.putInt("type", 2);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("设置详情");
        toolbar_right.setText("注销帐号");
        // The first label comes from FileUtils.getFileStrSize. toCache later overwrites it with a
        // fixed string.
        tv_cache.setText(FileUtils.getFileStrSize(SettingActivity.this));
    }

    @Override
    public void toDialogClick(int type, String str) {
        // Only type 1 from the TitleDialog starts deactivation. Any other type is ignored.
        if (type == 1) {
            //注销
            cancelAccount();
        }
    }

    private void cancelAccount() {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // The user id is read from preferences with a default of 0, so if no id is stored,
                // 0 is sent to inactiveUser.
                return api.inactiveUser(SPUtils.get().getInt(AppConfig.USERID,0));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("注销帐号成功");
                    // The local logout runs only after the server confirms. A failed result shows
                    // its message and leaves the session as it was.
                    loginOut();
                } else {
                    ToastUtils.showToast(result.message);
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void loginOut() {
        // Credentials are cleared before the LoginOut event is posted, so anything that reads
        // preferences in response already sees them empty. USERID is reset to 0 and FIRMUSER to -1
        // rather than removed.
        BaseApplication.userBean = null;
        SPUtils.get().put(AppConfig.TOKEN, "");
        SPUtils.get().put(AppConfig.REFRESHTOKEN, "");
        SPUtils.get().put(AppConfig.USER, "");
        SPUtils.get().put(AppConfig.USERID, 0);
        SPUtils.get().put(AppConfig.FIRMUSER, -1);
        EventBus.getDefault().post(new LoginOut(1, "out"));
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        // finish takes the settings screen off the back stack, so pressing back from the login
        // screen does not return here.
        finish();
    }
}
