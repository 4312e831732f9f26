/*
 * Shows a confirmation screen for one product passed in through the intent's "bundle" extra, then
 * places a member order for it. init reads the ProductDetailInfo and, when present, initData fills
 * the name, image, prices, today's date and the total. Pressing buy now runs toSubmitOrder, which
 * needs that product and a non-empty exclusive name. It sends the order as JSON through execute.
 * On success it posts a bottom-tab event and opens PayActivity with the order number before
 * closing this screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.ProductDetailInfo;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.DateUtils;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BuyProductMemberActivity extends NewBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.platform_price)
    TextView platform_price;
    @BindView(R.id.shop_price)
    TextView shop_price;
    @BindView(R.id.platform_time)
    TextView platform_time;
    /**
     * Read as the exclusive-name input in toSubmitOrder; its trimmed text becomes SubName.
     */
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_product_member;
    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.buy_now)
    void submitOrder() {
        // A rapid second tap returns here, so one press does not create two orders.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        toSubmitOrder();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("订单确认");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        productDetailInfo = (ProductDetailInfo) bundle.getSerializable("info");
        // With no product in the bundle the views keep their layout defaults; toSubmitOrder later
        // catches the null and closes the screen.
        if (productDetailInfo != null) {
            initData();

        }
    }

    private void initData() {
        if (!TextUtils.isEmpty(productDetailInfo.getDescription())) {
            tv_describe.setText(productDetailInfo.getDescription());
        }
        if (!TextUtils.isEmpty(productDetailInfo.getName())) {
            // The subname, if any, is prefixed with no separator, e.g. subname "A" and name "B"
            // show "AB".
            tv_name.setText((TextUtils.isEmpty(productDetailInfo.getSubname()) ? "" : productDetailInfo.getSubname())
                    + productDetailInfo.getName());
        }
        if (!TextUtils.isEmpty(productDetailInfo.getHeadImagePath())) {
            Glide.with(this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.getHeadImagePath()).into(iv_logo);
        } else {
            iv_logo.setImageResource(R.drawable.placeholder_default_img);
        }
        platform_time.setText(DateUtils.getCurrent("yyyy-MM-dd"));
        platform_price.setText("¥" + productDetailInfo.getPlatformPrice());
        shop_price.setText("¥" + productDetailInfo.getShopPrice());
        // The total shown is the month buy-out price formatted to two decimals, the same amount
        // later sent as BuyAmout and passed to payment.
        tv_all_price.setText("¥" +CheckTextUtil.getTwoDecimal(productDetailInfo.getMonthBuyOutPrice()));
    }

    private ProductDetailInfo productDetailInfo;

    /**
     * 提交订单
     */
    private void toSubmitOrder() {
        if (productDetailInfo == null) {
            ToastUtils.showToast("商品信息获取失败");
            finish();
            return;
        }

        final String subNameStr = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(subNameStr)) {
            ToastUtils.showToast("请输入产品专属名称");
            return;
        }

        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                // A user id missing from preferences is sent as 0.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("ProductId", productDetailInfo.getId());
                params.put("SubName", subNameStr);
                // The order spans today to the date 30 days ahead, both as formatted by DateUtils.
                params.put("StartDate", DateUtils.getCurrent("yyyy-MM-dd"));
                params.put("EndDate", DateUtils.plusDayNow(30));
                params.put("BuyAmout",productDetailInfo.getMonthBuyOutPrice());
                // The whole params map is serialized with Gson and sent as the JSON request body.
                return api.addMemberOrder(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                // A reply that is not a success, or that carries no data, does nothing: no message
                // is shown and the screen stays open.
                if (result.success() && result.data != null) {
                    EventBus.getDefault().post(new ProductBottomTab(3, "buy"));
                    Intent intent = new Intent(BuyProductMemberActivity.this,PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber", result.data.getOrderNumber());
                    bundle.putDouble("allPrice", productDetailInfo.getMonthBuyOutPrice());
                    // The payment screen receives the order number, the month buy-out price as
                    // allPrice and orderType 2. Finishing afterwards keeps this form off the back
                    // stack.
                    bundle.putInt("orderType", 2);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });

    }

}
