/*
 * Shows the current user's coffee recipes in a paged, pull-to-refresh list, lets the user filter
 * them by taste and price range, and lets one recipe be picked to delete, edit or return to the
 * caller. Filter and paging state sits in fields. The filter, clear and refresh handlers write it,
 * and getUserRecipes reads it when it builds request params. postResult then replaces or extends
 * coffeeRecipeListItems, the list behind the adapter. Selection is kept both as each item's
 * isSelect flag and as coffeeRecipeListItems_choose, which the row tap handler leaves holding at
 * most one item. An EventBus subscriber, registered in init and unregistered in onDestroy, reloads
 * a single recipe in place when a matching event arrives.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ChooseDouDialog;
import com.talnetra.zhaoniu.listener.DialogThreeClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.CoffeeDouInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;
import com.talnetra.zhaoniu.model.evenbusbean.CoffeeManagement;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 配方管理页面
 */
public class CoffeeManagementActivity extends NewBaseActivity implements DialogThreeClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_choose)
    Button btn_choose;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.no_data)
    RelativeLayout no_data;

    @BindView(R.id.tv_taste)
    TextView tv_taste;
    @BindView(R.id.et_low_price)
    EditText et_low_price;
    @BindView(R.id.et_high_price)
    EditText et_high_price;

    /**
     * Price filter bounds. getUserRecipes sends a bound only when it is above zero, so 0 (the
     * value for a blank field) means no bound on that side.
     */
    private float lowPriceNum, highPriceNum;

    /**
     * Taste filter text taken from tv_taste; when it is empty, the taste param is left out of the
     * request.
     */
    private String tasteStr;

    List<CoffeeDouInfo> coffeeDouList = new ArrayList<>();
    /**
     * Filled by addListData with three options; toDialogClick reads from it by the position the
     * dialog reports.
     */
    List<String> taste_list_choose = new ArrayList<>();//口味数据
    List<Integer> num_list = new ArrayList<>();
    List<Integer> species_list = new ArrayList<>();
    /**
     * Built in initRecycler over coffeeRecipeListItems; later changes are shown by calling
     * notifyDataSetChanged on that same list.
     */
    private SimpleAdapter<CoffeeRecipeListItem> mSimpleAdapter;
    ChooseDouDialog mChooseDouDialog;
    /**
     * True while the current request appends a page. postResult and errorResult read it to choose
     * between clearing and appending and between finishLoadMore and finishRefresh.
     */
    private boolean isLoadMore;
    private int pageNum = 0;
    /**
     * Also used to detect the last page: a response with fewer rows than this disables load-more.
     */
    private int pageSize = 20;
    /**
     * Read from the launching intent in init. A value of 1 shows the choose button and hides
     * delete; any other value does the reverse.
     */
    private int actionType;

    private List<CoffeeRecipeListItem> coffeeRecipeListItems_choose = new ArrayList<>();//选择的配方数据
    /**
     * Every row loaded so far, across all pages. It is shared with the adapter and changed in
     * place, so each change must be followed by notifyDataSetChanged.
     */
    private List<CoffeeRecipeListItem> coffeeRecipeListItems = new ArrayList<>();

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.tv_taste)
    void toSelect() {
        showDouDialog();
    }

    @OnClick(R.id.btn_delete)
    void toDelete() {
        // Only the first chosen recipe is deleted; the tap handler never leaves more than one item
        // in this list.
        if (coffeeRecipeListItems_choose.size() == 0) {
            ToastUtils.showToast("请选择要删除的配方");
            return;
        }
        deleteRecipes(coffeeRecipeListItems_choose.get(0).recipeId);
    }

    @OnClick(R.id.btn_edit)
    void toEdit() {
        // The loaded list is checked first, so with no rows at all the user is told to create a
        // recipe rather than to select one.
        if (coffeeRecipeListItems.size() == 0) {
            ToastUtils.showToast("请先创建配方");
            return;
        }
        if (coffeeRecipeListItems_choose.size() == 0) {
            ToastUtils.showToast("请选择配方编辑");
            return;
        }
        // Passes the chosen item as a Serializable under "CoffeeRecipe" with Action 2, inside a
        // bundle keyed "bundle", the same wrapping init reads its own Action from.
        Intent intent = new Intent(this, CoffeeEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Action", 2);
        bundle.putSerializable("CoffeeRecipe", coffeeRecipeListItems_choose.get(0));
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.btn_choose)
    void toChoose() {
        if (coffeeRecipeListItems.size() == 0) {
            ToastUtils.showToast("请先创建配方");
            return;
        }
        if (coffeeRecipeListItems_choose.size() == 0) {
            ToastUtils.showToast("请选择配方");
            return;
        }
        //发送通知选择配方
        EventBus.getDefault().post(new CoffeeManagement(2, coffeeRecipeListItems_choose.get(0), 0));
        // The chosen item goes back only through the posted event, so the screen closes straight
        // after posting.
        finish();
    }

    @OnClick(R.id.tv_find)
    void toFind() {
        // Drops a tap that follows the previous one too quickly, so one search is not sent twice.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        tasteStr = tv_taste.getText().toString().trim();
        if (TextUtils.isEmpty(tasteStr)) {
            tasteStr = "";
        }
        String lowPriceStr = et_low_price.getText().toString().trim();
        // A blank price field counts as 0, which getUserRecipes treats as no bound. For example,
        // low "" and high "30" sends only highPrice 30.0.
        if (TextUtils.isEmpty(lowPriceStr)) {
            lowPriceStr = "0";
        }
        String highPriceStr = et_high_price.getText().toString().trim();
        if (TextUtils.isEmpty(highPriceStr)) {
            highPriceStr = "0";
        }
        // On a parse error the method returns without searching. tasteStr, and lowPriceNum when
        // only the high price fails, have already been stored and are used by the next refresh.
        try {
            lowPriceNum = Float.parseFloat(lowPriceStr);
        } catch (Exception e) {
            ToastUtils.showToast("最低价输入有误");
            return;
        }
        try {
            highPriceNum = Float.parseFloat(highPriceStr);
        } catch (Exception e) {
            ToastUtils.showToast("最高价输入有误");
            return;
        }
        // A search runs as a refresh, so it starts again at page 0 and replaces the list.
        refreshOrLoadMoreData(1);
    }

    @OnClick(R.id.tv_clean)
    void toClean() {
        // Only the inputs and filter fields are reset; the list is not reloaded until the next
        // search or pull-to-refresh.
        tv_taste.setText("");
        et_low_price.setText("");
        et_high_price.setText("");
        tasteStr = "";
        lowPriceNum = 0.0f;
        highPriceNum = 0.0f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coffee_management;
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in init, so the subscriber is not kept after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void init(Bundle bundle) {
        EventBus.getDefault().register(this);
        toolbar_title.setText("配方管理");
        // The caller must supply a "bundle" extra; getBundleExtra returns null without it, and
        // this line then fails.
        actionType = getIntent().getBundleExtra("bundle").getInt("Action");

        // Requests the first page with pageNum 0, isLoadMore false and no filters. Its postResult
        // uses mSimpleAdapter, which initListener creates further down this method.
        getUserRecipes();
        addListData();
        initListener();
        if (actionType == 1) {
            btn_delete.setVisibility(View.GONE);
            btn_choose.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.VISIBLE);
            btn_choose.setVisibility(View.GONE);
        }
    }

    public void addListData() {
        taste_list_choose.clear();
        taste_list_choose.add("酸");
        taste_list_choose.add("均衡");
        taste_list_choose.add("苦");
    }

    public void showDouDialog() {
        // The dialog is built once and reused; later calls only show it again and re-run initData
        // with the same arguments.
        if (mChooseDouDialog == null) {
            mChooseDouDialog = new ChooseDouDialog(this, coffeeDouList, coffeeDouList, coffeeDouList, coffeeDouList, taste_list_choose, taste_list_choose, num_list, species_list);
            mChooseDouDialog.setDialogClickListener(this::toDialogClick);
        }
        mChooseDouDialog.show();
        mChooseDouDialog.initData(101, 6);
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);
        // Load-more starts on; postResult turns it off or on again based on the size of each page.
        smtRefresh.setEnableLoadMore(true);
        smtRefresh.setRefreshHeader(new ClassicsHeader(this));
        smtRefresh.setRefreshFooter(new ClassicsFooter(this));
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mSimpleAdapter = new SimpleAdapter<CoffeeRecipeListItem>(R.layout.adapter_coffee_management_item, coffeeRecipeListItems) {
            @Override
            public void convert(ViewHolder viewHolder, CoffeeRecipeListItem item, int dataPosition) {
                // Skips binding for a position past the end of the current list.
                if (coffeeRecipeListItems.size() > dataPosition) {
                    TextView tv_taste = viewHolder.getView(R.id.tv_taste);
                    TextView tv_price = viewHolder.getView(R.id.tv_price);
                    TextView tv_subname = viewHolder.getView(R.id.tv_subname);
                    TextView dou1 = viewHolder.getView(R.id.dou1);
                    TextView dou2 = viewHolder.getView(R.id.dou2);
                    TextView dou3 = viewHolder.getView(R.id.dou3);
                    TextView dou4 = viewHolder.getView(R.id.dou4);
                    TextView dou5 = viewHolder.getView(R.id.dou5);
                    TextView dou6 = viewHolder.getView(R.id.dou6);
                    ImageView iv_select = viewHolder.getView(R.id.iv_select);

                    // Only the first row shows the top divider line.
                    viewHolder.getView(R.id.line_top).setVisibility(dataPosition == 0 ? View.VISIBLE : View.GONE);

                    tv_taste.setText(item.taste);
                    // Price is shown with a yuan sign, formatted by getTwoPointValue.
                    tv_price.setText("¥" + CheckTextUtil.getTwoPointValue(item.price));
                    tv_subname.setText(TextUtils.isEmpty(item.subname) ? "" : item.subname);
                    iv_select.setImageResource(item.isSelect ? R.drawable.icon_select_red : R.drawable.icon_notselected);

                    //咖啡豆
                    dou1.setVisibility(View.GONE);
                    dou2.setVisibility(View.GONE);
                    dou3.setVisibility(View.GONE);
                    dou4.setVisibility(View.GONE);
                    dou5.setVisibility(View.GONE);
                    dou6.setVisibility(View.GONE);
                    dou1.setText("");
                    dou2.setText("");
                    dou3.setText("");
                    dou4.setText("");
                    dou5.setText("");
                    dou6.setText("");
                    // All six bean slots were hidden and blanked first because row views are
                    // reused; without that a row could show beans left over from another recipe.
                    // Beans after the sixth have no slot. With two beans, only dou1 and dou2 show,
                    // each as "name  weight克".
                    if (item.recipeBeans != null && item.recipeBeans.size() > 0) {
                        for (int i = 0; i < item.recipeBeans.size(); i++) {
                            if (i == 0) {
                                dou1.setVisibility(View.VISIBLE);
                                dou1.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            } else if (i == 1) {
                                dou2.setVisibility(View.VISIBLE);
                                dou2.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            } else if (i == 2) {
                                dou3.setVisibility(View.VISIBLE);
                                dou3.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            } else if (i == 3) {
                                dou4.setVisibility(View.VISIBLE);
                                dou4.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            } else if (i == 4) {
                                dou5.setVisibility(View.VISIBLE);
                                dou5.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            } else if (i == 5) {
                                dou6.setVisibility(View.VISIBLE);
                                dou6.setText(item.recipeBeans.get(i).beanName + "  " + item.recipeBeans.get(i).weight + "克");
                            }
                        }

                    }
                    iv_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping toggles the row. Deselecting empties the choose list;
                            // selecting clears every other flag first.
                            if (item.isSelect) {
                                coffeeRecipeListItems.get(dataPosition).isSelect = false;
                                iv_select.setImageResource(R.drawable.icon_notselected);
                                coffeeRecipeListItems_choose.clear();
                            } else {
                                //单选逻辑
                                setAllNoSelect();
                                // Single choice: once all flags are cleared, only this row is
                                // marked and the choose list holds just this item.
                                coffeeRecipeListItems_choose.clear();
                                coffeeRecipeListItems.get(dataPosition).isSelect = true;
                                iv_select.setImageResource(R.drawable.icon_select_red);
                                coffeeRecipeListItems_choose.add(item);
                            }
                            // Redraws every row so the icon of any previously selected row also
                            // turns off.
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        };
        recyclerView.setAdapter(mSimpleAdapter);
    }

    public void setAllNoSelect() {
        for (int i = 0; i < coffeeRecipeListItems.size(); i++) {
            coffeeRecipeListItems.get(i).isSelect = false;
        }
    }

    @Override
    public void toDialogClick(int ViewType, int ListType, int position, String taste, String msg) {
        // Only this ViewType and ListType pair is handled; position indexes the three taste
        // options.
        if (ViewType == 102 && ListType == 6) {
            //选择口味
            tv_taste.setText(taste_list_choose.get(position));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }

    public void refreshOrLoadMoreData(int type) {
        // Type 1 is a refresh from page 0; any other value loads the next page.
        if (type == 1) {
            pageNum = 0;
            isLoadMore = false;
        } else {
            // Load-more advances pageNum before the request, and errorResult steps it back if the
            // request fails. Refresh resets it to 0, so pages are counted from 0, matching
            // pageIndex.
            pageNum++;
            isLoadMore = true;
        }
        getUserRecipes();
    }

    /**
     * 获取用户配方列表
     */
    private void getUserRecipes() {
        execute(new ActivityTask<List<CoffeeRecipeListItem>>() {

            @Override
            public Observable<Result<List<CoffeeRecipeListItem>>> doInBackground(Map<String, Object> params, ApiService api) {
                // userId comes from saved preferences, with 0 when none is stored.
                params.put("userId", SPUtils.get().getInt(AppConfig.USERID, 0));
                if (!TextUtils.isEmpty(tasteStr)) {
                    params.put("taste", tasteStr);
                }
                if (lowPriceNum > 0) {
                    params.put("lowPrice", lowPriceNum);
                }
                if (highPriceNum > 0) {
                    params.put("highPrice", highPriceNum);
                }
                // pageIndex is the value refreshOrLoadMoreData left in pageNum, with filters taken
                // from the fields set by toFind or toClean.
                params.put("pageIndex", pageNum);
                params.put("pageSize", pageSize);
                return api.getUserRecipes(params);
            }

            @Override
            public void postResult(Result<List<CoffeeRecipeListItem>> result) {
                // A refresh clears both the rows and the selection before adding. A load-more
                // keeps earlier rows and their isSelect flags.
                if (!isLoadMore) {
                    coffeeRecipeListItems.clear();
                    coffeeRecipeListItems_choose.clear();
                }
                if (result.success() && result.data != null && result.data.size() > 0) {
                    no_data.setVisibility(View.GONE);
                    // A short page marks the end. For example, 13 rows is below 20, so load-more
                    // turns off; exactly 20 rows leaves it on for another request.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);
                    } else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                    coffeeRecipeListItems.addAll(result.data);
                    mSimpleAdapter.notifyDataSetChanged();
                } else {
                    // A failed or empty response also ends paging. The placeholder appears only if
                    // no rows remain; after a refresh the list was already cleared above.
                    smtRefresh.setEnableLoadMore(false);
                    mSimpleAdapter.notifyDataSetChanged();
                    if (coffeeRecipeListItems.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // The finish call must match the gesture that started the request, or the header
                // or footer keeps spinning.
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                if (isLoadMore) {
                    pageNum--;
                }
                // Rows are not cleared on error, so the placeholder appears only when nothing was
                // loaded before.
                if (coffeeRecipeListItems.size() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                if (isLoadMore) {
                    smtRefresh.finishLoadMore();
                } else {
                    smtRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 删除配方
     */
    private void deleteRecipes(int id) {
        execute(new ActivityTask<Object>() {

            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // The recipe id is sent as a string; the params map is not filled for this call.
                return api.deleteRecipes(String.valueOf(id));
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    ToastUtils.showToast("删除成功");
                    // Removes the first row with the deleted id and clears the selection. The
                    // placeholder is shown when that was the last row.
                    for (int i = 0; i < coffeeRecipeListItems.size(); i++) {
                        if (coffeeRecipeListItems.get(i).recipeId == id) {
                            coffeeRecipeListItems.remove(i);
                            coffeeRecipeListItems_choose.clear();
                            if (coffeeRecipeListItems.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            }
                            mSimpleAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 接收通知
     */
    @Subscribe
    public void toCoffeeManagement(CoffeeManagement mCoffeeManagement) {
        // Reloads only for events with code 3 and a positive recipeId; all other events posted to
        // this subscriber are ignored.
        if (mCoffeeManagement != null && mCoffeeManagement.code == 3 && mCoffeeManagement.recipeId > 0) {
            getIdRecipes(mCoffeeManagement.recipeId);
        }
    }

    /**
     * 获取配方详细信息
     */
    private void getIdRecipes(int id) {
        execute(new ActivityTask<CoffeeRecipeListItem>() {

            @Override
            public Observable<Result<CoffeeRecipeListItem>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getIdRecipes(String.valueOf(id));
            }

            @Override
            public void postResult(Result<CoffeeRecipeListItem> result) {
                if (result.success() && result.data != null) {
                    // Replaces the matching row at the same position. For example, a match at i =
                    // 2 in five rows is removed, leaving four, then re-inserted at 2. A match at i
                    // = 4 leaves size 4, equal to i, so it is appended. A recipe that is not in
                    // the loaded list is not added.
                    for (int i = 0; i < coffeeRecipeListItems.size(); i++) {
                        if (result.data.recipeId == coffeeRecipeListItems.get(i).recipeId) {
                            coffeeRecipeListItems.remove(i);
                            coffeeRecipeListItems_choose.clear();
                            if (coffeeRecipeListItems.size() == i) {
                                coffeeRecipeListItems.add(result.data);
                            } else {
                                coffeeRecipeListItems.add(i, result.data);
                            }
                            mSimpleAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            // A failed detail load leaves the list unchanged and shows no message.
            @Override
            public void errorResult(int code, String message) {
            }
        });
    }

}
