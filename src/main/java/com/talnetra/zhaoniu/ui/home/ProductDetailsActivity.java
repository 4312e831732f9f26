/*
 * Shows one product's details, lets the user pick a quantity, and either adds it to the cart or
 * sends it straight to checkout. init reads the product id, type and shop name from the "bundle"
 * extra and starts getProductInfo. Only after that request succeeds does initData fill the views
 * and getMyCartProductInfo look up how many of this product the user already has in the cart.
 * buy_num holds the chosen quantity and original_num the cart count; a successful add raises
 * original_num and sets isShowRefreshCart, which changes the event code posted when leaving for
 * the home or cart tab. The call icon responds only for products with an investment record, and it
 * asks for CALL_PHONE permission before opening the dialer.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.BuyCartProductInfo;
import com.talnetra.zhaoniu.model.bean.CarProductBean;
import com.talnetra.zhaoniu.model.bean.CartProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductDetailInfo;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.DateUtils;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 商品详情
 */
public class ProductDetailsActivity extends NewBaseActivity {

    /**
     * Every view field is filled by ProductDetailsActivity_ViewBinding and set back to null by its
     * unbind, so these fields are usable only between those two points.
     */
    @BindView(R.id.toolbar_back_text)
    TextView toolbar_back_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;

    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_dou_content)
    TextView tv_dou_content;
    @BindView(R.id.iv_product_img)
    ImageView iv_product_img;
    @BindView(R.id.product_sell_price)
    TextView product_sell_price;
    @BindView(R.id.product_shop_price)
    TextView product_shop_price;
    @BindView(R.id.product_detail_number)
    TextView product_detail_number;
    @BindView(R.id.product_number_less)
    ImageView product_number_less;
    @BindView(R.id.product_number_add)
    ImageView product_number_add;
    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;
    @BindView(R.id.iv_head)
    ShapeableImageView iv_head;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_buy_time)
    TextView tv_buy_time;
    @BindView(R.id.tv_product_num)
    TextView tv_product_num;
    @BindView(R.id.product_sales_number)
    TextView product_sales_number;
    @BindView(R.id.product_describe)
    TextView product_describe;

    /**
     * Read from launch bundle key "Id"; it selects which product to load and is passed on to the
     * evaluation screen.
     */
    private int productId;
    /**
     * typeId 2 selects getProductMemberInfo; any other value, including the 0 that getInt returns
     * for a missing key, selects getProductInfo.
     */
    private int typeId;
    /**
     * Null until getProductInfo succeeds; addShopCar and buyProduct return early while it is null,
     * and initData, initCartProductList and start assume it is set.
     */
    private ProductDetailInfo productDetailInfo;
    /**
     * Taken from the launch bundle and used only as the shop name of the buy-now order;
     * Bundle.getString gives null if the caller left it out.
     */
    private String shopName;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void toPing() {
        // The evaluation screen receives the product id in a nested Bundle under the "bundle"
        // extra, the same packing that init expects.
        Intent intent = new Intent(this, GEvaluationDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.product_number_less)
    void lessNum() {
        // Quantity floor is 1: at 1 the click only shows a toast, so neither buy_num nor the shown
        // number drops below 1.
        if (buy_num == 1) {
            ToastUtils.showToast("最少购买一件哦~");
        } else {
            buy_num--;
            product_detail_number.setText("" + buy_num);
        }
    }

    @OnClick(R.id.product_number_add)
    void addNum() {
        // No upper bound is applied. The label must track buy_num because addShopCar reads the
        // count back from this TextView, not from buy_num.
        buy_num++;
        product_detail_number.setText("" + buy_num);
    }

    /**
     * Set after an add to cart succeeds on this screen and never reset; gotoHome and gotoShopCar
     * use it to choose their event code.
     */
    private boolean isShowRefreshCart;

    //首页
    @OnClick(R.id.goto_home_page)
    void gotoHome() {
        // Posts code 1 after a successful add on this screen, otherwise 5, and then closes.
        if (isShowRefreshCart) {
            EventBus.getDefault().post(new ProductBottomTab(1, "home"));
        } else {
            EventBus.getDefault().post(new ProductBottomTab(5, "home"));
        }
        finish();
    }

    //购物车
    @OnClick(R.id.goto_shop_car)
    void gotoShopCar() {
        // Returns without posting anything when CheckTextUtil reports a fast repeat click.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // The same choice as gotoHome: code 2 after an add on this screen, otherwise 6.
        if (isShowRefreshCart) {
            EventBus.getDefault().post(new ProductBottomTab(2, "cart"));
        } else {
            EventBus.getDefault().post(new ProductBottomTab(6, "cart"));
        }
        finish();
    }

    //添加购物车
    @OnClick(R.id.add_shop_car)
    void addShopCar() {
        // Until the details have loaded there is no product to add.
        if (CheckTextUtil.isFastDoubleClick() || productDetailInfo == null) {
            return;
        }
        // The count is the displayed text. For example, two taps on plus give "3", which is sent
        // as a string and parsed again when the add succeeds.
        addToCartProduct(product_detail_number.getText().toString().trim());
    }

    /**
     * Selected quantity, starting at 1; lessNum keeps it at 1 or more, and product_detail_number
     * shows the same value.
     */
    private int buy_num = 1;

    //立即购买
    @OnClick(R.id.buy_now)
    void buyProduct() {
        // Until the details have loaded there is nothing to buy.
        if (productDetailInfo == null) {
            return;
        }
        //初始化购物车实体类
        initCartProductList();
        //去购买界面
        BuyCartProductInfo buyCartProductInfo = new BuyCartProductInfo();
        // The order list holds the single shop entry just built; BuyProductActivity receives it
        // serialized under key "products" inside the nested "bundle".
        buyCartProductInfo.orders = carProductBeans;
        Intent intent = new Intent(this, BuyProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("products", buyCartProductInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Buffer reused for the buy-now order; initCartProductList clears and refills it on each call,
     * so it holds at most one shop entry.
     */
    public ArrayList<CarProductBean> carProductBeans = new ArrayList<>();

    /**
     * This builds a single-shop, single-product order from the loaded details and buy_num. Its
     * caller returns first while productDetailInfo is still null.
     */
    public void initCartProductList() {
        // Cleared first so that repeated buy-now taps do not collect older entries.
        carProductBeans.clear();
        CarProductBean carProductBean = new CarProductBean();
        carProductBean.isSelect = true;
        carProductBean.firmName = shopName;
        carProductBean.firmId = productDetailInfo.firmId;
        List<CartProductInfo> products = new ArrayList<>();
        CartProductInfo cartProductInfo = new CartProductInfo();
        cartProductInfo.id = productDetailInfo.id;
        cartProductInfo.productId = productDetailInfo.id;
        cartProductInfo.price = productDetailInfo.sellPrice;
        // The quantity comes from buy_num rather than the label; addNum and lessNum keep the two
        // equal.
        cartProductInfo.count = buy_num;
        cartProductInfo.createTime = productDetailInfo.createTime;
        cartProductInfo.productHeadImg = productDetailInfo.headImagePath;
        cartProductInfo.firmId = productDetailInfo.firmId;
        cartProductInfo.productName = productDetailInfo.name;
        cartProductInfo.subName = productDetailInfo.subname;
        cartProductInfo.isSelect = true;
        products.add(cartProductInfo);
        carProductBean.products = products;
        carProductBeans.add(carProductBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The back text carries the screen title, toolbar_title is blanked, and the right-hand
        // text becomes the evaluation link handled by toPing.
        toolbar_back_text.setText("商品详情");
        toolbar_right.setText("评价");
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_back_text.setVisibility(View.VISIBLE);
        toolbar_title.setText("");
        // Callers must pass a nested Bundle under "bundle"; when it is absent, getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        typeId = bundle.getInt("typeId");
        productId = bundle.getInt("Id");
        shopName = bundle.getString("shopName");
        // Loading starts here, and every product-based view waits for its result.
        getProductInfo();
    }

    private void getProductInfo() {
        execute(new ActivityTask<ProductDetailInfo>() {
            @Override
            public Observable<Result<ProductDetailInfo>> doInBackground(Map<String, Object> params,
                                                                        ApiService api) {
                // typeId 2 uses the member endpoint and any other value uses the normal product
                // endpoint; both are keyed by productId.
                if (typeId == 2) {
                    return api.getProductMemberInfo(productId);
                }
                return api.getProductInfo(productId);
            }

            @Override
            public void postResult(Result<ProductDetailInfo> result) {
                // The cart lookup runs only after the details arrive, because it matches against
                // productDetailInfo.id. A failed or empty result leaves the screen blank and sends
                // no cart request; a failure shows its message (errorResult).
                if (result.success() && result.data != null) {
                    productDetailInfo = result.data;
                    // initData runs after the field is assigned because it reads productDetailInfo
                    // throughout.
                    initData();
                    getMyCartProductInfo(productDetailInfo.id);
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Count of this product already in the user's cart. It stays 0 until getMyCartProductInfo
     * finds a match, and each successful add raises it by the added count.
     */
    private int original_num;

    /**
     * The productId parameter shadows the field; the caller passes productDetailInfo.id, and the
     * loop below compares against that value.
     */
    private void getMyCartProductInfo(int productId) {
        execute(new ActivityTask<List<CarProductBean>>() {
            @Override
            public Observable<Result<List<CarProductBean>>> doInBackground(Map<String, Object> params,
                                                                           ApiService api) {
                // The whole cart is fetched by the stored user id, which reads as 0 when none is
                // saved.
                return api.getMyCartProductInfo(SPUtils.get().getInt(AppConfig.USERID, 0));
            }

            @Override
            public void postResult(Result<List<CarProductBean>> result) {
                if (result.success() && result.data != null) {
                    List<CarProductBean> list = result.data;
                    // Scans each shop's products. The first line whose productId matches sets the
                    // badge and returns, so any later duplicate is ignored; shops with null
                    // products are skipped. With no match, the badge and original_num stay as they
                    // were.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).products != null) {
                            for (int j = 0; j < list.get(i).products.size(); j++) {
                                if (productId == list.get(i).products.get(j).productId) {
                                    original_num = list.get(i).products.get(j).count;
                                    tv_cart_num.setText(String.valueOf(original_num));
                                    tv_cart_num.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // A failed cart lookup is silent and only leaves the badge unset.
            @Override
            public void errorResult(int code, String msg) {
            }
        });
    }

    /**
     * Called once per successful load. Most empty text fields leave their view as the layout had
     * it, but the product number row is hidden.
     */
    private void initData() {
        if (!TextUtils.isEmpty(productDetailInfo.getName())) {
            // A present subname is put in front of the name with no separator, e.g. subname "A"
            // and name "B" show "AB"; an empty name leaves the row untouched.
            String subName = TextUtils.isEmpty(productDetailInfo.getSubname()) ? "" : productDetailInfo.getSubname();
            tv_product_name.setText(subName + productDetailInfo.getName());
        }
        if (!TextUtils.isEmpty(productDetailInfo.productNumber)) {
            tv_product_num.setVisibility(View.VISIBLE);
            tv_product_num.setText("产品编号" + productDetailInfo.productNumber);
        } else {
            tv_product_num.setVisibility(View.GONE);
        }

        product_sell_price.setText("¥" + String.valueOf(productDetailInfo.getSellPrice()));
        product_shop_price.setText("¥" + String.valueOf(productDetailInfo.getShopPrice()));
        product_sales_number.setText("月销量 " + String.valueOf(productDetailInfo.getMonthSold()));
        // Image paths are appended to AppConfig.HOST_IMG_HEAD by plain concatenation; an empty
        // path leaves whatever the layout shows.
        if (!TextUtils.isEmpty(productDetailInfo.getHeadImagePath()))
            Glide.with(this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.getHeadImagePath()).into(iv_product_img);
        if (!TextUtils.isEmpty(productDetailInfo.getDescription()))
            product_describe.setText(productDetailInfo.getDescription());

        // The seller block, including the call icon's listener, needs investment; without it,
        // those views keep their layout defaults and tapping the call icon does nothing.
        if (productDetailInfo.investment != null) {
            int currUserId = SPUtils.get().getInt(AppConfig.USERID, 0);
            // recipeContent appears only to the user whose stored id equals investment.userId, and
            // only when it is non-empty.
            if (currUserId == productDetailInfo.investment.userId && !TextUtils.isEmpty(productDetailInfo.recipeContent)) {
                tv_dou_content.setVisibility(View.VISIBLE);
                tv_dou_content.setText(CheckTextUtil.setDetailDouInfo(productDetailInfo.recipeContent));
            }
            if (!TextUtils.isEmpty(productDetailInfo.investment.userHeadImage))
                Glide.with(this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.investment.userHeadImage).into(iv_head);
            if (!TextUtils.isEmpty(productDetailInfo.investment.userName))
                tv_nick.setText("昵称：" + productDetailInfo.investment.userName);
            if (!TextUtils.isEmpty(productDetailInfo.investment.phone)) {
                tv_phone.setText("手机号码：" + productDetailInfo.investment.phone);
            }
            // The validity range appears only when both start and end times are present;
            // DateUtils.getDateRange formats the pair.
            if (!TextUtils.isEmpty(productDetailInfo.investment.startTime)
                    && !TextUtils.isEmpty(productDetailInfo.investment.endTime)) {
                tv_buy_time.setText("权限有效期：" + DateUtils.getDateRange(productDetailInfo.investment.startTime, productDetailInfo.investment.endTime));
            }
            // Each tap starts a new permission request, and start dials only after the permission
            // is granted.
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    registerPermission();
                }
            });
        }
    }

    public void callPhone(String phoneNum) {
    }

    /**
     * Sends the add as a JSON body and, on success, adds count to original_num; count is the label
     * text, used both in the body and in the parse.
     */
    private void addToCartProduct(String count) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // Gson serializes the whole params map, so the keys here are the JSON field names;
                // InvestmentOrderId falls back to 0 when there is no investment.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("ProductId", productDetailInfo.getId());
                params.put("Count", count);
                params.put("InvestmentOrderId", productDetailInfo.investment != null ? productDetailInfo.investment.investmentOrderId : 0);
                return api.addCartProduct(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("已添加购物车");
                    try {
                        // Badge math: with 2 already in the cart and "3" added, original_num
                        // becomes 5. If the count fails to parse, the badge, flag and event are
                        // skipped, but the toast has already shown.
                        original_num = original_num + Integer.parseInt(count);
                        tv_cart_num.setText(String.valueOf(original_num));
                        tv_cart_num.setVisibility(View.VISIBLE);
                        // From now on, gotoHome and gotoShopCar post codes 1 and 2 instead of 5
                        // and 6.
                        isShowRefreshCart = true;
                        EventBus.getDefault().post(new ProductBottomTab(3, "addCart"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast("已添加购物车失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the permission settings screen: asked again only if granted there, or a
        // permanent refusal would open the settings again and again
        if (requestCode == 10086 && ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE")
                == PackageManager.PERMISSION_GRANTED) {
            registerPermission();
        }
    }

    /**
     * Opens the dialer with the seller's number through ACTION_DIAL. It is reached only through
     * onGranted, after the call icon's listener, which exists only when investment is present.
     */
    private void start() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + productDetailInfo.investment.phone));
        startActivity(intent);
    }

    /**
     * The rationale callback continues the request at once. On denial, a permanent refusal opens
     * the system permission settings with request code 10086, which onActivityResult checks; any
     * other refusal goes to showDialog.
     */
    private void registerPermission() {
        AndPermission.with(this)
                .permission("android.permission.CALL_PHONE")
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .onGranted(data -> start())
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, "android.permission.CALL_PHONE"))
                        AndPermission.permissionSetting(this).execute(10086);
                    else showDialog();
                }).start();
    }

    /**
     * The negative button dismisses the dialog and closes the whole screen; the positive button
     * calls registerPermission again, so the cycle repeats until the permission is granted,
     * permanently refused, or the user leaves.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("权限被拒绝，是否继续申请？");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                registerPermission();
            }
        });
        builder.show();
    }
}
