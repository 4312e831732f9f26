/*
 * Lets the user pick a coffee recipe for a custom order and then continue to the value-added step.
 * The screen registers on EventBus in init and unregisters in onDestroy. While registered, a
 * CoffeeManagement event either supplies a recipe directly or gives a recipe id that getIdRecipes
 * fetches from the server. Either route stores the recipe in currRecipeItem and draws it with
 * showRecipe, and next refuses to proceed until one is set. A FinishCoffeeChoose event closes the
 * screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.evenbusbean.CoffeeManagement;
import com.talnetra.zhaoniu.model.evenbusbean.FinishCoffeeChoose;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoffeeChooseActivity extends NewBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_dz_price)
    TextView tv_dz_price;
    @BindView(R.id.tv_taste)
    TextView tv_taste;


    @Override
    public int getLayoutId() {
        return R.layout.activity_coffee_choose;
    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    /**
     * Opens the recipe editor with Action 1 and does not wait for a result; this screen learns of
     * a recipe only through the CoffeeManagement events it subscribes to.
     */
    @OnClick(R.id.createPf)
    void createPf() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, CoffeeEditActivity.class);
        Bundle toBundle = new Bundle();
        toBundle.putInt("Action", 1);
        intent.putExtra("bundle", toBundle);
        startActivity(intent);
    }

    /**
     * Same pattern as createPf, but opens the recipe list screen to choose an existing recipe.
     */
    @OnClick(R.id.choosePf)
    void choosePf() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, CoffeeManagementActivity.class);
        Bundle toBundle = new Bundle();
        toBundle.putInt("Action", 1);
        intent.putExtra("bundle", toBundle);
        startActivity(intent);
    }

    @OnClick(R.id.next)
    void next() {
        // Without a recipe there is nothing to pass on, so the user is prompted instead.
        if (currRecipeItem == null) {
            ToastUtils.showToast("请先选择配方");
            return;
        }
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, CoffeeValueAddedActivity.class);
        Bundle toBundle = new Bundle();
        // The whole recipe object travels to CoffeeValueAddedActivity as a Serializable under
        // "CoffeeRecipe".
        toBundle.putSerializable("CoffeeRecipe", currRecipeItem);
        intent.putExtra("bundle", toBundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call in init so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        toolbar_title.setText("定制专属咖啡");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Callers must supply a "bundle" extra; the ProductInfo read here is stored in
        // mProductInfo.
        mProductInfo = (ProductInfo) bundle.getSerializable("ProductInfo");
    }

    private ProductInfo mProductInfo;

    /**
     * The recipe shown on screen and handed on by next; null until an event or a fetch provides
     * one.
     */
    private CoffeeRecipeListItem currRecipeItem;

    @Subscribe
    public void toCoffeeManagement(CoffeeManagement mCoffeeManagement) {
        if (mCoffeeManagement != null) {
            // Code 2 carries the recipe itself; code 1 carries only an id that must be fetched.
            // Other codes, a null item or an id of 0 or less are ignored.
            if (mCoffeeManagement.code == 2) {
                if (mCoffeeManagement.mCoffeeRecipeListItem != null) {
                    currRecipeItem = mCoffeeManagement.mCoffeeRecipeListItem;
                    showRecipe(currRecipeItem);
                }
            }
            if (mCoffeeManagement.code == 1) {
                if (mCoffeeManagement.recipeId > 0) {
                    getIdRecipes(mCoffeeManagement.recipeId);
                }
            }
        }
    }

    private void getIdRecipes(final int id) {
        execute(new ActivityTask<CoffeeRecipeListItem>() {
            @Override
            public Observable<Result<CoffeeRecipeListItem>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getIdRecipes(String.valueOf(id));
            }

            @Override
            public void postResult(Result<CoffeeRecipeListItem> result) {
                // Only a successful reply with data replaces currRecipeItem. Errors are swallowed,
                // leaving any previous recipe on screen.
                if (result.success() && result.data != null) {
                    currRecipeItem = result.data;
                    showRecipe(result.data);
                }
            }

            @Override
            public void errorResult(int code, String msg) {
            }
        });
    }

    /**
     * Switches from the empty placeholder to the info panel and fills taste, bean cost and
     * customization fee with two decimals.
     */
    public void showRecipe(CoffeeRecipeListItem item) {
        iv_no_data.setVisibility(View.GONE);
        rl_info.setVisibility(View.VISIBLE);
        tv_taste.setText("当前配方口味：" + item.taste);
        tv_all_price.setText("咖啡豆成本：¥" + CheckTextUtil.getTwoPointValue(item.price));
        tv_dz_price.setText("定制费：¥" + CheckTextUtil.getTwoPointValue(item.customizePrice));
        // Rows of a previous recipe are hidden first; this recipe's beans show their rows again.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);
        tv6.setVisibility(View.GONE);
        // Only the first six beans get a row. With three beans, tv1 to tv3 show and tv4 to tv6
        // stay hidden; a seventh bean or more is looped over but not displayed.
        if (item.recipeBeans != null && item.recipeBeans.size() > 0) {
            for (int i = 0; i < item.recipeBeans.size(); i++) {
                if (i == 0) {
                    tv1.setVisibility(View.VISIBLE);
                    // Each row reads name, weight in grams and price per gram, e.g. a bean "X" of
                    // weight 10 at 0.5 gives "X  10克  0.5元/克".
                    tv1.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
                else if (i == 1) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
                else if (i == 2) {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
                else if (i == 3) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
                else if (i == 4) {
                    tv5.setVisibility(View.VISIBLE);
                    tv5.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
                else if (i == 5) {
                    tv6.setVisibility(View.VISIBLE);
                    tv6.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克  " + item.recipeBeans.get(i).price + "元/克");
                }
            }
        }
    }

    @Subscribe
    public void toFinishPage(FinishCoffeeChoose finishCoffeeChoose) {
        // Any FinishCoffeeChoose event closes this screen, whatever it contains.
        if (finishCoffeeChoose != null) {
            finish();
        }
    }

}
