/*
 * Lets the user set a fixed sell price and a custom name for one product of a passed-in
 * InterestsInfo. init reads InterestsInfo from the "info" entry of the "bundle" extra, fills the
 * product card, prefills the name and price, and picks the step for the plus and minus buttons.
 * Those buttons change sell_price by that step and write it back to the price field. sure reads
 * the typed price again, checks it against 0.1 and interestsInfo.price, and submits. A successful
 * submit posts UpdateInterests on EventBus and closes the screen.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.InterestsInfo;
import com.talnetra.zhaoniu.model.evenbusbean.UpdateInterests;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.DateUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改一口价
 */
public class ChangeBuyoutActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)TextView toolbar_title;
    @BindView(R.id.iv_product_img)ImageView iv_product_img;
    @BindView(R.id.tv_product_name)TextView tv_product_name;
    @BindView(R.id.product_shop_price)TextView product_shop_price;
    @BindView(R.id.product_sell_price)TextView product_sell_price;
    @BindView(R.id.product_describe)TextView product_describe;
    @BindView(R.id.product_time)TextView product_time;
    @BindView(R.id.et_name)EditText et_name;
    @BindView(R.id.et_price)EditText et_price;
    @BindView(R.id.add)TextView add;
    @BindView(R.id.redruction)TextView redruction;

    @OnClick(R.id.ll_back) void close(){
        finish();
    }
    /**
     * 减少
     */
    @OnClick(R.id.redruction) void reduction(){
        // With step 1 the button stops at 1 or below and asks for manual input, because
        // subtracting 1 from there would reach 0 or less; with step 0.1 it stops at 0.1. For
        // example, step 1 starting from 3 goes 3, 2, 1 and then refuses.
        if(isAddOneMax){
            if(sell_price<=1){
                ToastUtils.showToast("请手动输入");
                return;
            }
        }else{
            if(sell_price <= 0.1){
                ToastUtils.showToast("最低0.1起售");
                return;
            }
        }

        // sell_price is the last value set by init, a button or a parsed submit, not the live
        // text; after the user types in et_price, the next tap steps from that earlier value.
        if(isAddOneMax){
            sell_price = sell_price - 1;
        }else{
            sell_price = sell_price - 0.1;
        }
        // Rounded to cents, so for example 0.3 - 0.1 shows as 0.2, not 0.19999999999999998.
        sell_price = Math.round(sell_price * 100) / 100.0;

        et_price.setText(String.valueOf(sell_price));
        et_price.setSelection(et_price.getText().toString().length());
    }

    /**
     * 增加
     */
    @OnClick(R.id.add) void add(){
        // No upper bound is checked here; sure rejects prices above interestsInfo.price.
        if(isAddOneMax){
            sell_price = sell_price + 1;
        }else{
            sell_price = sell_price + 0.1;
        }
        sell_price = Math.round(sell_price * 100) / 100.0;

        et_price.setText(String.valueOf(sell_price));
        et_price.setSelection(et_price.getText().toString().length());
    }

    @OnClick(R.id.sure) void sure(){
        String name_str = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(name_str)){
            ToastUtils.showToast("请输入产品专属名称");
            return;
        }

        String buyout_price = et_price.getText().toString().trim();
        if(TextUtils.isEmpty(buyout_price)){
            ToastUtils.showToast("请输入买断价格");
            return;
        }

        // Text that is not a number, such as "abc", is rejected with the same prompt as an empty
        // field.
        try{
            sell_price = Double.parseDouble(buyout_price);
        }catch (Exception e){
            ToastUtils.showToast("请输入买断价格");
            return;
        }

        // The valid range is 0.1 to interestsInfo.price inclusive; for example, with price 30, a
        // value of 30 passes and 30.5 is refused.
        if(sell_price < 0.1){
            ToastUtils.showToast("最低0.1起售");
            return;
        }
        if(sell_price > interestsInfo.price){
            ToastUtils.showToast("买断价格不能高于市面价");
            return;
        }

        toSubmitOrder(name_str,sell_price);
    }

    /**
     * Set once in init; its price caps the buyout price and its id is sent on submit.
     */
    private InterestsInfo interestsInfo;
    private double sell_price;
    /**
     * true makes the buttons step by 1 and false by 0.1; it is set in init from the starting price
     * and never updated afterwards.
     */
    private boolean isAddOneMax;
    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("定价");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        interestsInfo = (InterestsInfo) bundle.getSerializable("info");
        if(interestsInfo == null){
            ToastUtils.showToast("数据传参出错");
            finish();
        }

        // Any exception while filling the card is swallowed, which leaves the remaining views as
        // the layout defines them.
        try{
            // With a single product, that product is shown. With several, the first one named
            // "美式咖啡" is shown, or the first product when none matches.
            if(interestsInfo.products!=null && interestsInfo.products.size()>0){
                if(interestsInfo.products.size() == 1){
                    product_sell_price.setText("¥"+interestsInfo.products.get(0).sellPrice);//菜品售价
                    product_shop_price.setText("¥"+interestsInfo.products.get(0).shopPrice);//初始价格
                    tv_product_name.setText(interestsInfo.products.get(0).name);//产品名称

                    et_name.setText(interestsInfo.products.get(0).subname);//子名称
                    et_name.setSelection(et_name.getText().toString().length());

                    et_price.setText(String.valueOf(interestsInfo.products.get(0).sellPrice));//一口价格
                    et_price.setSelection(et_price.getText().toString().length());

                    sell_price  = interestsInfo.products.get(0).sellPrice;
                    // Starting prices under 2 step by 0.1 and all others by 1; for example, 1.5
                    // gives steps of 0.1 and 2 gives steps of 1.
                    if(sell_price<2){
                        isAddOneMax = false;
                    }else{
                        isAddOneMax = true;
                    }

                    // The image path is appended to AppConfig.HOST_IMG_HEAD, and no image is
                    // loaded when the path is empty.
                    if(!TextUtils.isEmpty(interestsInfo.products.get(0).headImagePath)){
                        Glide.with(this)
                                .load(AppConfig.HOST_IMG_HEAD+interestsInfo.products.get(0).headImagePath)
                                .into(iv_product_img);
                    }
                }else if(interestsInfo.products.size()>1){
                    // shownProductIndex picks the product, and this branch then fills the same
                    // views as the single-product case.
                    int i = interestsInfo.shownProductIndex();
                    product_sell_price.setText("¥"+interestsInfo.products.get(i).sellPrice);//菜品售价
                    product_shop_price.setText("¥"+interestsInfo.products.get(i).shopPrice);//初始价格
                    tv_product_name.setText(interestsInfo.products.get(i).name);//产品名称

                    et_name.setText(interestsInfo.products.get(i).subname);//子名称
                    et_name.setSelection(et_name.getText().toString().length());

                    et_price.setText(String.valueOf(interestsInfo.products.get(i).sellPrice));//一口价格
                    et_price.setSelection(et_price.getText().toString().length());

                    sell_price  = interestsInfo.products.get(i).sellPrice;
                    if(sell_price < 2 ){
                        isAddOneMax = false;
                    }else{
                        isAddOneMax = true;
                    }

                    if(!TextUtils.isEmpty(interestsInfo.products.get(i).headImagePath)){
                        Glide.with(this)
                                .load(AppConfig.HOST_IMG_HEAD+interestsInfo.products.get(i).headImagePath)
                                .into(iv_product_img);
                    }
                }
            }
            // The date range is set even when there are no products, as long as nothing above
            // threw.
            product_time.setText(DateUtils.getDateRange(interestsInfo.startTime,interestsInfo.endTime));
        }catch (Exception e){

        }
    }

    private void toSubmitOrder(final String subNameStr, final double price) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService apiService) {
                // The price is sent as String.valueOf(double); for example, 12.5 becomes "12.5"
                // and 3 becomes "3.0".
                return apiService.sellMemberPrice(interestsInfo.id,String.valueOf(price),subNameStr);
            }

            @Override
            public void postResult(Result<Object> objectResult) {
                // A result that is not a success leaves the screen open with no message; only
                // errorResult shows a toast.
                if(objectResult.success()){
                    EventBus.getDefault().post(new UpdateInterests(1,"update"));
                    finish();
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_buyout;
    }
}
