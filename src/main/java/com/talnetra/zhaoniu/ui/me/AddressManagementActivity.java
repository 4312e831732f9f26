/*
 * Lists the user's delivery addresses and lets them add or edit one, or choose one when the screen
 * is opened for picking. init registers with EventBus, reads the "type" extra into go_from_type,
 * turns off pull-to-refresh and load-more, and builds the adapter, which triggers the first load
 * through getMyAddressList. Add and edit both open ChooseAddressActivity, with "type" 1 or 2 in a
 * "bundle" extra. An AddressChange event with code 1 reloads the list, and onDestroy unregisters
 * from EventBus to match the registration in init.
 */
package com.talnetra.zhaoniu.ui.me;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddressInfo;
import com.talnetra.zhaoniu.model.evenbusbean.AddressChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地址管理
 */
public class AddressManagementActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    RelativeLayout no_data;

    @OnClick(R.id.ll_back) void close(){
        finish();
    }

    @OnClick(R.id.ll_add_address) void addAddress(){
        Intent intent = new Intent(AddressManagementActivity.this,ChooseAddressActivity.class);
        Bundle bundle = new Bundle();
        // type 1 asks ChooseAddressActivity for a new address; the edit button below sends type 2
        // together with the item.
        bundle.putInt("type",1);
        intent.putExtra("bundle",bundle);
        startActivity(intent);
    }
    /**
     * 2 means the screen was opened to pick an address and return it; any other value, including 0
     * when the extra is absent, only allows managing.
     */
    private int go_from_type;
    /**
     * Backs the adapter; getMyAddressList refills this same list instead of replacing it, because
     * the adapter was given this instance.
     */
    private List<AddressInfo> addressInfos = new ArrayList<>();
    private SimpleAdapter<AddressInfo> simpleAdapter;
    @Override
    public void init(Bundle savedInstanceState) {
        // Registered first, so an AddressChange posted while this screen is alive triggers a
        // reload; onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        toolbar_title.setText("地址管理");

        go_from_type = getIntent().getIntExtra("type",0);

        initListener();

        initRecycler();
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);

        // The listener is attached but both gestures are off, so the empty onRefresh and
        // onLoadMore have nothing to handle; after the first load, reloads come from AddressChange
        // events.
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        simpleAdapter = new SimpleAdapter<AddressInfo>(R.layout.adapter_address_content_item, addressInfos) {
            @Override
            public void convert(ViewHolder viewHolder, final AddressInfo item, final int position) {
                // Binds only positions inside the current list; any other position leaves the
                // row's views untouched.
                if(addressInfos.size()>position){
                    ImageView iv_select = viewHolder.getView(R.id.iv_select);
                    TextView tv_editor_address = viewHolder.getView(R.id.tv_editor_address);
                    TextView tv_name = viewHolder.getView(R.id.tv_name);
                    TextView tv_phone = viewHolder.getView(R.id.tv_phone);
                    TextView tv_address = viewHolder.getView(R.id.tv_address);
                    RelativeLayout rl_select = viewHolder.getView(R.id.rl_select);

                    // Each text is set only when its value is non-empty, so an empty value leaves
                    // whatever the view already shows.
                    if(!TextUtils.isEmpty(item.getName())){
                        tv_name.setText("收货人："+item.getName());
                    }
                    if(!TextUtils.isEmpty(item.getPhone())){
                        tv_phone.setText("联系电话："+item.getPhone());
                    }
                    if(!TextUtils.isEmpty(item.getDeliverAddress())){
                        tv_address.setText("收货地址："+item.getDeliverAddress());
                    }

                    // The icon is red for the default address, and only the default row keeps it
                    // visible; other rows hide it but keep its space (INVISIBLE, not GONE).
                    iv_select.setImageResource(item.getIsDefault()==1?R.drawable.icon_select_red:R.drawable.icon_notselected);

                    if(item.getIsDefault() == 1){
                        iv_select.setVisibility(View.VISIBLE);
                    }else {
                        iv_select.setVisibility(View.INVISIBLE);
                    }

                    tv_editor_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddressManagementActivity.this,ChooseAddressActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item",item);
                            bundle.putInt("type",2);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }
                    });
                    // Picking is wired only in pick mode, so in manage mode taps on rl_select do
                    // nothing.
                    if(go_from_type == 2){
                        rl_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The launching intent is reused as the result: its "bundle" extra
                                // is overwritten with the chosen address under "addressInfo" and
                                // returned with result code 222.
                                Intent intent = getIntent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("addressInfo",item);
                                intent.putExtra("bundle",bundle);
                                intent.putExtra("bundle",bundle);
                                setResult(222, intent);
                                finish();
                            }
                        });
                    }

                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);

        getMyAddressList();
        CheckTextUtil.startLoad(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads all addresses for the stored user id (0 when none is saved, sent as a string) and
     * shows the loading indicator until a result or an error arrives.
     */
    private void getMyAddressList(){
        CheckTextUtil.startLoad(this);
        execute(new ActivityTask<List<AddressInfo>>() {
            @Override
            public Observable<Result<List<AddressInfo>>> doInBackground(Map<String, Object> params, ApiService apiService) {
                return apiService.getUserAllAddress(""+SPUtils.get().getInt(AppConfig.USERID,0));
            }

            @Override
            public void postResult(Result<List<AddressInfo>> listResult) {
                CheckTextUtil.endLoad();
                // Success with non-null data hides the empty view and replaces the list contents,
                // even when that list is empty; a failed result or null data shows the empty view
                // and keeps the old rows.
                if(listResult.success() && listResult.data!=null){
                    no_data.setVisibility(View.GONE);
                    addressInfos.clear();
                    addressInfos.addAll(listResult.data);
                    simpleAdapter.notifyDataSetChanged();
                }else{
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                CheckTextUtil.endLoad();
                no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reloads only for events with code 1; a null event or any other code is ignored.
     */
    @Subscribe
    public void toAddressChange(AddressChange addressChange){
        if(addressChange!=null){
            if(addressChange.code == 1){
                getMyAddressList();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_management;
    }
}
