/*
 * Loads the signed-in user's cart from the server and regroups each firm's products into up to two
 * rows by their inShopMall flag. It shows them in a nested list: an outer RecyclerView of firm
 * groups, each with an inner RecyclerView of products. Selection lives in the isSelect flags of
 * the beans, next to a running total (allBuyPrice) and a list of selected ids (deleteIds). The
 * select, select-all and quantity handlers update these step by step, and setCartNum resets them
 * after each load. The edit toggle swaps the bottom bar between paying and deleting: deleting
 * calls the server and reloads, and paying packs the selected products and opens the checkout
 * screen.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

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
import com.talnetra.zhaoniu.base.NewBaseFragment;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.BuyCartProductInfo;
import com.talnetra.zhaoniu.model.bean.CarProductBean;
import com.talnetra.zhaoniu.model.bean.CartProductInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.BuyProductActivity;
import com.talnetra.zhaoniu.ui.home.ProductDetailsActivity;
import com.talnetra.zhaoniu.ui.home.ShopDetailsMemberActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.LogS;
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

public class ShoppingCartFragment extends NewBaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.cart_num)
    TextView cart_num;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    @BindView(R.id.tv_editor)
    TextView tv_editor;
    @BindView(R.id.iv_select_all)
    ImageView iv_select_all;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Backing list of the outer adapter, held by reference. Each entry is one firm's products of a
     * single inShopMall kind, as built by getMyCartProductInfo, and its index is the `position`
     * that the selection and count handlers receive.
     */
    private List<CarProductBean> list_type = new ArrayList<>();
    private List<CarProductBean> list_delete_type = new ArrayList<>();
    /**
     * String form of CartProductInfo.id for each selected product, kept in step with the isSelect
     * flags by the select methods; delete() sends these ids to the server.
     */
    private List<String> deleteIds = new ArrayList<>();
    private SimpleAdapter<CarProductBean> simpleTypeAdapter;
    /**
     * True while the bar is in edit mode; the quantity buttons do nothing then.
     */
    private boolean isDelete = false;
    /**
     * Mirrors the bottom select-all icon; setBottomSelectAllImage recomputes it after each group
     * or product toggle.
     */
    private boolean isSelectAll = false;
    /**
     * Set during toPay to record which product kinds (inShopMall 1 or 0) are among the chosen
     * items.
     */
    private boolean isSelectShop = false;
    private boolean isSelectNoShop = false;
    /**
     * Running sum of price × count over selected products. It is adjusted by deltas and never
     * recomputed from the list, so every path that changes selection or count must add or subtract
     * the matching amount. setCartNum sets it back to zero.
     */
    private double allBuyPrice;

    /**
     * Groups passed to checkout, rebuilt from scratch on each pay tap.
     */
    private ArrayList<CarProductBean> list_to_orders = new ArrayList<>();

    @OnClick(R.id.tv_editor)
    void editorCart() {
        // 编辑
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        String text = tv_editor.getText().toString().trim();
        // The label's own text serves as the mode flag: the text written on entering edit mode
        // means a tap now leaves it.
        if ("完成".equals(text)) {
            isDelete = false;
            tv_editor.setText("编辑");
            ll_pay.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
        } else {
            // Entering edit mode keeps the current selection, so the products already ticked are
            // the ones the delete button removes.
            isDelete = true;
            tv_editor.setText("完成");
            ll_pay.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_select_all)
    void selectAll() {
        // 选中全部
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        if (isSelectAll) {
            isSelectAll = false;
        } else {
            isSelectAll = true;
        }
        iv_select_all.setImageResource(isSelectAll ? R.drawable.icon_select_red : R.drawable.icon_notselected);
        // Select-all does not adjust deltas; it rebuilds deleteIds and the total from the whole
        // list.
        selectAllProductBean(isSelectAll);
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        // 删除
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // No ids gives a hint toast, one id uses the single-item endpoint, and two or more go as
        // one comma-joined request.
        if (deleteIds.size() == 0) {
            ToastUtils.showToast("请选择要删除的商品");
        } else if (deleteIds.size() == 1) {
            deleteShopCartFromId(deleteIds.get(0));
        } else {
            deleteShopCartFromList();
        }
    }

    @OnClick(R.id.tv_pay)
    void toPay() {
        // 去结算
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // 0:咖啡产品 1:商场产品
        if (allBuyPrice <= 0) {
            ToastUtils.showToast("请选择要购买的商品");
            return;
        }
        // The flags and list_to_orders are reset on every tap so results from an earlier attempt
        // do not carry over.
        isSelectShop = false;
        isSelectNoShop = false;
        list_to_orders.clear();
        BuyCartProductInfo buyCartOrders = new BuyCartProductInfo();
        // 0:咖啡产品 1:商场产品
        for (int i = 0; i < list_type.size(); i++) {
            // A group marked selected goes to checkout whole, since selecting a group also marks
            // every child in it.
            if (list_type.get(i).isSelect == true) {
                if (list_type.get(i).inShopMall == 1) {
                    isSelectShop = true;
                }
                if (list_type.get(i).inShopMall == 0) {
                    isSelectNoShop = true;
                }
                list_to_orders.add(list_type.get(i));
            } else {
                // For an unselected group, a new bean is built that holds only its selected
                // children; a group with no selected child is left out of the order.
                CarProductBean carProductBean = new CarProductBean();
                List<CartProductInfo> cartProductBeans = new ArrayList<>();
                cartProductBeans.clear();
                for (int j = 0; j < list_type.get(i).products.size(); j++) {
                    if (list_type.get(i).products.get(j).isSelect) {
                        cartProductBeans.add(list_type.get(i).products.get(j));
                    }
                }
                if (cartProductBeans.size() > 0) {
                    carProductBean.firmId = list_type.get(i).firmId;
                    carProductBean.firmName = list_type.get(i).firmName;
                    carProductBean.isSelect = list_type.get(i).isSelect;
                    if (list_type.get(i).inShopMall == 0) {
                        isSelectNoShop = true;
                    }
                    if (list_type.get(i).inShopMall == 1) {
                        isSelectShop = true;
                    }
                    carProductBean.products = cartProductBeans;
                    list_to_orders.add(carProductBean);
                }
            }
        }
        // Mixing both product kinds stops checkout with a toast. Example: a selected group with
        // inShopMall 1 plus one ticked product in a group with inShopMall 0 sets both flags, so
        // nothing opens.
        if (isSelectShop && isSelectNoShop) {
            ToastUtils.showToast("咖啡产品与商场产品要分开支付");
        } else if (isSelectShop) {
            // The order travels as a Serializable under "products", wrapped in a Bundle stored as
            // the "bundle" extra.
            buyCartOrders.orders = list_to_orders;
            Intent intent = new Intent(getActivity(), BuyProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", buyCartOrders);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            buyCartOrders.orders = list_to_orders;
            Intent intent = new Intent(getActivity(), BuyProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", buyCartOrders);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        // The fragment's arguments always carry position 1.
        bundle.putInt("position", 1);
        shoppingCartFragment.setArguments(bundle);
        return shoppingCartFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // The adapter must be set before the first fetch, because that fetch's callback notifies
        // simpleTypeAdapter.
        initListener();
        initRecycler();
        getMyCartProductInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both switched off, so swiping does not reach the empty
        // callbacks above.
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        simpleTypeAdapter = new SimpleAdapter<CarProductBean>(R.layout.adapter_shapcart_type_item, list_type) {
            @Override
            public void convert(ViewHolder viewHolder, final CarProductBean item, final int dataPosition) {
                // Guards against a bind for a position the list no longer holds, for example after
                // list_type was cleared.
                if (list_type.size() <= dataPosition) {
                    return;
                }
                LinearLayout ll_to_shop = viewHolder.getView(R.id.ll_to_shop);
                ImageView iv_select = viewHolder.getView(R.id.iv_select);
                TextView tv_shop_name = viewHolder.getView(R.id.tv_shop_name);
                RecyclerView recyclerView_content = viewHolder.getView(R.id.recyclerView_content);
                if (!TextUtils.isEmpty(item.firmName)) {
                    tv_shop_name.setText(item.firmName);
                }
                iv_select.setImageResource(item.isSelect ? R.drawable.icon_select_red : R.drawable.icon_notselected);
                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click asks for the opposite of the group's current flag;
                        // dataPosition is captured when the row is bound.
                        selectProductBean(!item.isSelect, dataPosition);
                    }
                });
                ll_to_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShopDetailsMemberActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("shopId", item.firmId);
                        // A stored WAYTYPE of 1 is passed on as selectType 1; any other value,
                        // including a missing one (default 0), becomes 0.
                        if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                            bundle.putInt("selectType", 1);
                        } else {
                            bundle.putInt("selectType", 0);
                        }
                        intent.putExtra("bundle", bundle);
                        getActivity().startActivity(intent);
                    }
                });
                if (item.products != null) {
                    // The group index is passed down so that taps on inner rows can address
                    // list_type.get(position).products.
                    initContentRecycler(recyclerView_content, item.products, dataPosition, item.firmName);
                }
            }
        };
        recyclerView.setAdapter(simpleTypeAdapter);
    }

    /**
     * 全部数据
     *
     * @param mRecyclerView
     */
    private void initContentRecycler(RecyclerView mRecyclerView, final List<CartProductInfo> list_content, final int position, final String firmName) {
        // This runs on every outer bind and builds a new layout manager and adapter each time.
        // That is why notifyItemChanged on the outer row is enough to redraw its products.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        SimpleAdapter simpleContentAdapter = new SimpleAdapter<CartProductInfo>(R.layout.adapter_shapcart_content_item, list_content) {
            @Override
            public void convert(ViewHolder viewHolder, final CartProductInfo item, final int dataPosition) {
                if (list_content.size() <= dataPosition) {
                    return;
                }
                RelativeLayout ll_to_product = viewHolder.getView(R.id.ll_to_product);
                ImageView iv_select = viewHolder.getView(R.id.iv_select);
                ImageView iv_logo = viewHolder.getView(R.id.iv_logo);
                TextView tv_content_name = viewHolder.getView(R.id.tv_content_name);
                TextView tv_content_price = viewHolder.getView(R.id.tv_content_price);
                ImageView product_number_less = viewHolder.getView(R.id.product_number_less);
                TextView product_detail_number = viewHolder.getView(R.id.product_detail_number);
                ImageView product_number_add = viewHolder.getView(R.id.product_number_add);
                if (!TextUtils.isEmpty(item.getProductHeadImg())) {
                    // The image URL is AppConfig.HOST_IMG_HEAD followed by the product's relative
                    // image path; an empty path skips loading.
                    Glide.with(getActivity()).load(AppConfig.HOST_IMG_HEAD + item.getProductHeadImg()).into(iv_logo);
                }
                if (!TextUtils.isEmpty(item.productName)) {
                    // A subName is put directly in front of the name with no separator, so subName
                    // "A" and productName "B" show "AB".
                    String subName = TextUtils.isEmpty(item.subName) ? "" : item.subName;
                    tv_content_name.setText(subName + item.productName);
                }
                tv_content_price.setText("¥" + item.price);
                product_detail_number.setText(String.valueOf(item.count));
                // The tick icon follows the product's own flag, which the select handlers keep in
                // step with its group.
                iv_select.setImageResource(item.isSelect ? R.drawable.icon_select_red : R.drawable.icon_notselected);
                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectProductInfo(!item.isSelect, position, dataPosition);
                    }
                });
                product_number_less.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quantity buttons act only on selected products, because a successful
                        // change moves allBuyPrice by one unit price and that total only covers
                        // selected items. In edit mode they do nothing.
                        if (!item.isSelect) {
                            return;
                        }
                        if (!isDelete) {
                            // One is the smallest quantity; a decrement from 1 shows a toast and
                            // sends nothing.
                            if (item.count == 1) {
                                ToastUtils.showToast("最少购买一件商品哦~");
                            } else {
                                changeProductCountInfo(false, position, dataPosition, item.price);
                            }
                        }
                    }
                });
                product_number_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isSelect) {
                            return;
                        }
                        if (!isDelete) {
                            // There is no upper bound here; the server decides, and on error the
                            // count is stepped back.
                            changeProductCountInfo(true, position, dataPosition, item.price);
                        }
                    }
                });
                ll_to_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen gets the cart id as "typeId", the product id as "Id"
                        // and the group's firm name as "shopName".
                        bundle.putInt("typeId", item.getCartId());
                        bundle.putInt("Id", item.getProductId());
                        bundle.putString("shopName", firmName);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(simpleContentAdapter);
    }

    /**
     * 全选
     */
    private void selectAllProductBean(boolean isSelectAll) {
        // The ids and total are cleared first, so a deselect-all leaves both empty and a
        // select-all refills them for every product. Example: products priced 10 × 2 and 5 × 1
        // give a total of 25.
        deleteIds.clear();
        allBuyPrice = 0;
        for (int i = 0; i < list_type.size(); i++) {
            list_type.get(i).isSelect = isSelectAll;
            for (int j = 0; j < list_type.get(i).products.size(); j++) {
                list_type.get(i).products.get(j).isSelect = isSelectAll;
                if (isSelectAll) {
                    deleteIds.add(list_type.get(i).products.get(j).id + "");
                    allBuyPrice = allBuyPrice + (list_type.get(i).products.get(j).price * list_type.get(i).products.get(j).count);
                }
            }
        }
        simpleTypeAdapter.notifyDataSetChanged();
        if (isSelectAll) {
            tv_all_price.setText("¥" + CheckTextUtil.getTwoDecimal(CheckTextUtil.getTwoDecimal(allBuyPrice)));
        } else {
            // After deselect-all the label shows zero directly instead of formatting the total.
            tv_all_price.setText("¥" + 0);
        }
    }

    /**
     * type选中
     *
     * @param position
     */
    private void selectProductBean(boolean isSelect, int position) {
        // A group toggle changes deleteIds and the total only for children whose state actually
        // flips, so nothing is counted twice. Example: A (10 × 1, already ticked) and B (5 × 2,
        // not ticked); selecting the group adds only B: +10 and B's id.
        list_type.get(position).isSelect = isSelect;
        for (int j = 0; j < list_type.get(position).products.size(); j++) {
            if (isSelect) {
                if (!list_type.get(position).products.get(j).isSelect) {
                    deleteIds.add(list_type.get(position).products.get(j).id + "");
                    allBuyPrice = allBuyPrice + (list_type.get(position).products.get(j).price * list_type.get(position).products.get(j).count);
                }
            } else {
                if (list_type.get(position).products.get(j).isSelect) {
                    deleteIds.remove(list_type.get(position).products.get(j).id + "");
                    allBuyPrice = allBuyPrice - (list_type.get(position).products.get(j).price * list_type.get(position).products.get(j).count);
                }
            }
            list_type.get(position).products.get(j).isSelect = isSelect;
        }
        // Rebinding the outer row rebuilds its inner list, which shows the children's new ticks.
        simpleTypeAdapter.notifyItemChanged(position);
        tv_all_price.setText("¥" + CheckTextUtil.getTwoDecimal(allBuyPrice));
        // A group toggle can complete or break the all-groups-selected state, so the bottom icon
        // is recomputed.
        setBottomSelectAllImage();
    }

    /**
     * info选中
     *
     * @param isSelect
     * @param position
     * @param childPosition
     */
    private void selectProductInfo(boolean isSelect, int position, int childPosition) {
        // The product's flag flips first so that the scan below counts it.
        list_type.get(position).products.get(childPosition).isSelect = isSelect;
        if (isSelect) {
            deleteIds.add(list_type.get(position).products.get(childPosition).id + "");
            allBuyPrice = allBuyPrice + (list_type.get(position).products.get(childPosition).price * list_type.get(position).products.get(childPosition).count);
            // Ticking a product marks its group selected only when every product in the group is
            // now ticked; unticking one always clears the group flag.
            boolean is_all_select = true;
            for (int j = 0; j < list_type.get(position).products.size(); j++) {
                if (!list_type.get(position).products.get(j).isSelect) {
                    is_all_select = false;
                }
            }
            list_type.get(position).isSelect = is_all_select;
        } else {
            deleteIds.remove(list_type.get(position).products.get(childPosition).id + "");
            allBuyPrice = allBuyPrice - (list_type.get(position).products.get(childPosition).price * list_type.get(position).products.get(childPosition).count);
            list_type.get(position).isSelect = false;
        }
        simpleTypeAdapter.notifyItemChanged(position);
        tv_all_price.setText("¥" + CheckTextUtil.getTwoDecimal(allBuyPrice));
        setBottomSelectAllImage();
    }

    /**
     * 修改单商品购买数量
     *
     * @param isAdd
     * @param position
     * @param childPosition
     */
    private void changeProductCountInfo(boolean isAdd, int position, int childPosition, final float priceNum) {
        // The count changes locally and the row redraws right away. The server update follows, and
        // the total moves only when that update succeeds.
        if (isAdd) {
            list_type.get(position).products.get(childPosition).count = list_type.get(position).products.get(childPosition).count + 1;
        } else {
            list_type.get(position).products.get(childPosition).count = list_type.get(position).products.get(childPosition).count - 1;
        }
        simpleTypeAdapter.notifyItemChanged(position);
        updateCartProduct(list_type.get(position).products.get(childPosition), isAdd, priceNum);
    }

    /**
     * 设置底部全选状态
     */
    private void setBottomSelectAllImage() {
        // The bottom icon is ticked only when every group is selected; with no groups the loop
        // leaves the flag true.
        isSelectAll = true;
        for (int i = 0; i < list_type.size(); i++) {
            if (!list_type.get(i).isSelect) {
                isSelectAll = false;
                break;
            }
        }
        iv_select_all.setImageResource(isSelectAll ? R.drawable.icon_select_red : R.drawable.icon_notselected);
    }


    /*----------------------------- 接口 ------------------------*/

    /**
     * 更改单个购物车商品信息
     */
    private void updateCartProduct(final CartProductInfo cartProductInfo, final boolean isAdd, final float priceNum) {
        execute(new NewBaseFragment.FragmentTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // The fields go in as the JSON body; the user id comes from preferences, with 0
                // when none is stored.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("CartId", cartProductInfo.cartId);
                params.put("ProductId", cartProductInfo.productId);
                // The count sent here is the value already incremented or decremented by
                // changeProductCountInfo.
                params.put("Count", cartProductInfo.count);
                params.put("InvestmentOrderId", cartProductInfo.investmentOrderId);
                // Gson turns the params map into a JSON request body, and the cart row id goes to
                // the endpoint separately.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
                return api.upDateCartProductInfo(cartProductInfo.id, body);
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    // On success the total moves by one unit price, matching the one-step count
                    // change. Example: price 12.5, count 2 to 3, total 25 becomes 37.5.
                    if (isAdd) {
                        allBuyPrice = allBuyPrice + priceNum;
                    } else {
                        allBuyPrice = allBuyPrice - priceNum;
                    }
                    tv_all_price.setText("¥" + CheckTextUtil.getTwoDecimal(allBuyPrice));
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // The server kept the old count: the row shows it again and the total stays.
                cartProductInfo.count = isAdd ? cartProductInfo.count - 1 : cartProductInfo.count + 1;
                simpleTypeAdapter.notifyDataSetChanged();
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * 按ID删除单条购物车数据
     *
     * @param id
     */
    private void deleteShopCartFromId(final String id) {
        execute(new NewBaseFragment.FragmentTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // A single deletion sends only the id as a string.
                return api.deleteCartProduct(id);
            }

            @Override
            public void postResult(Result<Object> result) {
                // Success requires both a success result and non-null data; the reload that
                // follows resets selection, ids and total through setCartNum.
                if (result.success() && result.data != null) {
                    getMyCartProductInfo();
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast("删除失败");
            }
        });
    }

    /**
     * 多条选择删除购物车数据
     */
    private void deleteShopCartFromList() {
        execute(new NewBaseFragment.FragmentTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // Joins the ids with commas and no trailing comma, so ["3","7","9"] becomes
                // "3,7,9".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < deleteIds.size(); i++) {
                    if (i == deleteIds.size() - 1) {
                        sb.append(deleteIds.get(i));
                    } else {
                        sb.append(deleteIds.get(i) + ",");
                    }
                }
                // The joined ids are sent under the key "idlist".
                params.put("idlist", sb.toString());
                return api.deleteCartProductAll(params);
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success() && result.data != null) {
                    getMyCartProductInfo();
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast("删除失败");
            }
        });
    }

    /**
     * 获取购物车商品信息
     */
    public void getMyCartProductInfo() {
        execute(new NewBaseFragment.FragmentTask<List<CarProductBean>>() {
            @Override
            public Observable<Result<List<CarProductBean>>> doInBackground(Map<String, Object> params, ApiService api) {
                // The user id comes from preferences; 0 is used when none is stored.
                return api.getMyCartProductInfo(SPUtils.get().getInt(AppConfig.USERID, 0));
            }

            @Override
            public void postResult(Result<List<CarProductBean>> result) {
                // A failed result, null data or an empty list all lead to the empty state.
                if (result.success() && result.data != null && result.data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    list_type.clear();
                    List<CarProductBean> carProductBeans = result.data;
                    // 处理考虑是否独立商城产品
                    for (int i = 0; i < carProductBeans.size(); i++) {
                        CarProductBean carOfficialProductBean = new CarProductBean();
                        CarProductBean carMallProductBean = new CarProductBean();
                        List<CartProductInfo> officialProducts = new ArrayList<>();
                        List<CartProductInfo> mallProducts = new ArrayList<>();
                        // New groups start unselected, which matches the reset done by setCartNum
                        // below.
                        carOfficialProductBean.isSelect = false;
                        carMallProductBean.isSelect = false;
                        carOfficialProductBean.firmName = carProductBeans.get(i).firmName;
                        carOfficialProductBean.firmId = carProductBeans.get(i).firmId;
                        carMallProductBean.firmName = carProductBeans.get(i).firmName;
                        carMallProductBean.firmId = carProductBeans.get(i).firmId;
                        if (carProductBeans.get(i).products.size() > 0) {
                            for (int j = 0; j < carProductBeans.get(i).products.size(); j++) {
                                // 判断是商场产品
                                if (carProductBeans.get(i).products.get(j).inShopMall == 1) {
                                    // 归到商场商品组内
                                    mallProducts.add(carProductBeans.get(i).products.get(j));
                                } else {
                                    // 归到咖啡产品组内
                                    officialProducts.add(carProductBeans.get(i).products.get(j));
                                }
                            }
                        }
                        // 判断第二层产品个数是否大于零才添加到数据源
                        if (officialProducts.size() > 0) {
                            carOfficialProductBean.products = officialProducts;
                            carOfficialProductBean.inShopMall = 0;
                            list_type.add(carOfficialProductBean);
                        }
                        // 判断第二层产品个数是否大于零才添加到数据源
                        if (mallProducts.size() > 0) {
                            carMallProductBean.products = mallProducts;
                            carMallProductBean.inShopMall = 1;
                            list_type.add(carMallProductBean);
                        }
                    }
                    simpleTypeAdapter.notifyDataSetChanged();
                    // The old deleteIds and total refer to the previous list, so the selection
                    // bookkeeping is reset after each load.
                    setCartNum();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    list_type.clear();
                    // An empty cart still resets the count label, ids and total to zero.
                    setCartNum();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // On a network error only the visibility changes; list_type, deleteIds and the
                // total keep their earlier values.
                LogS.i("==- hh  " + code);
                recyclerView.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示购物车数量
     */
    public void setCartNum() {
        // Counts product rows across all groups, not their quantities: one group with counts 3 and
        // 1 shows 2.
        int cartNum = 0;
        for (int i = 0; i < list_type.size(); i++) {
            cartNum = cartNum + list_type.get(i).products.size();
        }
        cart_num.setText("共 " + cartNum + " 件");
        // Clears the select-all icon and flag, the selected ids and the running total together, so
        // the bottom bar matches a list with nothing selected.
        iv_select_all.setImageResource(R.drawable.icon_notselected);
        isSelectAll = false;
        deleteIds.clear();
        allBuyPrice = 0;
        tv_all_price.setText("¥" + 0);
    }
}
