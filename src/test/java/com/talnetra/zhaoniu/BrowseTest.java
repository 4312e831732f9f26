/*
 * Tests the app's browsing screens end to end through the shared host: each test logs in, taps
 * views by their id name or shown text, and asserts screen titles, texts, row counts and toasts.
 * The fake server from AppHost.server() is the other side of every request. failNext makes the
 * next call to one route fail and must be queued before the tap that sends that request. served
 * and cart let a test check what reached the server. The mode stored in SPUtils under
 * AppConfig.WAYTYPE survives host.restart, so one test can check it across a new start.
 */
package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.host.AppHost;
import com.talnetra.zhaoniu.host.HostTest;
import com.talnetra.zhaoniu.utils.SPUtils;

import java.util.List;

import org.junit.Test;

/** Browse jobs: main tabs and mode switch, home, search, shop, mall, product details, evaluations, Mine. */
public class BrowseTest extends HostTest {

    /**
     * Route key passed to served(), which counts how often the shop's product list was asked for;
     * the refresh test compares that count before and after a drag.
     */
    private static final String FIRM_PRODUCTS = "GET api/products/FirmProducts";

    private void login() {
        // Logs in with the account most tests use; the Mine test logs in with a second account of
        // its own.
        login("13800000001", "123456");
    }

    /** Waits for the image loader to put a picture from the server into that view. */
    private void assertImageLoaded(int id) {
        // Polls at most 100 times, sleeping 50 ms between checks, so the picture has about five
        // seconds plus settling time before the assertion fails.
        for (int i = 0; i < 100; i++) {
            // Looks the view up again from the top screen on each pass and stops as soon as its
            // drawable is a BitmapDrawable.
            if (((ImageView) host.top().findViewById(id)).getDrawable() instanceof BitmapDrawable) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrows an interrupt unchecked so the helper needs no throws clause in the
                // tests that call it.
                throw new IllegalStateException(e);
            }
            // Lets the host run its pending work so a finished load can reach the view before the
            // next check.
            host.settle();
        }
        throw new AssertionError("no picture in " + id);
    }

    private int rows(int recyclerId) {
        // Counts the adapter's items, not the laid-out children, so rows scrolled off the screen
        // are counted too.
        return ((RecyclerView) host.top().findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void mainTabsSwitchTheFragment() {
        // Each tab tap is checked twice: a view only that tab's fragment has must appear, and the
        // previous tab's view must be gone.
        login();
        assertEquals("MainActivity", host.title());
        assertTrue(host.has("rl_all"));
        host.tap("cart_tab");
        assertTrue(host.has("cart_num"));
        assertFalse(host.has("rl_all"));
        host.tap("mine_tab");
        assertEquals("小朝", host.text("tv_name"));
        assertFalse(host.has("cart_num"));
        host.tap("g_tab");
        assertTrue(host.has("rl_all"));
        assertFalse(host.has("tv_switch"));
        host.tap("home_tab");
        assertTrue(host.has("tv_switch"));
        assertFalse(host.has("tv_name"));
    }

    /** The switch hides or shows the cart and G tabs, relabels home and Mine, and is kept across a new start. */
    @Test
    public void modeSwitchIsKeptAcrossANewStart() {
        login();
        // A fresh login starts in the mode that shows both the cart and G tabs.
        assertTrue(host.has("cart_tab") && host.has("g_tab"));
        assertEquals("我要赚钱", host.text("tv_switch"));
        host.tap("tv_switch");
        assertFalse(host.has("cart_tab") || host.has("g_tab"));
        assertEquals("我要省钱", host.text("tv_switch"));
        // The switch stores 2 under WAYTYPE; switching back further down stores 1, the value this
        // test reads as the default mode.
        assertEquals(2, SPUtils.get().getInt(AppConfig.WAYTYPE, 0));
        host.tap("mine_tab");
        assertEquals("我要省钱", host.text("tv_way"));
        // In this mode Mine lists 6 function rows for this account, against 4 in the other mode.
        assertEquals(6, host.count("tvFunctionName"));

        host.restart();
        // After the restart, tv_ok has to be tapped before MainActivity shows.
        host.tap("tv_ok");
        assertEquals("MainActivity", host.title());
        assertFalse(host.has("cart_tab") || host.has("g_tab"));
        assertEquals("我要省钱", host.text("tv_switch"));
        host.tap("mine_tab");
        assertEquals("我要省钱", host.text("tv_way"));
        // role 1 has no balance list: the last row, 设置, comes up one place
        host.tapText("设置", 1);
        assertEquals("SettingActivity", host.title());
        host.back();

        // tv_way on Mine toggles the mode back, with the same effects as tv_switch on home: both
        // tabs return and both labels flip.
        host.tap("tv_way");
        assertTrue(host.has("cart_tab") && host.has("g_tab"));
        assertEquals(1, SPUtils.get().getInt(AppConfig.WAYTYPE, 0));
        assertEquals("我要赚钱", host.text("tv_way"));
        assertEquals(4, host.count("tvFunctionName"));
        host.tap("home_tab");
        assertEquals("我要赚钱", host.text("tv_switch"));
    }

    @Test
    public void homeShowsBannerAndShops() {
        login();
        // The banner's first child is the RecyclerView that holds its pages.
        ViewGroup banner = (ViewGroup) host.top().findViewById(R.id.recycleBanner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // the server shows two of its three slides
        assertEquals(2, pages.getAdapter().getItemCount());
        View page = ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        assertTrue(banner.getHeight() > 0);
        // A page must fill the banner's full height, and that height must be above zero.
        assertEquals(banner.getHeight(), page.getHeight());
        assertEquals(3, rows(R.id.recyclerView));
        assertEquals("街角咖啡·国贸店", host.text("name", 1));
        assertEquals("营业时间:08:00-22:00", host.text("time", 1));
        // Row indexes passed to the host count from 1, so 2 opens the second shop.
        host.tap("rl_all", 2);
        assertEquals("ShopDetailsMemberActivity", host.title());
        assertEquals("街角咖啡·望京店", host.text("tv_detail_shop_name"));
    }

    /** A failed banner request still loads the shops: its error reaches the home screen, not a tab loading beside it. */
    @Test
    public void failedBannerStillLoadsTheShops() {
        // The failure is queued before login because the banner request goes out as the home
        // screen opens.
        AppHost.server().failNext("GET api/slideimg");
        login();
        assertEquals(3, rows(R.id.recyclerView));
    }

    @Test
    public void searchKeepsAHistoryThatSearchesAgain() {
        login();
        host.tap("rl_find");
        assertEquals("SearchActivity", host.title());
        // No history box is shown before any search has succeeded.
        assertFalse(host.has("rl_history"));
        host.type("et_search", "拿铁");
        host.tap("to_search");
        assertEquals(1, host.count("tv_name"));
        assertEquals("拿铁", host.text("tv_name"));
        host.tap("tv_detail");
        assertEquals("ProductDetailsActivity", host.title());
        assertEquals("拿铁", host.text("tv_product_name"));
        host.back();
        // Two backs: the product screen, then the search screen, so the next tap reopens search.
        host.back();

        host.tap("rl_find");
        assertTrue(host.has("rl_history"));
        assertEquals("拿铁", chip(0));
        // Tapping a chip fills the box with its keyword and runs the search again.
        host.tapText("拿铁", 1);
        assertEquals("拿铁", host.text("et_search"));
        assertEquals("拿铁", host.text("tv_name"));
        host.back();

        host.tap("rl_find");
        // Clearing the history hides the box at once; reopening search below checks that the
        // clearing lasts beyond that screen.
        host.tap("to_delete_history");
        assertFalse(host.has("rl_history"));
        host.back();
        host.tap("rl_find");
        assertFalse(host.has("rl_history"));
    }

    private String chip(int i) {
        // The chips are the flow group's children in order, counted from 0, newest first.
        ViewGroup flow = (ViewGroup) host.top().findViewById(R.id.flow);
        return ((android.widget.TextView) flow.getChildAt(i)).getText().toString();
    }

    /** Only keywords with results are kept, once each, newest first, the ten newest. */
    @Test
    public void searchHistoryKeepsTheTenNewest() {
        login();
        host.tap("rl_find");
        // A keyword with no results only shows a toast and is not stored.
        host.type("et_search", "没有这种");
        host.tap("to_search");
        assertEquals("暂无该产品", host.lastToast());
        // Twelve searches with eleven distinct words: the second 拿 adds no chip and keeps its
        // first place, so newest first gives 萃, 冷, 布, 卡, 朵, 奇, 玛, 糖, 焦, 拿, 美, and dropping the
        // eleventh, 美, leaves 拿 at index 9.
        String[] words = {"美", "拿", "焦", "糖", "玛", "奇", "朵", "卡", "布", "冷", "萃", "拿"};
        for (String w : words) {
            host.type("et_search", w);
            host.tap("to_search");
            // The keyword is the assertion's message, so a failure names the word that found
            // nothing.
            assertTrue(w, host.has("tv_detail"));
        }
        host.back();
        host.tap("rl_find");
        ViewGroup flow = (ViewGroup) host.top().findViewById(R.id.flow);
        assertEquals(10, flow.getChildCount());
        assertEquals("萃", chip(0));
        assertEquals("冷", chip(1));
        assertEquals("拿", chip(9));
    }

    /** A result opens the product screen of the mode: the mall's, the shop's, or the member's. */
    @Test
    public void searchResultOpensTheScreenOfItsMode() {
        login();
        host.tap("rl_find");
        host.type("et_search", "美式");
        host.tap("to_search");
        // Opens the first result in the default mode.
        host.tap("tv_detail", 1);
        assertEquals("ProductDetailsActivity", host.title());
        host.back();
        host.back();
        // Switches mode on home; the same search now opens the member product screen with its own
        // price.
        host.tap("tv_switch");
        host.tap("rl_find");
        host.type("et_search", "美式");
        host.tap("to_search");
        host.tap("tv_detail", 1);
        assertEquals("ProductDetailsMemberActivity", host.title());
        assertEquals("¥12.0", host.text("product_sell_price"));
        host.back();
        host.back();
        // Switches back, then reaches the mall search through the G tab, the second mall shop and
        // its rl_select button.
        host.tap("tv_switch");
        host.tap("g_tab");
        host.tap("rl_all", 2);
        host.tap("rl_select");
        host.type("et_search", "咖啡");
        host.tap("to_search");
        // the mall search keeps the drip bags (挂耳) only
        assertEquals(3, rows(R.id.recyclerView_content));
        host.tap("tv_detail", 1);
        assertEquals("GProductDetailsActivity", host.title());
        assertTrue(host.text("tv_product_name").contains("挂耳"));
    }

    @Test
    public void shopScreenCategoriesFilterRefreshAndCustomCoffee() {
        login();
        host.tap("rl_all", 1);
        assertEquals("ShopDetailsMemberActivity", host.title());
        assertEquals("街角咖啡·国贸店", host.text("tv_detail_shop_name"));
        assertEquals("经典咖啡", host.text("type_name"));
        assertEquals(2, rows(R.id.recyclerView));
        assertEquals("美式咖啡", host.text("tv_name", 1));
        // Picking a category replaces both the heading and the product rows.
        host.tapText("花式咖啡", 1);
        assertEquals("花式咖啡", host.text("type_name"));
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals("焦糖玛奇朵", host.text("tv_name", 1));
        // member price: products an investment is selling now; none in this category
        host.tap("iv_m");
        assertEquals(0, rows(R.id.recyclerView));
        assertTrue(host.has("no_data"));
        host.tap("tv_all");
        assertEquals(1, rows(R.id.recyclerView));

        // pull down: the list is asked for again; pull up after a short page: nothing more to load
        int asked = AppHost.server().served(FIRM_PRODUCTS);
        // A positive drag pulls the list down and refreshes it; the negative drag below pulls up,
        // and after a short page it sends no request.
        host.drag("smtRefresh", 900, 1);
        assertEquals(asked + 1, AppHost.server().served(FIRM_PRODUCTS));
        assertEquals("焦糖玛奇朵", host.text("tv_name", 1));
        host.drag("smtRefresh", -900, 1);
        assertEquals(asked + 1, AppHost.server().served(FIRM_PRODUCTS));
        host.back();

        // save-money mode: the featured custom coffee above the list
        host.tap("tv_switch");
        host.tap("rl_all", 1);
        assertEquals("美式咖啡", host.text("tv_name", 1));
        host.tap("tv_to_custom");
        assertEquals("CoffeeChooseActivity", host.title());
    }

    /** A category with no products shows the empty view and none of the rows of the category before. */
    @Test
    public void emptyCategoryLeavesNoRowsOfThePreviousOne() {
        login();
        host.tap("rl_all", 2);
        assertEquals("街角咖啡·望京店", host.text("tv_detail_shop_name"));
        host.tapText("冷饮", 1);
        assertEquals("冷萃咖啡", host.text("tv_name", 1));
        // The empty category must show no_data, with no tv_name left over from the rows of 冷饮.
        host.tapText("咖啡豆", 1);
        assertTrue(host.has("no_data"));
        assertFalse(host.has("tv_name"));
        host.tapText("冷饮", 1);
        assertEquals("冷萃咖啡", host.text("tv_name", 1));
    }

    /** A shop whose info did not come takes a pull-down and a price-mode tap and stays open. */
    @Test
    public void shopWithoutItsInfoTakesAPullAndAModeTap() {
        login();
        // The failure is queued after login, so only the shop info request fails and the products
        // still load.
        AppHost.server().failNext("GET api/firms/{id}");
        host.tap("rl_all", 1);
        host.drag("smtRefresh", 900, 1);
        host.tap("iv_m");
        assertEquals("ShopDetailsMemberActivity", host.title());
        // The screen stays open, with no product rows.
        assertFalse(host.has("tv_name"));
    }

    @Test
    public void mallShopAndProduct() {
        login();
        host.tap("g_tab");
        host.tap("rl_all", 1);
        assertEquals("GShopDetailActivity", host.title());
        assertEquals("耶加雪菲挂耳咖啡", host.text("tv_name", 1));
        host.tapText("咖啡豆", 1);
        assertEquals(1, host.count("tv_name"));
        assertEquals("国贸拼配咖啡豆", host.text("tv_name", 1));
        // Mall shop rows open the product through ll_all rather than tv_detail.
        host.tap("ll_all", 1);
        assertEquals("GProductDetailsActivity", host.title());
        assertEquals("国贸拼配咖啡豆", host.text("tv_product_name"));
        assertEquals("¥58.0", host.text("product_sell_price"));
        assertEquals("¥68.0", host.text("product_shop_price"));
        assertImageLoaded(R.id.iv_product_img);
        // The quantity starts at 1, so one add makes the 2 that the cart badge and the buy screen
        // show.
        host.tap("product_number_add");
        host.tap("add_shop_car");
        assertEquals("2", host.text("tv_cart_num"));
        host.tap("buy_now");
        assertEquals("BuyProductActivity", host.title());
        assertEquals("国贸拼配咖啡豆", host.text("tv_content_name"));
        assertEquals("x2", host.text("product_detail_number"));
    }

    @Test
    public void productDetailsQuantityCartBuyAndCall() {
        login();
        host.tap("rl_all", 2);
        host.tap("tv_detail", 1);
        assertEquals("ProductDetailsActivity", host.title());
        assertEquals("牛管家的美式咖啡", host.text("tv_product_name"));
        assertEquals("¥16.0", host.text("product_sell_price"));
        assertEquals("¥24.0", host.text("product_shop_price"));
        assertEquals("昵称：牛管家", host.text("tv_nick"));
        assertEquals("手机号码：13800000002", host.text("tv_phone"));
        assertImageLoaded(R.id.iv_product_img);
        // At quantity 1, less is refused with a toast; the steps that follow go 1, 2, 3, then back
        // to 2.
        host.tap("product_number_less");
        assertEquals("最少购买一件哦~", host.lastToast());
        host.tap("product_number_add");
        host.tap("product_number_add");
        host.tap("product_number_less");
        assertEquals("2", host.text("product_detail_number"));
        host.tap("add_shop_car");
        assertEquals("已添加购物车", host.lastToast());
        assertEquals("2", host.text("tv_cart_num"));

        host.tap("iv_call");
        // outsideApps records the intents that leave the app; the dial intent is the last one,
        // carrying the seller's number.
        List<Intent> outside = host.outsideApps();
        assertEquals(Intent.ACTION_DIAL, outside.get(outside.size() - 1).getAction());
        assertEquals("tel:13800000002", outside.get(outside.size() - 1).getDataString());

        host.tap("buy_now");
        assertEquals("BuyProductActivity", host.title());
        assertEquals("牛管家的美式咖啡", host.text("tv_content_name"));
        assertEquals("x2", host.text("product_detail_number"));
        host.back();
        // the server's cart holds the two, as the cart tab shows
        host.tap("goto_shop_car");
        assertEquals("MainActivity", host.title());
        assertTrue(host.text("tv_content_name").contains("美式咖啡"));
        assertEquals("2", host.text("product_detail_number"));
    }

    /** Details that did not come: buy now and add to cart stay on the screen and add nothing. */
    @Test
    public void productWithoutItsDetailsTakesBuyAndCartTaps() {
        login();
        host.tap("rl_all", 2);
        // Queued after the shop opens, so only the product details request fails.
        AppHost.server().failNext("GET api/products/{productId}");
        host.tap("tv_detail", 1);
        assertEquals("", host.text("tv_product_name"));
        host.tap("buy_now");
        host.tap("add_shop_car");
        assertEquals("ProductDetailsActivity", host.title());
        // The server's cart for user 10001 stays empty after both taps.
        assertEquals(0, AppHost.server().cart(10001).size());
    }

    /** all / good / medium / bad keep the evaluations of that grade. */
    @Test
    public void evaluationFilter() {
        login();
        host.tap("rl_all", 1);
        host.tap("tv_detail", 1);
        // The evaluations screen is reached from the product screen's toolbar button.
        host.tap("toolbar_right");
        assertEquals("GEvaluationDetailsActivity", host.title());
        assertEquals(2, host.count("tv_content"));
        host.tap("tv_1");
        assertEquals(1, host.count("tv_content"));
        assertEquals("口感顺滑，推荐。", host.text("tv_content"));
        host.tap("tv_2");
        assertEquals(1, host.count("tv_content"));
        assertEquals("还可以，稍微有点酸。", host.text("tv_content"));
        // The bad grade is picked through its icon, iv_3; no evaluation has that grade.
        host.tap("iv_3");
        assertEquals(0, host.count("tv_content"));
        host.tap("tv_all");
        assertEquals(2, host.count("tv_content"));
    }

    @Test
    public void memberProductDetailsAndBuy() {
        login();
        host.tap("tv_switch");
        host.tap("rl_all", 1);
        host.tap("tv_detail", 1);
        assertEquals("ProductDetailsMemberActivity", host.title());
        assertEquals("美式咖啡", host.text("tv_product_name"));
        assertEquals("¥12.0", host.text("product_sell_price"));
        assertEquals("¥25.0", host.text("product_shop_price"));
        // The buy screen shows this total with two decimals, 300.00.
        assertEquals("¥300.0", host.text("product_all_price"));
        host.tap("buy_now");
        assertEquals("BuyProductMemberActivity", host.title());
        assertEquals("美式咖啡", host.text("tv_name"));
        assertEquals("¥300.00", host.text("tv_all_price"));
    }

    @Test
    public void minePageShowsTheUserAndOpensItsScreens() {
        // A second account, which has a balance list, logs in here.
        login("13800000002", "admin123");
        host.tap("mine_tab");
        assertEquals("牛管家", host.text("tv_name"));
        assertEquals("用户编号：ZN10002", host.text("tv_num"));
        assertEquals("2000.0", host.text("tv_balance"));
        assertEquals("0.0", host.text("tv_frozen"));
        assertEquals("300.0", host.text("tv_equity"));
        assertImageLoaded(R.id.iv_avatar);
        // Each pair is a function row's label and the screen it should open; the null pair marks
        // where the test switches mode before the labels of the other list.
        String[][] opens = {
                {"我的订单", "OrderDetailsActivity"}, {"地址管理", "AddressManagementActivity"}, {"安全设置", "ChangePassWordActivity"}, {"设置", "SettingActivity"},
                {null, null},
                {"我的余额", "PayAccountActivity"}, {"我的权益", "MyInterestsActivity"}, {"我的收益", "MyIncomeActivity"},
                {"省钱终端订单", "CoffeeManagementActivity"}, {"账户安全", "ChangePassWordActivity"},
                {"查看余额", "UserMoneyListActivity"}, {"设置", "SettingActivity"}};
        for (String[] row : opens) {
            if (row[0] == null) {
                host.tap("tv_way");
                // This account gets 7 rows in the second mode, one more than the first account's
                // 6, because of its 查看余额 row.
                assertEquals(7, host.count("tvFunctionName"));
                continue;
            }
            // Taps the first view that shows the label; 设置 appears in both lists, and each time it
            // opens the same screen.
            host.tapText(row[0], 1);
            // The label is the assertion's message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(row[0], row[1], host.title());
            host.back();
        }
        // Header buttons on Mine, tapped by id, each with the screen it should open.
        String[][] buttons = {{"rl_name", "PersonalInformationActivity"}, {"withdrawal", "WithdrawalActivity"},
                {"charge", "TopUpActivity"}};
        for (String[] b : buttons) {
            host.tap(b[0]);
            assertEquals(b[1], host.title());
            host.back();
        }
    }
}
