/*
 * Shows one product's details loaded from the server and lets the user pick a quantity, add it to
 * the cart, buy it at once, or dial the phone number on its investment record. init reads typeId,
 * the product id and the shop name from the launch Intent's "bundle" extra and calls
 * getProductInfo. On success that fills the views in initData and then calls getMyCartProductInfo
 * to set the cart badge. The loaded productDetailInfo is shared state read by the add, buy and
 * call paths, so those paths rely on that load having finished. Leaving for the home or cart tab
 * is announced through EventBus posts just before finish.
 */
package com.talnetra.zhaoniu.ui.home;

import android.Manifest;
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
 * 描述：商品详情界面
 */
public class GProductDetailsActivity extends NewBaseActivity {

    /**
     * Rebuilt by initCartProductList as a single shop entry holding this one product; buyProduct
     * hands it to BuyProductActivity.
     */
    public ArrayList<CarProductBean> carProductBeans = new ArrayList<>();
    @BindView(R.id.toolbar_back_text)
    TextView toolbar_back_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_product_num)
    TextView tv_product_num;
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
    @BindView(R.id.product_describe)
    TextView product_describe;

    /**
     * 2：查询会员商品信息，其余查询普通商品信息
     */
    private int typeId;
    /**
     * Taken from the launch bundle's "Id" key; used for the detail request and passed on to the
     * evaluation screen.
     */
    private int productId;
    /**
     * Server result from getProductInfo; null until that request succeeds, and read afterwards by
     * the cart, buy and call paths.
     */
    private ProductDetailInfo productDetailInfo;
    /**
     * Quantity chosen with the minus and plus buttons; starts at 1, lessNum keeps it at 1 or
     * above, and addNum sets no upper limit.
     */
    private int buy_num = 1;
    /**
     * How many of this product the user's cart already holds, as found by getMyCartProductInfo,
     * raised by each successful add; stays 0 if the product is not in the cart or the cart request
     * fails.
     */
    private int original_num;
    private String shopName;
    /**
     * Set only after a successful add to cart; selects which ProductBottomTab code gotoHome and
     * gotoShopCar post (1 or 2 when set, 5 or 6 otherwise).
     */
    private boolean isShowRefreshCart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gproduct_details;
    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    /**
     * Opens the evaluation screen for this product, passing productId inside a nested "bundle"
     * extra, the same wrapping that init expects.
     */
    @OnClick(R.id.toolbar_right)
    void toPing() {
        Intent intent = new Intent(this, GEvaluationDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.product_number_less)
    void lessNum() {
        // At 1 the quantity stays 1 and a toast is shown instead; from 3, for example, it drops to
        // 2 and the counter text is rewritten.
        if (buy_num == 1) {
            ToastUtils.showToast("最少购买一件哦~");
            return;
        }
        buy_num--;
        product_detail_number.setText("" + buy_num);
    }

    @OnClick(R.id.product_number_add)
    void addNum() {
        buy_num++;
        product_detail_number.setText("" + buy_num);
    }

    @OnClick(R.id.goto_home_page)
    void gotoHome() {
        // Posts a different tab code depending on whether this screen added anything to the cart,
        // then closes the screen.
        if (isShowRefreshCart)
            EventBus.getDefault().post(new ProductBottomTab(1, "home"));
        else
            EventBus.getDefault().post(new ProductBottomTab(5, "home"));
        finish();
    }

    @OnClick(R.id.goto_shop_car)
    void gotoShopCar() {
        // A tap for which isFastDoubleClick returns true is ignored, so no event is posted and the
        // screen is not closed.
        if (CheckTextUtil.isFastDoubleClick())
            return;
        if (isShowRefreshCart)
            EventBus.getDefault().post(new ProductBottomTab(2, "cart"));
        else
            EventBus.getDefault().post(new ProductBottomTab(6, "cart"));
        finish();
    }

    @OnClick(R.id.add_shop_car)
    void addShopCar() {
        // Until the details have loaded there is no product to add.
        if (CheckTextUtil.isFastDoubleClick() || productDetailInfo == null)
            return;
        // The quantity is read back from the counter text rather than from buy_num; the two match
        // because lessNum and addNum always write buy_num into this view.
        String count = product_detail_number.getText().toString().trim();
        addToCartProduct(count);
    }

    /**
     * Builds a one-item order from the current quantity and the loaded product, wraps it in
     * BuyCartProductInfo and sends it as a Serializable under "products", inside the "bundle"
     * extra, to BuyProductActivity.
     */
    @OnClick(R.id.buy_now)
    void buyProduct() {
        // Until the details have loaded there is nothing to buy.
        if (productDetailInfo == null)
            return;
        initCartProductList();
        BuyCartProductInfo buyCartProductInfo = new BuyCartProductInfo();
        buyCartProductInfo.orders = carProductBeans;
        Intent intent = new Intent(this, BuyProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("products", buyCartProductInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Fills the list with one selected shop entry (name from the launch bundle, firm id from the
     * product) containing one selected product item. Both id and productId get the product's id,
     * price is sellPrice and count is buy_num, so buy_num 3 yields an item with count 3.
     */
    public void initCartProductList() {
        // Clearing first keeps repeated buy taps from stacking more shop entries into the same
        // list.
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
        cartProductInfo.count = buy_num;
        cartProductInfo.createTime = productDetailInfo.createTime;
        cartProductInfo.productHeadImg = productDetailInfo.headImagePath;
        cartProductInfo.firmId = productDetailInfo.firmId;
        cartProductInfo.productName = productDetailInfo.name;
        cartProductInfo.subName = productDetailInfo.subname;
        cartProductInfo.isSelect = true;
        products.add(cartProductInfo);
        carProductBean.products = products;
        this.carProductBeans.add(carProductBean);
    }

    /**
     * Requires the launch Intent to carry a "bundle" extra with the typeId, Id and shopName keys;
     * Bundle.getInt returns 0 for an absent int key. The right-hand toolbar label is made visible
     * here because toPing hangs on it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_back_text.setText("商品详情");
        toolbar_right.setText("评价");
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_back_text.setVisibility(View.VISIBLE);
        toolbar_title.setText("");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        typeId = bundle.getInt("typeId");
        productId = bundle.getInt("Id");
        shopName = bundle.getString("shopName");
        // Started only after the ids are read, because doInBackground reads typeId and productId.
        getProductInfo();
    }

    /**
     * typeId 2 selects the member-product endpoint and any other value the ordinary one. On
     * success the result is stored, the views are filled and the cart is then queried for this
     * product's count. An unsuccessful result or a transport error shows the message and closes
     * the screen rather than leaving empty views.
     */
    private void getProductInfo() {
        execute(new ActivityTask<ProductDetailInfo>() {
            @Override
            public Observable<Result<ProductDetailInfo>> doInBackground(Map<String, Object> params, ApiService apiService) {
                if (typeId == 2)
                    return apiService.getProductMemberInfo(productId);
                else
                    return apiService.getProductInfo(productId);
            }

            @Override
            public void postResult(Result<ProductDetailInfo> result) {
                if (result.success() && result.data != null) {
                    productDetailInfo = result.data;
                    initData();
                    // Passes the id from the server response, which the cart scan compares with
                    // each cart item's productId.
                    getMyCartProductInfo(productDetailInfo.id);
                } else {
                    ToastUtils.showToast(result.message);
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String error) {
                ToastUtils.showToast(error);
                finish();
            }
        });
    }

    /**
     * Fetches the cart of the user stored under AppConfig.USERID (0 if none) and scans every
     * shop's product list for the first item whose productId matches. On a match that item's count
     * goes into original_num and onto the badge, and the scan returns so later matches are
     * ignored. No match or an error leaves the badge as it was.
     */
    private void getMyCartProductInfo(final int productId) {
        execute(new ActivityTask<List<CarProductBean>>() {
            @Override
            public Observable<Result<List<CarProductBean>>> doInBackground(Map<String, Object> params, ApiService apiService) {
                return apiService.getMyCartProductInfo(SPUtils.get().getInt(AppConfig.USERID, 0));
            }

            @Override
            public void postResult(Result<List<CarProductBean>> result) {
                if (result.success() && result.data != null) {
                    List<CarProductBean> carProductBeans = result.data;
                    for (int i = 0; i < carProductBeans.size(); i++) {
                        // Shops with a null product list are skipped rather than dereferenced.
                        if (carProductBeans.get(i).products == null)
                            continue;
                        for (int j = 0; j < carProductBeans.get(i).products.size(); j++) {
                            if (productId == carProductBeans.get(i).products.get(j).productId) {
                                original_num = carProductBeans.get(i).products.get(j).count;
                                tv_cart_num.setText(String.valueOf(original_num));
                                tv_cart_num.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void errorResult(int code, String error) {

            }
        });
    }

    /**
     * The title is the subname, when present, placed directly before the name: subname "A" and
     * name "Tea" give "ATea". The title stays unchanged when the name is empty. Image paths are
     * appended to AppConfig.HOST_IMG_HEAD, and empty paths fall back to the placeholder drawable.
     */
    private void initData() {
        if (!TextUtils.isEmpty(productDetailInfo.getName()))
            tv_product_name.setText((TextUtils.isEmpty(productDetailInfo.getSubname()) ? ("") : (productDetailInfo.getSubname())) + productDetailInfo.getName());
        if (!TextUtils.isEmpty(productDetailInfo.productNumber)) {
            tv_product_num.setVisibility(View.VISIBLE);
            tv_product_num.setText("产品编号" + productDetailInfo.productNumber);
        } else {
            tv_product_num.setVisibility(View.GONE);
        }
        product_shop_price.setText("¥" + String.valueOf(productDetailInfo.getShopPrice()));
        product_sell_price.setText("¥" + String.valueOf(productDetailInfo.getSellPrice()));
        if (!TextUtils.isEmpty(productDetailInfo.getHeadImagePath()))
            Glide.with(this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.getHeadImagePath()).into(iv_product_img);
        else
            iv_product_img.setImageResource(R.drawable.placeholder_default_img);
        if (!TextUtils.isEmpty(productDetailInfo.getDescription()))
            product_describe.setText(productDetailInfo.getDescription());
        // Everything below needs the investment record. The recipe text is shown only when the
        // signed-in user id equals the investment's userId. Without an investment the call icon
        // never gets a listener.
        if (productDetailInfo.investment != null) {
            if (SPUtils.get().getInt(AppConfig.USERID, 0) == productDetailInfo.investment.userId) {
                if (!TextUtils.isEmpty(productDetailInfo.recipeContent)) {
                    tv_dou_content.setVisibility(View.VISIBLE);
                    tv_dou_content.setText(CheckTextUtil.setDetailDouInfo(productDetailInfo.recipeContent));
                }
            }
            if (!TextUtils.isEmpty(productDetailInfo.investment.userHeadImage))
                Glide.with(GProductDetailsActivity.this).load(AppConfig.HOST_IMG_HEAD + productDetailInfo.investment.userHeadImage).into(iv_head);
            else
                iv_head.setImageResource(R.drawable.placeholder_default_img);
            if (!TextUtils.isEmpty(productDetailInfo.investment.userName))
                tv_nick.setText("昵称：" + productDetailInfo.investment.userName);
            if (!TextUtils.isEmpty(productDetailInfo.investment.phone))
                tv_phone.setText("手机号码：" + productDetailInfo.investment.phone);
            // The validity period is shown only when both the start and end times are non-empty,
            // formatted by DateUtils.getDateRange.
            if (!TextUtils.isEmpty(productDetailInfo.investment.startTime) && !TextUtils.isEmpty(productDetailInfo.investment.endTime))
                tv_buy_time.setText("权限有效期：" + DateUtils.getDateRange(productDetailInfo.investment.startTime, productDetailInfo.investment.endTime));

            // Tapping the call icon asks for CALL_PHONE first, and start dials only from the
            // granted callback.
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    registerPermission();
                }
            });
        }
    }

    /**
     * Sends the user id, the product id, the quantity text and the investment order id (0 without
     * an investment) as a JSON body that Gson builds from the task's params map. Count goes out as
     * the string read from the counter view, not as a number.
     */
    private void addToCartProduct(final String count) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService apiService) {

                params.put("UserId",SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("ProductId",productDetailInfo.getId());
                params.put("Count",count);
                params.put("InvestmentOrderId",productDetailInfo.investment != null ? productDetailInfo.investment.investmentOrderId : 0);

                return apiService.addCartProduct(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("已添加购物车");
                    try {
                        // Adds the sent quantity to the known cart count: 2 already in the cart
                        // plus 3 sent shows 5. The flag set here changes the tab codes used when
                        // leaving, and an addCart event is posted. If count does not parse, the
                        // catch skips the badge update, the flag and the event.
                        original_num += Integer.parseInt(count);
                        tv_cart_num.setText(String.valueOf(original_num));
                        tv_cart_num.setVisibility(View.VISIBLE);
                        isShowRefreshCart = true;
                        EventBus.getDefault().post(new ProductBottomTab(3, "addCart"));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void errorResult(int code, String error) {
                ToastUtils.showToast("已添加购物车失败");
            }
        });
    }

    /**
     * 10086 is the request code that registerPermission passes to the permission settings screen,
     * so returning from settings asks for CALL_PHONE again if it was granted there; a permanent
     * refusal would open the settings again and again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    registerPermission();
                break;
        }
    }

    public void callPhone(String num) {
    }

    /**
     * Opens the dialer with the investment's phone number filled in through ACTION_DIAL. It is
     * reached only from the granted callback, which exists only when an investment is present.
     */
    private void start() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + productDetailInfo.investment.phone));
                        startActivity(intent);
    }

    /**
     * The rationale step continues the request at once. Granted leads to start. On denial, a
     * permanent refusal opens the system permission settings with request code 10086, while any
     * other refusal shows showDialog.
     */
    private void registerPermission() {
        AndPermission.with(this).permission(Manifest.permission.CALL_PHONE).rationale((context, permissions, executor) -> {
            executor.execute();
        })
                .onGranted(data ->
                        start())
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, new String[]{Manifest.permission.CALL_PHONE}))
                        // 权限已被永久拒绝，跳转到设置页
                        AndPermission.permissionSetting(this).execute(10086);
                    else
                        // 弹窗提示
                        showDialog();
                }).start();
    }

    /**
     * Retry dismisses the dialog and calls registerPermission again, so the cycle repeats until
     * the permission is granted or permanently denied. Quit dismisses the dialog and closes the
     * whole detail screen.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("权限被拒绝，是否继续申请？");
        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // 结束当前页面
                finish();
            }
        });
        dialog.setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                registerPermission();
            }
        });
        dialog.show();
    }
}
