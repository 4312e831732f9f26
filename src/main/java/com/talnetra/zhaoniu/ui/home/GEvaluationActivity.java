/*
 * Review screen for one order. init reads the order number, store id, product id and store name
 * from the Intent's "bundle" extra and preselects the good rating. Each rating icon and its label
 * both call setEvaluation, which stores the score and marks only the matching icon. Submitting
 * drops fast repeated taps and empty text, then execute() runs the request built in
 * doInBackground. On success it posts an OrderChange event and closes the screen.
 */
package com.talnetra.zhaoniu.ui.home;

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
import com.talnetra.zhaoniu.model.evenbusbean.OrderChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价：选择好评 / 中评 / 差评（1 / 0 / -1，与评价详情的筛选一致），填写内容后提交。
 */
public class GEvaluationActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_1)
    ImageView iv_1;//好评
    @BindView(R.id.iv_2)
    ImageView iv_2;//中评
    @BindView(R.id.iv_3)
    ImageView iv_3;//差评
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.et_ping)
    EditText et_ping;

    /**
     * These three are set in init from the bundle and sent unchanged with the review.
     */
    private String orderNumber;
    private int transactionFirmId;
    private int productId;
    //评价（1好评 0中评 -1差评）
    private int evaluation = 1;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.iv_1)
    void all1() {
        setEvaluation(1);
    }

    @OnClick(R.id.tv_1)
    void all1tv() {
        setEvaluation(1);
    }

    @OnClick(R.id.iv_2)
    void all2() {
        setEvaluation(0);
    }

    @OnClick(R.id.tv_2)
    void all2tv() {
        setEvaluation(0);
    }

    @OnClick(R.id.iv_3)
    void all3() {
        setEvaluation(-1);
    }

    @OnClick(R.id.tv_3)
    void all3tv() {
        setEvaluation(-1);
    }

    @OnClick(R.id.tv_ping)
    void toPing() {
        // When isFastDoubleClick() reports true, the tap is dropped before any validation, so one
        // review is not sent twice.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected.
        String comment = et_ping.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("请输入评价内容");
            return;
        }
        addEvaluation(comment);
    }

    private void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
        // Each icon is compared with its own score, so exactly one is red. For example,
        // setEvaluation(0) marks iv_2 and clears iv_1 and iv_3.
        iv_1.setImageResource(evaluation == 1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
        iv_2.setImageResource(evaluation == 0 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
        iv_3.setImageResource(evaluation == -1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
    }

    private void addEvaluation(final String comment) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> jsonMap, ApiService api) {
                // The user id falls back to 0 when none is stored.
                jsonMap.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                jsonMap.put("OrderNumber", orderNumber);
                jsonMap.put("TransactionFirmId", transactionFirmId);
                jsonMap.put("ProductId", productId);
                // Sends the last choice made: 1, 0 or -1.
                jsonMap.put("Evaluation", evaluation);
                jsonMap.put("Comment", comment);
                // The filled map is serialized to a JSON body with Gson, and its keys use
                // capitalized names such as OrderNumber.
                return api.addEvaluation(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonMap)));
            }

            @Override
            public void postResult(Result<Object> result) {
                // When success() is false, the returned message is shown and the screen stays open
                // for another attempt.
                if (result.success()) {
                    ToastUtils.showToast("评价成功");
                    // 订单列表（待评价）刷新
                    EventBus.getDefault().post(new OrderChange(1, "evaluation"));
                    finish();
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

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("评价");
        // The caller must put a Bundle under "bundle"; without one, bundle is null and the next
        // line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        tvStoreName.setText(bundle.getString("firmName"));
        orderNumber = bundle.getString("OrderNumber");
        transactionFirmId = bundle.getInt("transactionFirmId");
        productId = bundle.getInt("productId");
        // Brings the icons into line with the default score of 1.
        setEvaluation(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gevaluation;
    }
}
