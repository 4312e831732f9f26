/*
 * Order confirmation screen for a cart checkout. init reads a BuyCartProductInfo from the
 * launching intent and copies its store groups into buyOrders. It sums their subtotals into a
 * total and builds a two-level list: one outer row per store with its subtotal, each holding an
 * inner list of that store's products. It then fetches the user's addresses and shows the default
 * one. The user can pick a different address through AddressManagementActivity or toggle
 * self-pickup with iv_select. The buy button builds one SubmitOrder per product and posts them as
 * JSON along with the delivery choice. On success it posts a ProductBottomTab event, opens
 * PayActivity with the order number and total, and closes this screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.AddressInfo;
import com.talnetra.zhaoniu.model.bean.BuyCartProductInfo;
import com.talnetra.zhaoniu.model.bean.CarProductBean;
import com.talnetra.zhaoniu.model.bean.CartProductInfo;
import com.talnetra.zhaoniu.model.bean.SubmitOrder;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.me.AddressManagementActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BuyProductActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.iv_select)
    ImageView iv_select;

    @BindView(R.id.tv_all_price)
    TextView tv_all_price;

    /**
     * Deserialized from the intent in init; its orders list must be non-null, since init reads its
     * size.
     */
    BuyCartProductInfo buyCartProductInfo;
    private SimpleAdapter<CarProductBean> simpleTypeAdapter;

    /**
     * Store groups being bought. Filled once in init, shown by the outer adapter, and walked again
     * when the order is submitted.
     */
    private List<CarProductBean> buyOrders = new ArrayList<>();

    /**
     * true means self-pickup: the request then sends DeliverAddressId 0 and IsOutSell 0, and no
     * address is required.
     */
    private boolean isSelect = false;
    /**
     * Delivery address, set by the default-address fetch or by the picker's result; it stays null
     * until either arrives.
     */
    private AddressInfo addressInfo;

    /**
     * Reused request list, cleared at the start of each submit so a retry does not repeat
     * products.
     */
    private ArrayList<SubmitOrder> addOrderInfos = new ArrayList<>();

    /**
     * Total shown at the bottom and passed to the pay screen: the sum of every store's subtotal.
     */
    private double allBuyPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_product;

    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("订单确认");

        // Needs a "bundle" extra holding a "products" BuyCartProductInfo; if the extra is missing,
        // the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        buyCartProductInfo = (BuyCartProductInfo) bundle.getSerializable("products");
        if (buyCartProductInfo.orders.size() > 0) {
            buyOrders.clear();
            buyOrders.addAll(buyCartProductInfo.orders);
        }
        // allBuyPrice starts at the field default 0. Example: store subtotals of 30.0 and 12.5
        // give 42.5, formatted through getTwoDecimal with a ¥ prefix.
        for (int i = 0; i < buyOrders.size(); i++) {
            allBuyPrice = allBuyPrice + getItemPrice(buyOrders.get(i));
        }
        tv_all_price.setText("¥"+CheckTextUtil.getTwoDecimal(allBuyPrice));

        initListener();
        initRecycler();

        // Runs after the list is set up, so the address line fills in asynchronously while the
        // products are already shown.
        getMyAddressList();
    }

    private void initListener() {
        // Refresh and load-more are both turned off, so pulling the list does not trigger the
        // empty onRefresh and onLoadMore callbacks.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);

    }

    private void initRecycler() {

        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(typeLayoutManager);

        // Outer list: one row per store group, showing the shop name, its subtotal and a nested
        // list of its products.
        simpleTypeAdapter = new SimpleAdapter<CarProductBean>(R.layout.adapter_shapcart_type_item, buyOrders) {
            @Override
            public void convert(ViewHolder holder, final CarProductBean item, int position) {
                // Rows whose position is past the end of buyOrders are left unbound.
                if (buyOrders.size() > position) {

                    LinearLayout ll_to_shop = holder.getView(R.id.ll_to_shop);
                    ImageView iv_select = holder.getView(R.id.iv_select);
                    TextView tv_shop_name = holder.getView(R.id.tv_shop_name);

                    LinearLayout item_all_price = holder.getView(R.id.item_all_price);
                    TextView item_price = holder.getView(R.id.item_price);
                    View bottom_line = holder.getView(R.id.bottom_line);

                    item_all_price.setVisibility(View.VISIBLE);

                    bottom_line.setVisibility(View.VISIBLE);

                    RecyclerView recyclerViewContent = holder.getView(R.id.recyclerView_content);

                    // An empty firmName leaves whatever shop name the recycled row showed before.
                    if (!TextUtils.isEmpty(item.firmName)) {
                        tv_shop_name.setText(item.firmName);
                    }
                    // The per-store select icon from the shared cart layout is hidden; nothing on
                    // this screen is selected per store.
                    iv_select.setVisibility(View.GONE);
                    // Recomputed on each bind with the same sum that went into allBuyPrice, so the
                    // store subtotals add up to the total.
                    double itemPrice = getItemPrice(item);

                    item_price.setText("¥"+CheckTextUtil.getTwoDecimal(itemPrice));

                    ll_to_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BuyProductActivity.this, ShopDetailsMemberActivity.class);
                            Bundle bundle = new Bundle();
                            // The store page is opened by firmId, passed as "shopId" inside a
                            // "bundle" extra.
                            bundle.putInt("shopId", item.firmId);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });

                    if (item.products != null) {
                        initContentRecycler(recyclerViewContent, item.products, position);
                    }
                }
            }
        };
        recyclerView.setAdapter(simpleTypeAdapter);

    }

    /**
     * Sums price × count over the store's products; for example, 2 × 9.5 plus 1 × 3.0 gives 22.0.
     * products must be non-null, and an empty list gives 0. Rounding happens only when the value
     * is displayed.
     */
    private double getItemPrice(CarProductBean item) {

        double itemPrice = 0;

        for (int k = 0; k < item.products.size(); k++) {
            itemPrice = itemPrice + item.products.get(k).price * item.products.get(k).count;
        }

        return itemPrice;
    }

    /**
     * Gives one store's products a fresh layout manager and adapter on every outer bind, so a
     * recycled outer row never keeps another store's list.
     */
    private void initContentRecycler(RecyclerView recyclerViewContent, List<CartProductInfo> list_content, int shopPosition) {

        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
        contentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewContent.setLayoutManager(contentLayoutManager);

        recyclerViewContent.setAdapter(new SimpleAdapter<CartProductInfo>(R.layout.adapter_buyproduct_content_item, list_content) {
            @Override
            public void convert(ViewHolder holder, final CartProductInfo item, int position) {
                if (list_content.size() > position) {

                    RelativeLayout ll_to_product = holder.getView(R.id.ll_to_product);
                    ImageView iv_logo = holder.getView(R.id.iv_logo);
                    TextView tv_content_name = holder.getView(R.id.tv_content_name);
                    TextView tv_content_price = holder.getView(R.id.tv_content_price);
                    TextView product_detail_number = holder.getView(R.id.product_detail_number);


                    // A relative image path is appended to AppConfig.HOST_IMG_HEAD. An empty path
                    // sets the placeholder explicitly, so a recycled row does not keep the
                    // previous product's image.
                    if (!TextUtils.isEmpty(item.getProductHeadImg())) {
                        Glide.with(BuyProductActivity.this).load(AppConfig.HOST_IMG_HEAD + item.getProductHeadImg()).into(iv_logo);
                    } else {
                        iv_logo.setImageResource(R.drawable.placeholder_default_img);
                    }
                    if (!TextUtils.isEmpty(item.productName) ) {
                        // The name is subName, when present, followed directly by productName;
                        // subName "A" with productName "B" shows "AB". An empty productName leaves
                        // the old text in place.
                        tv_content_name.setText( (TextUtils.isEmpty(item.subName)?"":item.subName)+item.productName);
                    }
                    tv_content_price.setText("¥"+CheckTextUtil.getTwoDecimal(item.price));
                    // The quantity is shown as "x" followed by count, for example x3.
                    product_detail_number.setText("x"+item.count);

                    ll_to_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BuyProductActivity.this, ProductDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The product detail screen receives the cart id under "typeId" and
                            // the product id under "Id".
                            bundle.putInt("typeId",item.getCartId());
                            bundle.putInt("Id", item.getProductId());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });

                }
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {


    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.rl_add_address)
    void addAddress() {
        // Type 2 opens the address screen in pick mode. Its answer comes back through
        // onActivityResult under request code 111.
        Intent intent = new Intent(this, AddressManagementActivity.class);
        intent.putExtra("type", 2);//跳转选择
        startActivityForResult(intent, 111);
    }

    /**
     * Loads every address for the user id stored in SPUtils, with 0 when none is stored, and shows
     * the one flagged as default.
     */
    private void getMyAddressList() {

        execute(new ActivityTask<List<AddressInfo>>() {
            @Override
            public Observable<Result<List<AddressInfo>>> doInBackground(Map<String, Object> map, ApiService apiService) {
                return apiService.getUserAllAddress("" + SPUtils.get().getInt(AppConfig.USERID, 0));

            }

            @Override
            public void postResult(Result<List<AddressInfo>> mResult) {
                if (mResult.success()) {
                    if (mResult.data != null) {
                        for (int i = 0; i < mResult.data.size(); i++) {
                            // Each address with isDefault 1 is applied in turn, so the last one
                            // wins. If none has it, addressInfo stays null and the user must pick
                            // one or choose self-pickup.
                            if (mResult.data.get(i).getIsDefault() == 1) {
                                addressInfo = mResult.data.get(i);
                                initDefaultAddress();
                            }
                        }
                    }
                }

            }

            // Failures are silent: addressInfo and the address text stay as they were.
            @Override
            public void errorResult(int code, String message) {

            }
        });

    }

    /**
     * Joins province, city, district and street with no separators between them;
     * StringBuffer.append turns a null part into the text "null".
     */
    private void initDefaultAddress() {

        //默认地址
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(addressInfo.getProvinceName());
        sBuffer.append(addressInfo.getCityName());
        sBuffer.append(addressInfo.getDistrictName());
        sBuffer.append(addressInfo.getDeliverAddress());
        tv_address.setText(sBuffer.toString());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker started by addAddress and returning 222 is handled; in that case data
        // and its "bundle" extra must be non-null.
        if (requestCode == 111 && resultCode == 222) {

            Bundle bundle = data.getBundleExtra("bundle");
            // A null result clears addressInfo, but the previous address text stays on screen.
            addressInfo = (AddressInfo) bundle.getSerializable("addressInfo");

            if (addressInfo != null) {
                initDefaultAddress();
            }

        }


    }

    @OnClick(R.id.iv_select)
    void isSelectAddress() {

        // Flips self-pickup on or off, and the icon below shows the new state.
        if (isSelect) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        iv_select.setImageResource(isSelect?R.drawable.icon_select_red:R.drawable.icon_notselected);

    }

    @OnClick(R.id.buy_now)
    void submitOrder() {
        // A tap that isFastDoubleClick reports as a rapid repeat is dropped, so one press does not
        // submit twice.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        toSubmitOrder();
    }

    private void toSubmitOrder(){

        // Requires either an address or self-pickup. With isSelect true, any chosen address is
        // ignored when the request is built.
        if (addressInfo == null && !isSelect){
            ToastUtils.showToast("请选择收货地址或者自提");
            return;
        }

        // With no store groups, the method returns without a request or a message.
        if (buyOrders.size() == 0){
            return;
        }


        execute(new ActivityTask<AddOrderInfo>() {

            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> map, ApiService apiService) {

                // The body is built inside doInBackground from the state at that moment. Every
                // product in every store becomes one SubmitOrder, so stores with 2 and 3 products
                // give 5 entries.
                addOrderInfos.clear();

                for (int i = 0; i < buyOrders.size(); i++) {
                    for (int j = 0; j < buyOrders.get(i).products.size(); j++) {

                        SubmitOrder submitOrder = new SubmitOrder();
                        // isSelect true sends 0 and false sends 1, the same value as the top-level
                        // IsOutSell.
                        submitOrder.isOutSell = isSelect?0:1;
                        submitOrder.investmentOrderId = buyOrders.get(i).products.get(j).investmentOrderId;
                        submitOrder.productId = buyOrders.get(i).products.get(j).productId;
                        submitOrder.quantity = buyOrders.get(i).products.get(j).count;
                        addOrderInfos.add(submitOrder);
                    }
                }

                map.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                // With isSelect false, addressInfo was non-null when toSubmitOrder checked it,
                // which this dereference relies on.
                map.put("DeliverAddressId", isSelect ?0:addressInfo.getId());
                map.put("IsOutSell",isSelect?0:1);
                map.put("TransactionProducts", addOrderInfos);

                // Gson serializes the whole map, including the nested SubmitOrder list, into the
                // JSON request body.
                return apiService.addOrder(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> mResult) {
                // A success with null data does nothing: no event, no navigation and no message.
                if (mResult.success()) {

                    if (mResult.data != null) {

                        // Posted on the default EventBus before leaving, for any subscribers
                        // listening for ProductBottomTab.
                        EventBus.getDefault().post(new ProductBottomTab(3,"buy"));

                        Intent intent = new Intent(BuyProductActivity.this, PayActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("orderNumber",mResult.data.getOrderNumber());
                        // The pay screen gets the client-side total computed in init, not an
                        // amount taken from the server's response.
                        bundle.putDouble("allPrice",allBuyPrice);
                        bundle.putInt("orderType",4);//投资订单

                        intent.putExtra("bundle",bundle);

                        startActivity(intent);

                        // Removes this screen from the back stack, so pressing back from
                        // PayActivity does not return to the confirmation.
                        finish();

                    }

                }

            }

            @Override
            public void errorResult(int code, String message) {
                // Every request failure shows the same generic toast; the code and message are not
                // shown.
                ToastUtils.showToast("操作失败");
            }
        });

    }

}
