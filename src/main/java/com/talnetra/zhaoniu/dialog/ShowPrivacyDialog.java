/*
 * Full-screen agreement dialog, built on a bottom-sheet fragment, that shows the agreement text
 * with two tappable links to a policy screen. The type argument, stored by getInstance and read in
 * init, picks the flow. Type 1 hides the button bar and lets a tap on the root close the dialog,
 * and type 3 makes the agree button start the token check. Agreeing stores the SHOWPRI flag;
 * cancelling, or any destruction before that flag is set, finishes the host activity. On the type
 * 3 path, toCheckToken refreshes the saved token through the ApiService and then routes to the
 * main or login screen after a short delay.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AgreementInfo;
import com.talnetra.zhaoniu.model.bean.LoginInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.MainActivity;
import com.talnetra.zhaoniu.ui.login.LoginActivity;
import com.talnetra.zhaoniu.ui.me.ShowPolicyActivity;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShowPrivacyDialog extends NewBaseBottomSheetDialogFragment {
    @BindView(R.id.rl_home)
    RelativeLayout rl_home;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_b)
    LinearLayout ll_b;
    @BindView(R.id.v_b)
    View v_b;

    /**
     * SHOWPRI is saved first because onDestroy checks it; once it is set, closing the dialog no
     * longer finishes the host. With type 3 the dialog stays open while the token check runs and
     * is closed only by toLogin or toMain.
     */
    @OnClick(R.id.tv_ok)
    void agree() {
        SPUtils.get().put(AppConfig.SHOWPRI, true);
        if (type == 3) {
            isSplashShow = true;
            toCheckToken();
        } else
            dismiss();
    }

    /**
     * Declining closes the host activity along with the dialog. onDestroy would also finish the
     * host here, since SHOWPRI is still unset.
     */
    @OnClick(R.id.tv_cancel)
    void cancel() {
        getActivity().finish();
        dismiss();
    }

    /**
     * Read from the arguments in init; it is 0 when no "type" entry was stored.
     */
    int type;

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                //dialog出现后，继续保持隐藏状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    //隐藏导航栏
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    // Any change in system UI visibility, such as a swipe that shows the bars,
                    // re-applies the sticky immersive flags, so the bars hide again.
                    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//decorView稳定
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//布局延伸到导航栏下
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局延伸到状态栏下
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN//全屏
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//粘性沉浸
                        }
                    });
                }
                //恢复可获取焦点
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * The type travels in the arguments Bundle, which the framework keeps across fragment
     * recreation.
     */
    public static ShowPrivacyDialog getInstance(int type) {
        ShowPrivacyDialog privacyDialog = new ShowPrivacyDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        privacyDialog.setArguments(bundle);
        return privacyDialog;
    }

    /**
     * INVISIBLE hides the button area but keeps the space it takes in the layout. A tap anywhere
     * on the root view then dismisses the dialog. This method needs the bound views, so it only
     * works once binding has run.
     */
    public void setVShow() {
        v_b.setVisibility(View.INVISIBLE);
        ll_b.setVisibility(View.INVISIBLE);
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs each time the dialog starts. It stretches the window to the full screen, overriding the
     * bottom-sheet size, and lays the content out under the status bar.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getArguments is null unless arguments were set, as getInstance does, so calling this
        // without them throws.
        type = getArguments().getInt("type", 0);
        if (type == 1) {
            setVShow();
        }
        // The text is built piece by piece so the two link spans from getSpannableString can sit
        // inside plain text. The runs of spaces indent each paragraph.
        SpannableStringBuilder styled = new SpannableStringBuilder();
        styled.append("朝牛APP平台协议\n\n");
        styled.append("版本 1.0\n");
        styled.append("生效日期: 2020年4月15日 \n\n");
        styled.append("【协议说明】\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 朝牛 ");
        styled.append(getSpannableString(1));
        styled.append("与");
        styled.append(getSpannableString(2));
        styled.append("（以下简称《本协议》）是您与朝牛APP之间就注册用户账号及使用朝牛APP的各项服务等相关事宜所订立的协议。\n\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 为使用APP的服务，您应当仔细阅读并遵守本服务协议下的全部内容，特别是涉及免除或者责任限制的条款，该类条款可能以黑体加粗或加下划线的形式提示您重点注意。除非您已阅读并接受本服务协议所有条款，否则您将不能注册账号或使用注册会员拥有的服务，如您对本服务协议的内容（特别是涉及免除或者责任限制的条款）有任何疑义，可随时按照本服务协议中列明的联系方式与我们联系，我们将根据您的要求为您进一步解释和说明相关内容。\n\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 如您点击 “同意《本协议》”并通过注册程序或其他任何方式使用或接受本APP的任何服务，即视为您已阅读并同意本协议，自愿接受本服务协议的所有内容的约束。请您在决定注册或使用服务前再次确认您已知悉并完全理解本服务协议的所有内容。\n\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 如果您未满18周岁，请务必在家长和其他法定监护人的陪同下阅读本服务协议，并在进行注册、下单、支付等任何行为或使用朝牛APP的其他任何服务前，应事先征得您的家长和其他法定监护人的同意。\n\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 本服务协议所述“服务”既包括您使用本APP用户账号接受平台相关商家、个人所提供的服务，亦包括在某些特定的业务类别下您使用用户账号向其他商家、个人或其他主体提供服务的情形。无论“服务”属于上述何种情形，《本协议》在朝牛APP平台用户都将予以适用。\n\n");
        styled.append("【协议遵守】\n");
        styled.append("  ");
        styled.append("  ");
        styled.append("  ");
        styled.append(" 理解并同意：上述【协议】\n");
        tv_content.setText(SpannableString.valueOf(styled));
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would only
        // be colored.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Type 2 builds the privacy-policy link, and any other value builds the user-agreement link.
     * The whole string is colored and made clickable, and a tap opens ShowPolicyActivity with the
     * type in a nested "bundle" extra. For a type other than 1 or 2 the text reads as the user
     * agreement, but a tap does nothing.
     */
    public SpannableString getSpannableString(int type) {
        SpannableString string;
        if (type == 2) {
            string = new SpannableString("《隐私政策》");
        } else {
            string = new SpannableString("《用户协议》");
        }
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF018786")), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), ShowPolicyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);//type==1 用户协议
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), ShowPolicyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);//type==2 隐私政策
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF018786"));
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//点击事件
        return string;
    }

    /**
     * 获取协议信息
     */
    private void getAgreeInfo() {
        // Replaces the locally built text with server content only when the result succeeds and
        // the content is not null. A failure shows its message as a toast.
        execute(new FragmentTask<AgreementInfo>() {

            @Override
            public Observable<Result<AgreementInfo>> doInBackground(Map<String, Object> param, ApiService api) {
                param.put("securityKey", "YOUR_SECURITY_KEY");
                return api.getAgreement(param);
            }

            @Override
            public void postResult(Result<AgreementInfo> data) {
                if (data.success() && data.data != null && data.data.content != null) {
                    tv_content.setText(data.data.content);
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog in any way without agreeing also finishes the host activity.
        if (!SPUtils.get().getBoolean(AppConfig.SHOWPRI, false)) {
            getActivity().finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 检查token是否有效
     */
    private void toCheckToken() {
        // With no saved token there is nothing to refresh, so the user goes straight to login.
        String token = SPUtils.get().getString(AppConfig.TOKEN);
        if (TextUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        execute(new FragmentTask<LoginInfo>() {

            @Override
            public Observable<Result<LoginInfo>> doInBackground(Map<String, Object> param, ApiService api) {
                // Both tokens are sent as a JSON body built from the param map.
                param.put("AccessToken", SPUtils.get().getString(AppConfig.TOKEN));
                param.put("RefreshToken", SPUtils.get().getString(AppConfig.REFRESHTOKEN));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(param));
                return api.refresh_token(requestBody);
            }

            @Override
            public void postResult(Result<LoginInfo> data) {
                // A missing data field or token throws here and falls back to login instead of
                // crashing. A refusal (code other than 200) goes to login through errorResult.
                try {
                    if (data.success()) {
                        //登陆成功后保存数据
                        SPUtils.get().put(AppConfig.TOKEN, data.data.getToken());
                        toMain();
                    }
                } catch (Exception e) {
                    toLogin();
                }

            }

            @Override
            public void errorResult(int code, String message) {
                toLogin();
            }

        });
    }

    private void toLogin() {
        // Waits 100 ms on the button's message queue, then starts login, finishes the host and
        // closes the dialog. SHOWPRI is already set by then, so onDestroy does not finish the host
        // a second time.
        tv_ok.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                dismiss();
            }
        }, 100);
    }

    private void toMain() {
        // Same delayed sequence as toLogin, but it opens MainActivity.
        tv_ok.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
                dismiss();
            }
        }, 100);
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetSendGift;
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the views the BindView fields refer to, including tv_cancel for the
        // decline handler.
        return R.layout.dialog_privacy_layout;
    }
}
