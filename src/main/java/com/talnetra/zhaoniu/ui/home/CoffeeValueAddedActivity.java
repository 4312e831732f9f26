/*
 * Lets the user customise a coffee recipe passed in through the intent: they name the order, pick
 * optional add-on items from a two-column grid, toggle renewal, and submit an order before moving
 * to payment. init reads the recipe, computes the base price, builds the grid and starts fetching
 * the add-on list. The fetch result and every grid tap feed setPriceInfo, which keeps addPrice and
 * both price labels in step with the selected flags on investInfos. toPay reads the same flags to
 * build the order's item list, and createCoffeeInvestOrder sends (allPrice + addPrice) * 5, the
 * same figure shown on screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeInvestInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.DateUtils;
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

public class CoffeeValueAddedActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_add_price)
    TextView tv_add_price;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.iv_select_xu)
    ImageView iv_select_xu;
    /**
     * Renewal choice, sent as Renew 1 or 0. It starts true, and selectXu flips it together with
     * its icon.
     */
    private boolean isXu = true;
    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * allPrice is the recipe's price plus customizePrice, set in init. addPrice is the sum of
     * investPrice over the selected add-ons, recomputed by setPriceInfo.
     */
    private float addPrice, allPrice;
    @BindView(R.id.rc_content)
    RecyclerView rc_content;
    /**
     * Backing list shared with simpleGridAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same list object. Each item's selected field (1 or 0) holds the selection
     * state.
     */
    private List<CoffeeInvestInfo> investInfos = new ArrayList<>();
    private SimpleAdapter<CoffeeInvestInfo> simpleGridAdapter;
    /**
     * Recipe read from the intent. toPay reads its recipeId, so it depends on init having found a
     * non-null value.
     */
    private CoffeeRecipeListItem mRecipesItem;


    @OnClick(R.id.ll_back)
    void close(){
        finish();
    }

    @OnClick(R.id.btn_pay)
    void toPay(){
        // An empty or whitespace-only name stops here with a toast, and no request is sent.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtils.showToast("请填写专属名称");
            return;
        }
        // Only items whose selected flag is 1 go into the order, in list order. With nothing
        // selected, an empty list is sent.
        ArrayList<CoffeeInvestInfo> batchInvestItems = new ArrayList<>();
        for (int i = 0; i < investInfos.size(); i++) {
            if (investInfos.get(i).selected==1){
                batchInvestItems.add(investInfos.get(i));
            }
        }
        createCoffeeInvestOrder(mRecipesItem.recipeId,name,batchInvestItems);
    }

    @OnClick(R.id.iv_select_xu)
    void selectXu(){
        if (isXu){
            isXu=false;
            iv_select_xu.setImageResource(R.drawable.icon_notselected);
        }else {
            isXu=true;
            iv_select_xu.setImageResource(R.drawable.icon_select_red);
        }
    }



    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("定制专属咖啡");
        // Expects a Bundle extra under the key bundle, holding the recipe as a Serializable under
        // CoffeeRecipe.
        mRecipesItem = (CoffeeRecipeListItem) getIntent().getBundleExtra("bundle").getSerializable("CoffeeRecipe");
        if (mRecipesItem!=null){
            allPrice=mRecipesItem.price+mRecipesItem.customizePrice;
            // addPrice is still 0 here, so the first total is allPrice * 5. For example, price 10
            // and customizePrice 2 show 60.00.
            tv_all_price.setText("订单总成本: ¥" + CheckTextUtil.getTwoPointValue((addPrice + allPrice) * 5));
        }else {
            // finish does not return, so the grid setup and fetch below still run for this
            // instance.
            finish();
        }
        initGridView();
        getBatchInvest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coffee_value_added;
    }
    public void setPriceInfo() {
        // The sum is rebuilt from scratch on every call rather than adjusted, so repeated taps
        // cannot drift. For example, selected add-ons at 3 and 1.5 with allPrice 12 give 4.50 and
        // a total of (12 + 4.5) * 5 = 82.50.
        addPrice = 0;
        for (int i = 0; i < investInfos.size(); i++) {
            if (investInfos.get(i).selected == 1) {
                addPrice+=(investInfos.get(i).investPrice);
            }
        }
        tv_add_price.setText("增值成本: ¥" + CheckTextUtil.getTwoPointValue(addPrice));
        tv_all_price.setText("订单总成本: ¥" + CheckTextUtil.getTwoPointValue((allPrice + addPrice) * 5));
    }
    public void initGridView() {
        // Two add-on items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rc_content.setLayoutManager(manager);
        rc_content.setHasFixedSize(true);
        simpleGridAdapter = new SimpleAdapter<CoffeeInvestInfo>(R.layout.adapter_coffee_add_item, investInfos) {
            @Override
            public void convert(ViewHolder holder, final CoffeeInvestInfo info, final int position) {
                final ImageView iv_select = holder.getView(R.id.iv_select);
                TextView tv_name = holder.getView(R.id.tv_name);
                // The row is filled and given a click handler only when position is inside
                // investInfos.
                if (investInfos.size() > position) {
                    tv_name.setText(info.name+"  (¥" + CheckTextUtil.getTwoPointValue(info.investPrice)+")");
                    iv_select.setImageResource(info.selected == 1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
                    iv_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets the icon to the opposite of the current flag, before the flag
                            // itself is flipped below.
                            iv_select.setImageResource(info.selected == 1 ? R.drawable.icon_notselected : R.drawable.icon_select_red);
                            // Writes through investInfos by position; notifyDataSetChanged then
                            // rebinds every item from the updated flags.
                            investInfos.get(position).selected = info.selected == 1 ? 0 : 1;
                            notifyDataSetChanged();
                            // Runs after the flag change, so the new selection is counted in the
                            // prices.
                            setPriceInfo();
                        }
                    });
                }
            }
        };
        rc_content.setAdapter(simpleGridAdapter);
    }
    private void getBatchInvest(){
        execute(new ActivityTask<List<CoffeeInvestInfo>>() {
            @Override
            public Observable<Result<List<CoffeeInvestInfo>>> doInBackground(Map<String, Object> params, ApiService service) {
                return service.getBatchInvest();
            }

            @Override
            public void postResult(Result<List<CoffeeInvestInfo>> result) {
                // An unsuccessful, null or empty response leaves the current list and prices
                // unchanged. errorResult ignores failures as well.
                if (result.success()&&result.data!=null&&result.data.size()>0){
                    investInfos.clear();
                    investInfos.addAll(result.data);
                    simpleGridAdapter.notifyDataSetChanged();
                    setPriceInfo();
                }
            }

            @Override
            public void errorResult(int code, String message) {

            }
        });
    }

    private void createCoffeeInvestOrder(int RecipeId,String SubName,ArrayList<CoffeeInvestInfo> coffees) {
        execute(new ActivityTask<AddOrderInfo>() {
            @Override
            public Observable<Result<AddOrderInfo>> doInBackground(Map<String, Object> params, ApiService service) {
                // If no user id is stored, SPUtils falls back to 0.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID,0));
                params.put("RecipeId", RecipeId);
                params.put("SubName", SubName);
                // StartDate is today as yyyy-MM-dd. EndDate comes from DateUtils.plusDayNow(30).
                params.put("StartDate", DateUtils.getCurrent("yyyy-MM-dd"));
                params.put("EndDate", DateUtils.plusDayNow(30));
                // Uses the same formula as the on-screen total, with the field values at the
                // moment of sending.
                params.put("BuyAmout", (allPrice + addPrice)*5);
                params.put("Renew", isXu?1:0);
                params.put("coffees", coffees);
                // Gson serializes the whole params map, including the coffees list, into a single
                // JSON request body.
                return service.createCoffeeInvestOrder(RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(params)));
            }

            @Override
            public void postResult(Result<AddOrderInfo> result) {
                if (result.success()&&result.data!=null){
                    // Posts a ProductBottomTab(3, "buy") event for any subscribers before opening
                    // PayActivity. The amount passed on is the server's getAmount, not the local
                    // total.
                    EventBus.getDefault().post(new ProductBottomTab(3,"buy"));
                    Intent intent = new Intent(CoffeeValueAddedActivity.this, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber", result.data.getOrderNumber());
                    bundle.putDouble("allPrice", result.data.getAmount());
                    // PayActivity receives the order in a Bundle under the key bundle, the same
                    // extra layout this activity reads its own input from.
                    bundle.putInt("orderType", 2);
                    bundle.putInt("order_goto", 1);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    // Finishing here removes this screen, so going back from payment does not
                    // return to it.
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String message) {
            }
        });

    }
}
