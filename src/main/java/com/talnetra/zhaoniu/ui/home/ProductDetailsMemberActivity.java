/*
 * Shows one product's details. init sets the toolbar and reads typeId, Id and shopName from a
 * nested "bundle" extra, then getProductInfo fetches the product. A successful result with data is
 * stored in productDetailInfo, and initData then fills the bound views. The right toolbar button
 * opens the evaluation screen for productId, the buy button passes productDetailInfo to
 * BuyProductMemberActivity, and the home button posts two EventBus events before closing.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.ProductDetailInfo;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.model.evenbusbean.UpdateInterests;
import com.talnetra.zhaoniu.net.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailsMemberActivity extends NewBaseActivity {

    @BindView(R.id.toolbar_back_text)
    TextView toolbar_back_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;

    @BindView(R.id.tv_product_name)
    TextView tv_product_name;//标题
    @BindView(R.id.iv_product_img)
    ImageView iv_product_img;//商品图片
    @BindView(R.id.product_sell_price)
    TextView product_sell_price;//商品平台价
    @BindView(R.id.product_shop_price)
    TextView product_shop_price;//商品店铺价
    @BindView(R.id.product_all_price)
    TextView product_all_price;//分期总价
    @BindView(R.id.product_sales_number)
    TextView product_sales_number;//总销量
    @BindView(R.id.product_describe)
    TextView product_describe;//商品描述
    @BindView(R.id.tv_product_num)
    TextView tv_product_num;//商品编号

    private int buy_num=1;
    /**
     * Set from the "Id" extra in init, and passed on under the key "productId" to the evaluation
     * screen.
     */
    private int productId;
    /**
     * Only the value 2 selects the member detail endpoint. Bundle.getInt gives 0 when the "typeId"
     * key is absent.
     */
    private int typeId;
    private String shopName;

    /**
     * Stays null until the first successful fetch. buyProduct sends whatever it holds, so a tap
     * before the response arrives puts null in the "info" extra.
     */
    private ProductDetailInfo productDetailInfo;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void toPing() {
        Intent intent = new Intent(this, GEvaluationDetailsActivity.class);
        // Extras are wrapped in a Bundle stored under "bundle", the same shape init reads.
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.ll_goto_home)
    void gotoHome() {
        // Posts an UpdateInterests with 2 and a ProductBottomTab with 5, each tagged "home",
        // before finishing. SearchActivity finishes itself on any ProductBottomTab, so it closes
        // too.
        EventBus.getDefault().post(new UpdateInterests(2, "home"));
        EventBus.getDefault().post(new ProductBottomTab(5, "home"));
        finish();
    }

    @OnClick(R.id.buy_now)
    void buyProduct() {
        Intent intent = new Intent(this, BuyProductMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",productDetailInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_back_text.setText("商品详情");
        toolbar_right.setText("评价");
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_back_text.setVisibility(View.VISIBLE);
        toolbar_title.setText("");

        // The launching Intent must carry a "bundle" extra. SearchActivity's item click supplies
        // typeId, Id and shopName in it, and any missing int key reads as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        typeId = bundle.getInt("typeId");
        productId = bundle.getInt("Id");
        shopName = bundle.getString("shopName");

        // The request is asynchronous, so the views keep their layout defaults until postResult
        // calls initData.
        getProductInfo();
    }

    private void getProductInfo(){
        execute(new NewBaseActivity.ActivityTask<ProductDetailInfo> () {
            @Override
            public Observable<Result<ProductDetailInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                // typeId 2 uses getProductMemberInfo. Any other value, including 0 from a missing
                // extra, uses getProductInfo.
                return typeId == 2 ? api.getProductMemberInfo(productId) : api.getProductInfo(productId);
            }

            @Override
            public void postResult(Result<ProductDetailInfo> result) {
                // A failed call or a null payload leaves productDetailInfo unchanged and the views
                // unfilled.
                if (result.success() && result.data != null) {
                    productDetailInfo = result.data;
                    initData();
                }
            }

            @Override
            public void errorResult(int code, String message) {

            }
        });
    }

    private void initData(){
        // A non-empty subname is prefixed straight onto the name with no separator; for example,
        // subname "A" and name "B" give "AB". An empty name leaves the title untouched even when a
        // subname exists.
        if(!TextUtils.isEmpty(productDetailInfo.getName()))
        tv_product_name.setText((TextUtils.isEmpty(productDetailInfo.getSubname())?"":productDetailInfo.getSubname())+productDetailInfo.getName());
        // The number row is shown with its label only when the number is non-empty. Otherwise GONE
        // removes it from the layout.
        if(!TextUtils.isEmpty(productDetailInfo.productNumber)){
            tv_product_num.setVisibility(View.VISIBLE);
            tv_product_num.setText("产品编号"+productDetailInfo.productNumber);
        }else tv_product_num.setVisibility(View.GONE);
        // Each price is joined after the yuan sign in the getter's own string form, with no
        // formatting.
        product_sell_price.setText("¥"+productDetailInfo.getPlatformPrice());
        product_shop_price.setText("¥"+productDetailInfo.getShopPrice());
        product_all_price.setText("¥"+productDetailInfo.getMonthBuyOutPrice());
        // Image paths are relative and are joined to AppConfig.HOST_IMG_HEAD. An empty path leaves
        // the layout's image in place.
        if(!TextUtils.isEmpty(productDetailInfo.getHeadImagePath()))
        Glide.with(this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.getHeadImagePath())
                .into(iv_product_img);
        if(!TextUtils.isEmpty(productDetailInfo.getDescription()))
        product_describe.setText(productDetailInfo.getDescription());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details_member;
    }
}
