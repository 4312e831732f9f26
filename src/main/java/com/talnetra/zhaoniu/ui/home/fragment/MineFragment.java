/*
 * Shows the signed-in user's profile header, three money figures and a vertical menu list, and
 * sends taps to other activities. The stored WAYTYPE flag picks the menu: value 1 gives the
 * four-row make-money list, and any other value gives the save-money list, which drops its balance
 * entry unless the user's role is 3. Profile and cash data live in the shared
 * BaseApplication.userBean. getMyUserInfo replaces it from the server, rebuilds the menu and
 * header, and then chains getMyUserCash, which copies three amounts into it and refreshes the
 * figures. Most taps start another activity, while the mode label asks the hosting MainActivity to
 * switch tabs.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.BaseApplication;
import com.talnetra.zhaoniu.base.NewBaseFragment;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.common.Navigation;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.CashInfo;
import com.talnetra.zhaoniu.model.bean.CustomMineColumnBean;
import com.talnetra.zhaoniu.model.bean.UserBean;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.adapter.UserCenterFunctionAreaListAdapter;
import com.talnetra.zhaoniu.ui.home.CoffeeManagementActivity;
import com.talnetra.zhaoniu.ui.home.MainActivity;
import com.talnetra.zhaoniu.ui.login.ChangePassWordActivity;
import com.talnetra.zhaoniu.ui.me.AddressManagementActivity;
import com.talnetra.zhaoniu.ui.me.MyIncomeActivity;
import com.talnetra.zhaoniu.ui.me.MyInterestsActivity;
import com.talnetra.zhaoniu.ui.me.PayAccountActivity;
import com.talnetra.zhaoniu.ui.me.PersonalInformationActivity;
import com.talnetra.zhaoniu.ui.me.SettingActivity;
import com.talnetra.zhaoniu.ui.me.TopUpActivity;
import com.talnetra.zhaoniu.ui.me.UserMoneyListActivity;
import com.talnetra.zhaoniu.ui.me.WithdrawalActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.OvalImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineFragment extends NewBaseFragment implements View.OnClickListener {
    /**
     * Tags the new fragment with a fixed value of 2 under the key "position" in its arguments
     * bundle.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle b = new Bundle();
        b.putInt("position", 2);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * 头像
     */
    private OvalImageView iv_avatar;

    /**
     * 用户名
     */
    private TextView tv_name;

    /**
     * Shows the investment amount that the cash response copies into userBean.
     */
    private TextView tv_equity;

    /**
     * Shows the frozen amount from the same cash response.
     */
    private TextView tv_frozen;

    /**
     * Shows the deposit amount, the first of the three cash figures.
     */
    private TextView tv_balance;

    /**
     * 用户名
     */
    private RelativeLayout rl_name;
    /**
     * 用户编号
     */
    private TextView tv_num;

    /**职能*/
    private TextView tv_way;

    /**
     * Header buttons that open the withdrawal and top-up activities respectively.
     */
    private TextView withdrawal;
    private TextView charge;

    /**
     * 底部表格功能区域
     */
    private RecyclerView mFunctionAreaList;
    /**
     * Binds the header views, registers this fragment as their click listener and prepares the
     * menu list. The list setup has to come before switchTabText, because that call attaches an
     * adapter to mFunctionAreaList.
     */
    @Override
    public void init(View view, Bundle savedInstanceState) {
        iv_avatar= view.findViewById(R.id.iv_avatar);

        tv_name= view.findViewById(R.id.tv_name);

        tv_balance= view.findViewById(R.id.tv_balance);

        tv_frozen= view.findViewById(R.id.tv_frozen);

        tv_equity= view.findViewById(R.id.tv_equity);

        rl_name= view.findViewById(R.id.rl_name);

        tv_num= view.findViewById(R.id.tv_num);

        tv_way= view.findViewById(R.id.tv_way);

        withdrawal= view.findViewById(R.id.withdrawal);
        charge= view.findViewById(R.id.charge);

        tv_way.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);

        withdrawal.setOnClickListener(this);

        charge.setOnClickListener(this);


        mFunctionAreaList= view.findViewById(R.id.functionAreaRecyclerVIew);
        mFunctionAreaList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list's own size does not change with its content, so RecyclerView can skip resizing
        // the view itself when rows change.
        mFunctionAreaList.setHasFixedSize(true);

        // 添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // 注意使用setDrawable 而非setColor
        divider.setDrawable(getResources().getDrawable(R.drawable.item_decoration));
        mFunctionAreaList.addItemDecoration(divider);

        // Stored WAYTYPE 1 selects the make-money menu, while 0 (the default when nothing is
        // stored) or any other value selects the save-money menu. Building the save-money menu
        // reads userBean's role, so userBean must already be set.
        switchTabText(SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1);
    }

    /**
     * Pairs each title from the string array with the icon at the same index, so the array must
     * not hold more than four titles or the icon lookup runs past the end. Each bean keeps its
     * index i, and the new adapter replaces whatever list was shown.
     */
    private void initMakeMoneyData() {
        String[] makeMoneyTitles=getActivity().getResources().getStringArray(R.array.fragment_mine_make_money_title);
        int[] itemsIcon = {
                R.drawable.my_icon_order,
                R.drawable.my_icon_address,
                R.drawable.my_icon_safety,
                R.drawable.my_icon_dropout
        };
        List<CustomMineColumnBean> list = new ArrayList<>();
        for (int i = 0; i < makeMoneyTitles.length; i++) {
            list.add(new CustomMineColumnBean(makeMoneyTitles[i], itemsIcon[i], i));
        }
        UserCenterFunctionAreaListAdapter adapter = new UserCenterFunctionAreaListAdapter(getActivity(), list);
        mFunctionAreaList.setAdapter(adapter);

        // Row taps go to toEachMakeMoneyFunctionPage, whose cases 0 to 3 line up with the four
        // icons.
        adapter.setOnItemClickListener((data, position) -> {
            toEachMakeMoneyFunctionPage(position);
        });
    }

    /**
     * Matches up to seven titles with seven icons by index, so the string array must not hold more
     * titles than icons.
     */
    private void initSaveMoneyData() {
        String[] saveMoneyTitles=getActivity().getResources().getStringArray(R.array.fragment_mine_save_money_title);
        int[] itemsIcon = {
                R.drawable.my_icon_order,
                R.drawable.my_icon_quanyi,
                R.drawable.my_icon_commodity,
                R.drawable.my_icon_address,
                R.drawable.my_icon_safety,
                R.drawable.my_qiandai,
                R.drawable.my_icon_dropout
        };

        List<CustomMineColumnBean> list = new ArrayList<>();
        for (int i = 0; i < saveMoneyTitles.length; i++) {
            // 非角色3时去掉查看余额菜单
            if (BaseApplication.userBean.getRole() != 3 && i==5)
                continue;

            list.add(new CustomMineColumnBean(saveMoneyTitles[i], itemsIcon[i], i));
        }
        UserCenterFunctionAreaListAdapter adapter = new UserCenterFunctionAreaListAdapter(getActivity(), list);
        mFunctionAreaList.setAdapter(adapter);

        // If position is the row's place in the list, tapping the settings row of a non-role-3
        // list reports 5, and toSeeYue turns that into the settings page.
        adapter.setOnItemClickListener((data, position) -> {
            toEachSaveMoneyFunctionPage(position);
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Positions outside 0 to 3 fall to the default case and do nothing.
     */
    private void toEachMakeMoneyFunctionPage(int position) {
        switch (position) {
            case 0:
                // 我的订单（商家端）
                Navigation.goOrderDetailsPage();
                break;
            case 1:
                // 地址管理
                toAddressManagerPage();
                break;
            case 2:
                // 安全设置
                toSecuritySettingsPage();
                break;
            case 3:
                // 设置
                toSettingPage();
                break;
            default:
                break;
        }
    }

    /**
     * Maps positions 0 to 6 to pages. Case 5 depends on the role through toSeeYue, and any other
     * value is ignored.
     */
    private void toEachSaveMoneyFunctionPage(int position) {
        switch (position) {
            case 0:
                // 我的余额
                Intent intentBalance=new Intent(getActivity(),PayAccountActivity.class);
                Bundle bundleBalance=new Bundle();
                bundleBalance.putInt("type",1);
                intentBalance.putExtra("bundle",bundleBalance);
                startActivity(intentBalance);
                break;
            case 1:
                // 我的权益
                startActivity(new Intent(getActivity(), MyInterestsActivity.class));
                break;
            case 2:
                // 我的收益
                startActivity(new Intent(getActivity(), MyIncomeActivity.class));
                break;
            case 3:
                // 省钱终端订单
                Intent intent = new Intent(getActivity(), CoffeeManagementActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("Action", 2);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case 4:
                // 账户安全
                toSecuritySettingsPage();
                break;
            case 5:
                // 查看余额
                toSeeYue();
                break;
            case 6:
                // 设置
                toSettingPage();
                break;
            default:
                break;
        }
    }

    /**
     * 地址管理页面
     */
    private void toAddressManagerPage() {
        startActivity(new Intent(getActivity(), AddressManagementActivity.class));
    }

    /**
     * 安全设置页面
     */
    private void toSecuritySettingsPage() {
        startActivity(new Intent(getActivity(), ChangePassWordActivity.class));
    }

    /**
     * 给人端我的-->个人信息
     */
    private void toEditPersonalInfo() {
        startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
    }

    /**
     * 给商家端我的-->额度提现
     */
    private void toWithdrawalInfo() {
        startActivity(new Intent(getActivity(), WithdrawalActivity.class));
    }

    /**
     * 给商家端我的-->额度充值
     */
    private void toChargeInfo() {
        startActivity(new Intent(getActivity(), TopUpActivity.class));
    }

    /**
     * 给省钱端我的-->查看余额，非角色3时进入设置页面
     */
    private void toSeeYue() {
        // Reads the shared userBean, which must be non-null. The fallback keeps position 5
        // meaningful when index 5 was dropped from the list and the settings row took its place.
        if(BaseApplication.userBean.getRole()==3)
        {
            startActivity(new Intent(getActivity(), UserMoneyListActivity.class));
        }else
        {
            toSettingPage();
        }
    }

    /**
     * 设置页面
     */
    private void toSettingPage() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Each branch first asks CheckTextUtil.isFastDoubleClick and ignores the tap when it
        // returns true, so quick repeat taps do not open a screen twice. Views without a case are
        // ignored.
        switch (view.getId())
        {
            case R.id.tv_way:
                if (CheckTextUtil.isFastDoubleClick())
                     break;
                ((MainActivity) getActivity()).switchTab("我要省钱".equals(tv_way.getText().toString()));
                break;
            // The name row and the avatar share one handler that opens the personal information
            // page.
            case R.id.rl_name:
            case R.id.iv_avatar:
                if (CheckTextUtil.isFastDoubleClick())
                    break;

                     toEditPersonalInfo();
                break;
            case R.id.withdrawal:
                if (CheckTextUtil.isFastDoubleClick())
                    break;

                 toWithdrawalInfo();
                break;
            case R.id.charge:
                if (CheckTextUtil.isFastDoubleClick())
                    break;

                toChargeInfo();
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getMyUserInfo() {
        // Fetches the profile for the stored USERID, or 0 if none is stored. Only a successful
        // result with non-null data has any effect.
        execute(new FragmentTask<UserBean>(){

            @Override
            public Observable<Result<UserBean>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getUserInfo(SPUtils.get().getInt(AppConfig.USERID,0));
            }

            @Override
            public void postResult(Result<UserBean> beanDataResult) {
                if (beanDataResult.success()&&beanDataResult.data!=null){
                    // 成功处理
                    BaseApplication.userBean=beanDataResult.data;
                    switchTabText(SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1);

                    setUserInfo();
                    // Chained after the replacement so the three amounts are written onto the
                    // newly stored userBean.
                    getMyUserCash();
                }
            }

            // Failures are ignored, which leaves the previous header, menu and figures on screen.
            @Override
            public void errorResult(int code, String ex) {
            }
        });
    }

    /**
     * 获取用户余额
     */
    private void getMyUserCash() {
        // Adds the stored USERID as "userId" to the params map that execute supplies. On success
        // it copies deposit, investment and frozen onto the shared userBean before showing them.
        execute(new FragmentTask<CashInfo>(){

            @Override
            public Observable<Result<CashInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("userId",SPUtils.get().getInt(AppConfig.USERID,0));
                return api.getUserCash(params);
            }

            @Override
            public void postResult(Result<CashInfo> cashInfoResult) {
                if (cashInfoResult.success()&&cashInfoResult.data!=null){
                    CashInfo cashInfo=cashInfoResult.data;

                    // userBean must already be non-null here. It is updated field by field rather
                    // than replaced, so the profile data stays.
                    BaseApplication.userBean.setDeposit(cashInfo.getDeposit());
                    BaseApplication.userBean.setInvestment(cashInfo.getInvestment());
                    BaseApplication.userBean.setFrozen(cashInfo.getFrozen());
                    setUserCash();
                }
            }

            // As with the profile call, errors leave the shown figures unchanged.
            @Override
            public void errorResult(int code, String ex) {
            }
        });
    }

    /**
     * Public wrapper for the private profile fetch; getUserCash below does the same for the cash
     * fetch.
     */
    public void getUserInfo() {
        getMyUserInfo();
    }

    public void getUserCash(){
        getMyUserCash();
    }


    /**
     * Does nothing when userBean is null. An empty nickname leaves the name text as it was, an
     * empty head image falls back to the placeholder, and an empty user number hides tv_num.
     */
    public void setUserInfo() {
        if(BaseApplication.userBean !=null)
        {
            if (!TextUtils.isEmpty(BaseApplication.userBean.getNickName()))
            {
                tv_name.setText(BaseApplication.userBean.getNickName());
            }

            if (!TextUtils.isEmpty(BaseApplication.userBean.getHeadImage()))
            {
                // The stored head image value is appended to AppConfig.HOST_IMG_HEAD to form the
                // address Glide loads.
                Glide.with(getActivity())
                        .load(AppConfig.HOST_IMG_HEAD+BaseApplication.userBean.getHeadImage())
                        .into(iv_avatar);
            }else
            {
                iv_avatar.setImageResource(R.drawable.placeholder_default_img);
            }

            if (!TextUtils.isEmpty(BaseApplication.userBean.getUserNumber()))
            {
                tv_num.setVisibility(View.VISIBLE);
                // The number follows a fixed label prefix. The view is made visible again because
                // an earlier empty number may have hidden it.
                tv_num.setText("用户编号："+BaseApplication.userBean.getUserNumber());
            }else
            {
                tv_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the three amounts with String.valueOf. Unlike setUserInfo there is no null check, so
     * userBean must be set before this runs.
     */
    public void setUserCash(){
        tv_balance.setText(String.valueOf(BaseApplication.userBean.getDeposit()));
        tv_equity.setText(String.valueOf(BaseApplication.userBean.getInvestment()));
        tv_frozen.setText(String.valueOf(BaseApplication.userBean.getFrozen()));
    }

    /**
     * Returns early until init has bound tv_way. The label names the other mode: true shows "我要赚钱"
     * with the make-money menu, and false shows "我要省钱" with the save-money menu. Each call builds
     * a fresh adapter.
     */
    public void switchTabText(boolean isShowCart) {
        if (tv_way == null)
            return;

        if (isShowCart) {
        tv_way.setText("我要赚钱");
            initMakeMoneyData();
        } else {
            tv_way.setText("我要省钱");
            initSaveMoneyData();
        }
    }
}
