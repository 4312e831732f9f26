/*
 * Loads the products of one invest order and lets the user set a sell price for each one, then
 * submits all prices in one request. init reads the launching bundle, builds the list adapter over
 * the shared priceInfos list and fetches the products. The bulk buttons, the per-row buttons and
 * the edit dialog all change sellPrice on the priceInfos items in place and then refresh the
 * adapter. The buttons move prices toward platformPrice as a floor or shopPrice as a ceiling.
 * setPrice sends every productId and sellPrice pair as JSON, and on success posts an
 * UpdateInterests event and closes the screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.dialog.ShowEditDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.GPriceInfo;
import com.talnetra.zhaoniu.model.bean.InterestsInfo;
import com.talnetra.zhaoniu.model.bean.PriceInfo;
import com.talnetra.zhaoniu.model.bean.SetPriceInfo;
import com.talnetra.zhaoniu.model.bean.SetPriceItem;
import com.talnetra.zhaoniu.model.evenbusbean.UpdateInterests;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.LogS;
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

/**
 * 商品评估报价
 */
public class GProductPriceActivity extends NewBaseActivity implements DialogClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.redruction_all)
    Button redruction_all;
    @BindView(R.id.add_all)
    Button add_all;
    @BindView(R.id.tv_di)
    Button tv_di;
    @BindView(R.id.tv_gao)
    Button tv_gao;

    /**
     * Built in initRecycler() over priceInfos; every handler that changes a price calls
     * notifyDataSetChanged() on it afterwards so the rows show the new values.
     */
    private SimpleAdapter<PriceInfo> simpleAdapter;
    /**
     * Holds the loaded items; a reload clears and refills this same list, and setPrice() reads it
     * when the request is built.
     */
    List<PriceInfo> priceInfos = new ArrayList<>();
    /**
     * Set to 2 only by gao() and cleared by di() and by a repeated gao(); the bulk plus, minus and
     * set buttons leave it unchanged.
     */
    private int priceTypeFlag;//0 默认 2高价

    @BindView(R.id.et_price)
    EditText et_price;

    private InterestsInfo interestsInfo;
    /**
     * Created on the first showEdit() call and reused for every later row edit.
     */
    private ShowEditDialog mShowEditDialog;

    /**
     * Read from the launching bundle and checked only in getInvestOrderProducts(), where 1 loads
     * non-firm products and any other value loads firm products.
     */
    private int TypeFlag;//1 非实物  0实物

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    /**
     * Sets every item to its lower bound, platformPrice, in one pass and clears priceTypeFlag, so
     * the next tap on the high-price button sets the high prices again.
     */
    @OnClick(R.id.tv_di)
    void di() {
        priceTypeFlag = 0;
        for (int i = 0; i < priceInfos.size(); i++) {
            priceInfos.get(i).sellPrice = priceInfos.get(i).platformPrice;
        }
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * The first tap sets every sellPrice to its ceiling, shopPrice, and records flag 2. A second
     * tap while the flag is 2 only clears the flag and changes no price, so a third tap applies
     * the high prices again.
     */
    @OnClick(R.id.tv_gao)
    void gao() {
        if (priceTypeFlag == 2) {
            priceTypeFlag = 0;
            return;
        }
        priceTypeFlag = 2;
        for (int i = 0; i < priceInfos.size(); i++) {
            priceInfos.get(i).sellPrice = priceInfos.get(i).shopPrice;
        }
        simpleAdapter.notifyDataSetChanged();

    }

    /**
     * Subtracts the typed amount from every sellPrice, raising any result below platformPrice back
     * to it; there is no ceiling check here. Example: sellPrice 120, floor 100, amount 30 gives
     * 90, which becomes 100.
     */
    @OnClick(R.id.redruction_all)
    void reduction() {
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            ToastUtils.showToast("请输入价格");
            return;
        }
        // With an empty list nothing happens and no message is shown.
        if (priceInfos.size() > 0)
            try {
                // Text that is not a number throws here and is caught below, so no item changes
                // and the user is asked for a price.
                float price = Float.parseFloat(et_price.getText().toString().trim());
                for (int i = 0; i < priceInfos.size(); i++) {
                    priceInfos.get(i).sellPrice = priceInfos.get(i).sellPrice - price;
                    if (priceInfos.get(i).sellPrice < priceInfos.get(i).platformPrice)
                        priceInfos.get(i).sellPrice = priceInfos.get(i).platformPrice;
                }
                simpleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                ToastUtils.showToast("请输入价格");
            }
    }

    /**
     * Adds the typed amount to every sellPrice, lowering any result above shopPrice back to it.
     * Example: sellPrice 120, ceiling 150, amount 50 gives 170, which becomes 150.
     */
    @OnClick(R.id.add_all)
    void add() {
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            ToastUtils.showToast("请输入价格");
            return;
        }

        if (priceInfos.size() > 0)
            try {
                float price = Float.parseFloat(et_price.getText().toString().trim());
                for (int i = 0; i < priceInfos.size(); i++) {
                    priceInfos.get(i).sellPrice = priceInfos.get(i).sellPrice + price;
                    if (priceInfos.get(i).sellPrice > priceInfos.get(i).shopPrice)
                        priceInfos.get(i).sellPrice = priceInfos.get(i).shopPrice;
                }
                simpleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                ToastUtils.showToast("请输入价格");
            }
    }

    /**
     * Submits the current prices without looking at et_price; an empty list sends nothing.
     */
    @OnClick(R.id.tv_to_price)
    void toPrice() {
        if (priceInfos.size() == 0)
            return;
        setPrice();
    }

    /**
     * Sets every item to the typed price, clamped into its own range. Example with floor 100 and
     * ceiling 150: 80 becomes 100, 200 becomes 150, and 120 stays 120.
     */
    @OnClick(R.id.tv_ok)
    void ok() {
        if (priceInfos.size() == 0)
            return;
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            ToastUtils.showToast("请输入价格");
            return;
        }
        try {
            float price = Float.parseFloat(et_price.getText().toString().trim());
            for (int i = 0; i < priceInfos.size(); i++) {
                if (price < priceInfos.get(i).platformPrice) {
                    priceInfos.get(i).sellPrice = priceInfos.get(i).platformPrice;
                } else if (price > priceInfos.get(i).shopPrice) {
                    priceInfos.get(i).sellPrice = priceInfos.get(i).shopPrice;
                } else {
                    priceInfos.get(i).sellPrice = price;
                }

            }
            simpleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ToastUtils.showToast("请输入价格");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gprodect_price;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("商品定价");
        // Expects a bundle extra named "bundle"; if its "info" entry is missing, interestsInfo is
        // null and no products are loaded.
        interestsInfo = (InterestsInfo) getIntent().getBundleExtra("bundle").getSerializable("info");
        // Must be read before getInvestOrderProducts() runs, because that call chooses its endpoint
        // from TypeFlag.
        TypeFlag = getIntent().getBundleExtra("bundle").getInt("type", 0);

        initRecycler();
        if (interestsInfo != null)
            getInvestOrderProducts(interestsInfo.id);


        // On each change that leaves text, the cursor moves to the end, so new digits are appended
        // after the current value.
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    et_price.setSelection(s.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the invest order's products from the endpoint picked by TypeFlag. Errors show the
     * server message, and a success with null data or a null list leaves the current items
     * unchanged.
     */
    private void getInvestOrderProducts(int id) {
        execute(new ActivityTask<GPriceInfo>() {
            @Override
            public Observable<Result<GPriceInfo>> doInBackground(Map<String, Object> options, ApiService service) {
                options.put("investOrderId", id);
                if (TypeFlag == 1)
                    return service.getInvestOrderNonFirmProducts(options);
                else
                    return service.getInvestOrderFirmProducts(options);
            }

            @Override
            public void postResult(Result<GPriceInfo> result) {
                if (result.success()) {
                    if (result.data != null) {
                        if (result.data.soldProductPrices != null) {
                            // Clear before addAll, so a reload replaces the rows instead of
                            // appending duplicates.
                            priceInfos.clear();
                            priceInfos.addAll(result.data.soldProductPrices);
                            simpleAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Builds the request inside doInBackground, so it carries the prices as they are when the task
     * runs, one SetPriceItem per row in list order.
     */
    private void setPrice() {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> options, ApiService service) {
                SetPriceInfo setPriceInfo = new SetPriceInfo();
                List<SetPriceItem> datas = new ArrayList<>();
                for (int i = 0; i < priceInfos.size(); i++) {
                    SetPriceItem item = new SetPriceItem();
                    item.setProductId(priceInfos.get(i).productId);
                    item.setSellPrice(priceInfos.get(i).sellPrice);
                    datas.add(item);
                }

                setPriceInfo.setSoldProductPrices(datas);
                // The body is the Gson JSON of SetPriceInfo, sent with an application/json content
                // type.
                return service.setPrice(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(setPriceInfo)));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("定价成功");
                    // Lets other screens listening for UpdateInterests refresh. The screen closes
                    // only on success; a failure shows the message and keeps the edits.
                    EventBus.getDefault().post(new UpdateInterests(1, "update"));
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row shows the name, the allowed range from platformPrice to shopPrice, the current
        // price, and its own minus, plus and edit controls.
        simpleAdapter = new SimpleAdapter<PriceInfo>(R.layout.adpter_evaluation_price_item, priceInfos) {
            @Override
            public void convert(ViewHolder holder, final PriceInfo bean, final int dataPosition) {
                LogS.i("==- onClick  convert  " + dataPosition);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView redruction = holder.getView(R.id.redruction);
                TextView add = holder.getView(R.id.add);
                // This row-level et_price is a local TextView that hides the activity's EditText
                // of the same name inside convert.
                TextView et_price = holder.getView(R.id.et_price);

                tv_name.setText(bean.productName);
                tv_price.setText("( ¥" + bean.platformPrice + " - ¥" + bean.shopPrice + " )");

                // Row text is the sellPrice that setPrice() will submit, whatever the item's
                // priceType, so every edit shows.
                et_price.setText("" + bean.sellPrice);
                et_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogS.i("==- onClick  redruction  " + dataPosition);
                        // Passes the row's floor, current price, ceiling and position to the
                        // dialog; the position comes back as type in toDialogClick().
                        showEdit(priceInfos.get(dataPosition).platformPrice, priceInfos.get(dataPosition).sellPrice, priceInfos.get(dataPosition).shopPrice, dataPosition);
                    }
                });
                redruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogS.i("==- onClick  redruction  " + dataPosition + "   " + bean.sellPrice);
                        // Row minus: at the floor it does nothing, and a price outside the range
                        // is first snapped to the nearer bound. Otherwise it steps down by 1 and
                        // stops at the floor. Example: floor 100, price 100.5 steps to 99.5, which
                        // becomes 100.
                        if (priceInfos.get(dataPosition).sellPrice == bean.platformPrice)
                            return;
                        if (priceInfos.get(dataPosition).sellPrice < bean.platformPrice) {
                            priceInfos.get(dataPosition).sellPrice = bean.platformPrice;
                        } else if (priceInfos.get(dataPosition).sellPrice > bean.shopPrice) {
                            priceInfos.get(dataPosition).sellPrice = bean.shopPrice;
                        } else {
                            priceInfos.get(dataPosition).sellPrice = bean.sellPrice - 1;
                            if (priceInfos.get(dataPosition).sellPrice < bean.platformPrice) {
                                priceInfos.get(dataPosition).sellPrice = bean.platformPrice;
                            }
                        }

                        notifyDataSetChanged();
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogS.i("==- onClick  add  " + dataPosition + "   " + bean.sellPrice);
                        // Row plus mirrors the minus: at the ceiling it does nothing, and
                        // out-of-range prices snap to a bound. Otherwise it steps up by 1 and
                        // stops at shopPrice. Example: ceiling 150, price 149.5 steps to 150.5,
                        // which becomes 150.
                        if (priceInfos.get(dataPosition).sellPrice == bean.shopPrice)
                            return;
                        if (priceInfos.get(dataPosition).sellPrice > bean.shopPrice) {
                            priceInfos.get(dataPosition).sellPrice = bean.shopPrice;
                        } else if (priceInfos.get(dataPosition).sellPrice < bean.platformPrice) {
                            priceInfos.get(dataPosition).sellPrice = bean.platformPrice;
                        } else {
                            priceInfos.get(dataPosition).sellPrice = bean.sellPrice + 1;
                            if (priceInfos.get(dataPosition).sellPrice > bean.shopPrice) {
                                priceInfos.get(dataPosition).sellPrice = bean.shopPrice;
                            }
                        }

                        notifyDataSetChanged();
                    }
                });

            }
        };

        recyclerView.setAdapter(simpleAdapter);
    }


    /**
     * The listener and values are set after show() on every call, so the reused dialog always
     * reflects the row that was tapped last.
     */
    public void showEdit(float platformPrice, float sellPrice, float shopPrice,int position) {
        if (mShowEditDialog == null)
            mShowEditDialog = new ShowEditDialog(this);
        mShowEditDialog.show();
        mShowEditDialog.setDialogClickListener(this::toDialogClick);
        mShowEditDialog.setTitleNum(platformPrice, sellPrice, shopPrice,position);
    }

    @Override
    public void toDialogClick(int type, String content) {
        // type is the position of the edited item
        if (type<priceInfos.size()){
            // The parsed value is stored as it is, and no range check against platformPrice or
            // shopPrice happens here.
            priceInfos.get(type).sellPrice=Float.parseFloat(content);
            simpleAdapter.notifyDataSetChanged();
        }
    }
}
