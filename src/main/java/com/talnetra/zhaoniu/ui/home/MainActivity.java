/*
 * Hosts a bottom-tab screen that keeps three fragments stacked in one container and switches
 * between them by showing one, hiding the others and restyling the four tab labels. A stored
 * way-type value decides whether the cart tab and the fourth tab are visible. switchTab changes
 * that value and passes the choice on to two of the fragments. Events posted on the default
 * EventBus pick tabs or queue delayed refresh calls on the fragments through one Handler, which
 * onDestroy clears. The back key needs two presses within two seconds to close the screen.
 */
package com.talnetra.zhaoniu.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.evenbusbean.LoginOut;
import com.talnetra.zhaoniu.model.evenbusbean.OrderChange;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.ui.home.fragment.HomeFragment;
import com.talnetra.zhaoniu.ui.home.fragment.MineFragment;
import com.talnetra.zhaoniu.ui.home.fragment.ShoppingCartFragment;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends NewBaseActivity {
    @BindView(R.id.cart_tab)
    RelativeLayout cart_tab;
    @BindView(R.id.frameControl)
    FrameLayout frameControl;
    @BindView(R.id.g_tab)
    RelativeLayout g_tab;
    @BindView(R.id.home_tab)
    RelativeLayout home_tab;
    @BindView(R.id.mine_tab)
    RelativeLayout mine_tab;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.tv_g)
    TextView tv_g;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_mine)
    TextView tv_mine;


    private HomeFragment homeFragment;//首页
    private ShoppingCartFragment shoppingCartFragment;//购物车
    private MineFragment mineFragment;//我的
    /**
     * Set in initViews; every show method uses it, so no tab method may run before initViews has
     * run.
     */
    private FragmentManager fm;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * delayed refresh below runs on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Marks label 1 as selected and the other three as not, shows the home fragment and calls
     * switchTabShow(false); showG shows the same fragment and passes true, so the flag is the only
     * difference between the two tabs.
     */
    @OnClick(R.id.home_tab)
    void showHome() {
        CheckTextUtil.setTabDrawable(this, tv_home, true, 1);
        CheckTextUtil.setTabDrawable(this, tv_cart, false, 2);
        CheckTextUtil.setTabDrawable(this, tv_mine, false, 3);
        CheckTextUtil.setTabDrawable(this, tv_g, false, 4);
        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // visibility change can then be lost if the state is restored.
        fm.beginTransaction().show(homeFragment).hide(shoppingCartFragment).hide(mineFragment).commitAllowingStateLoss();
        homeFragment.switchTabShow(false);
    }


    @OnClick(R.id.cart_tab)
    void showCart() {
        CheckTextUtil.setTabDrawable(this, tv_home, false, 1);
        CheckTextUtil.setTabDrawable(this, tv_cart, true, 2);
        CheckTextUtil.setTabDrawable(this, tv_mine, false, 3);
        CheckTextUtil.setTabDrawable(this, tv_g, false, 4);
        fm.beginTransaction().show(shoppingCartFragment).hide(homeFragment).hide(mineFragment).commitAllowingStateLoss();
    }


    @OnClick(R.id.mine_tab)
    void showMine() {
        CheckTextUtil.setTabDrawable(this, tv_home, false, 1);
        CheckTextUtil.setTabDrawable(this, tv_cart, false, 2);
        CheckTextUtil.setTabDrawable(this, tv_mine, true, 3);
        CheckTextUtil.setTabDrawable(this, tv_g, false, 4);
        fm.beginTransaction().show(mineFragment).hide(shoppingCartFragment).hide(homeFragment).commitAllowingStateLoss();
    }

    /**
     * Uses no fragment of its own: it shows homeFragment like showHome, with label 4 marked
     * selected and switchTabShow(true).
     */
    @OnClick(R.id.g_tab)
    void showG() {
        CheckTextUtil.setTabDrawable(this, tv_home, false, 1);
        CheckTextUtil.setTabDrawable(this, tv_cart, false, 2);
        CheckTextUtil.setTabDrawable(this, tv_mine, false, 3);
        CheckTextUtil.setTabDrawable(this, tv_g, true, 4);
        fm.beginTransaction().show(homeFragment).hide(mineFragment).hide(shoppingCartFragment).commitAllowingStateLoss();
        homeFragment.switchTabShow(true);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initViews() {
        fm = getSupportFragmentManager();
        homeFragment = HomeFragment.newInstance();
        shoppingCartFragment = ShoppingCartFragment.newInstance();
        mineFragment = MineFragment.newInstance();

        // All three fragments are added once and kept. Tab switches only toggle their visibility,
        // so each fragment keeps its views and state instead of being recreated.
        fm.beginTransaction().add(R.id.frameControl, homeFragment).add(R.id.frameControl, shoppingCartFragment).add(R.id.frameControl, mineFragment)
                .show(homeFragment).hide(shoppingCartFragment).hide(mineFragment).commitAllowingStateLoss();
        int wayType;
        // The default is 0, and only the value 1 shows the cart and fourth tabs; 0 and 2 both hide
        // them. switchTab is the method that writes 1 or 2.
        wayType = SPUtils.get().getInt(AppConfig.WAYTYPE, 0);
        if (wayType == 1) {
            cart_tab.setVisibility(View.VISIBLE);
            g_tab.setVisibility(View.VISIBLE);
        } else {
            cart_tab.setVisibility(View.GONE);
            g_tab.setVisibility(View.GONE);
        }

        // The add transaction above commits asynchronously, so the user-info load on the mine
        // fragment is deferred by 300 ms rather than made at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mineFragment != null) {
                    mineFragment.getUserInfo();
                }
            }
        }, 300);
    }

    private void initData() {


    }


    /**
     * 转换tab
     */
    public void switchTab(boolean isShowCart) {
        if (isShowCart) {
            cart_tab.setVisibility(View.VISIBLE);
            g_tab.setVisibility(View.VISIBLE);
            SPUtils.get().put(AppConfig.WAYTYPE, 1);
        } else {
            cart_tab.setVisibility(View.GONE);
            g_tab.setVisibility(View.GONE);
            SPUtils.get().put(AppConfig.WAYTYPE, 2);
        }
        if (mineFragment != null) {
            mineFragment.switchTabText(isShowCart);
        }
        if (homeFragment != null) {
            homeFragment.switchTabText(isShowCart);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Delayed fragment refreshes still queued would run on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe
    public void productBottom(ProductBottomTab productBottomTab) {
        if (productBottomTab == null) {
            return;
        } else {
            if (productBottomTab.code == 1) {
                showHome();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shoppingCartFragment.getMyCartProductInfo();
                    }
                }, 300);

            } else if (productBottomTab.code == 2) {
                showCart();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shoppingCartFragment.getMyCartProductInfo();
                    }
                }, 300);

            } else if (productBottomTab.code == 3) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shoppingCartFragment.getMyCartProductInfo();
                    }
                }, 300);

            } else if (productBottomTab.code == 4) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mineFragment.setUserInfo();
                    }
                }, 200);
            } else if (productBottomTab.code == 5) {
                showHome();
            } else if (productBottomTab.code == 6) {
                showCart();
            }
        }
    }

    @Subscribe
    public void toOrderChange(OrderChange orderChange) {
        if (orderChange != null) {
            if (orderChange.code == 2) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mineFragment != null) {
                            mineFragment.getUserCash();
                        }
                    }
                }, 300);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mineFragment != null) {
                            mineFragment.getUserCash();
                        }
                    }
                }, 3000);
            }
        }
    }

    @Subscribe
    public void toLoginOut(LoginOut loginOut) {
        if (loginOut != null) {
            if (loginOut.code == 1) {
                finish();
            }
        }
    }

    /**
     * Time of the back press that last showed the toast. It starts at 0, so the first press always
     * exceeds the 2000 ms window.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at time t shows the toast and stores t. A second press at t+1500
        // finishes the screen; at t+2500 the toast shows again and t is reset. Returning true
        // consumes the key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast("再按一次返回键退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
