/*
 * Drives the app through the host and checks both the screens and the records of the server that
 * AppHost.server() exposes, for member orders, interests, buy-out and price setting, income, pay
 * accounts, top-up, withdrawal and the all-balances list. Each test logs in, either directly or
 * through openMine, then acts by tapping and typing view ids and reads back screen text together
 * with the server's users, products and orders. The seeded data it relies on includes user 10001
 * with a deposit of 500.0 and product 201 with a sell price of 16.0 inside a range of 11.0 to
 * 24.0. View indexes count from 1, so index 2 is the second match on screen.
 */
package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talnetra.zhaoniu.host.AppHost;
import com.talnetra.zhaoniu.host.HostTest;

import java.util.List;

import org.junit.Test;

/**
 * Interests and money: member order, my interests, buy-out, set prices, my income, pay accounts,
 * top up, withdraw, all balances; then the buy-out price rule, the price clamping and the
 * withdrawal bounds.
 */
public class MoneyTest extends HostTest {

    /**
     * Route key of the interests list load; served() counts its requests, so a count that rises
     * after a save shows that the list was loaded again.
     */
    private static final String INTERESTS = "GET api/inverstmentorders/UserInvestmentOrder";

    /** Logs in and opens a row of Mine's save-money list. */
    private void openMine(String phone, String password, String row) {
        // The tv_way tap switches Mine to the save-money list, and the row is then picked by its
        // visible text.
        login(phone, password);
        host.tap("mine_tab");
        host.tap("tv_way");
        host.tapText(row, 1);
    }

    private void openInterests() {
        // The second seeded account is the one that owns the interest in product 201; the income
        // and all-balances tests log into it too.
        openMine("13800000002", "admin123", "我的权益");
        assertEquals("MyInterestsActivity", host.title());
    }

    private static double sellPrice(int productId) {
        // Reads from the server, not the screen, so callers check what was really saved.
        return AppHost.server().product(productId).get("sellPrice").getAsDouble();
    }

    private void typeAndTap(String input, String text, String button) {
        host.type(input, text);
        host.tap(button);
    }

    @Test
    public void memberOrderOpensPayWithTheMonthBuyOut() {
        login("13800000001", "123456");
        host.tap("tv_switch");
        // One tv_switch tap reaches the member products; OrderTest taps it twice to come back to
        // the cart mode.
        host.tap("rl_all", 1);
        host.tap("tv_detail");
        assertEquals("ProductDetailsMemberActivity", host.title());
        assertEquals("¥300.0", host.text("product_all_price"));
        host.tap("buy_now");
        assertEquals("BuyProductMemberActivity", host.title());
        // A first buy with an empty name must stay on the screen and show the name prompt.
        host.tap("buy_now");
        assertEquals("请输入产品专属名称", host.lastToast());
        typeAndTap("et_name", "小朝的", "buy_now");

        assertEquals("PayActivity", host.title());
        assertEquals("支付¥300.00", host.text("tv_pay"));
        // The member purchase is stored as an investment order with status 1, the typed name and
        // an amount equal to the 300.0 price, which the pay screen shows to two decimals.
        List<JsonObject> made = AppHost.server().orders(10001, "investment");
        assertEquals(1, made.size());
        assertEquals("小朝的", made.get(0).get("subName").getAsString());
        assertEquals(1, made.get(0).get("status").getAsInt());
        assertEquals(300.0, made.get(0).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void interestsListTheRunningInvestmentAndItsShopLinkOpensTheShop() {
        openInterests();
        // the running one only: not the settled one, and the 待结算 page beside it is empty
        assertEquals(1, host.count("name"));
        // The row name is the saved name followed by the product name, here 牛管家的 plus 美式咖啡.
        assertEquals("牛管家的美式咖啡", host.text("name"));
        assertEquals("街角咖啡·望京店", host.text("tvStoreName"));
        host.tap("ll_go_shop");
        assertEquals("ShopDetailsMemberActivity", host.title());
        assertEquals("街角咖啡·望京店", host.text("tv_detail_shop_name"));
    }

    @Test
    public void buyOutSavesNameAndPriceAndTheInterestsReload() {
        openInterests();
        host.tap("tv_to_price");
        assertEquals("ChangeBuyoutActivity", host.title());
        assertEquals("牛管家的", host.text("et_name"));
        // The buy-out price starts at product 201's sell price of 16.0.
        assertEquals("16.0", host.text("et_price"));
        host.type("et_name", "新名字");
        typeAndTap("et_price", "12.5", "sure");

        assertEquals("MyInterestsActivity", host.title());
        // The renamed row reads 新名字 plus 美式咖啡, and the typed 12.5 becomes the product's sell
        // price.
        assertEquals("新名字美式咖啡", host.text("name"));
        assertEquals(12.5, sellPrice(201), 0.001);
    }

    @Test
    public void setPricesSavesTheSellPricesAndTheInterestsReload() {
        openInterests();
        host.tap("tv_p_price");
        assertEquals("GProductPriceActivity", host.title());
        // The tv_p_price page opens the same activity with no priced rows; tv_g_price holds the
        // product.
        assertEquals(0, host.count("tv_price"));
        host.back();
        host.tap("tv_g_price");
        assertEquals("美式咖啡", host.text("tv_name"));
        assertEquals("( ¥11.0 - ¥24.0 )", host.text("tv_price"));
        // The row's price field is the second et_price view; it starts at the saved 16.0.
        assertEquals("16.0", host.text("et_price", 2));
        // tv_gao sets the row to its upper bound, 24.0.
        host.tap("tv_gao");
        assertEquals("24.0", host.text("et_price", 2));
        // The count is taken before saving so that the later check proves a reload.
        int loads = AppHost.server().served(INTERESTS);
        host.tap("tv_to_price");

        assertEquals("定价成功", host.lastToast());
        assertEquals("MyInterestsActivity", host.title());
        assertTrue(AppHost.server().served(INTERESTS) > loads);
        assertEquals(24.0, sellPrice(201), 0.001);
        // opened again, the row shows the saved price and follows its edits
        host.tap("tv_g_price");
        assertEquals("24.0", host.text("et_price", 2));
        // redruction steps the row down by one, so 24.0 becomes 23.0.
        host.tap("redruction");
        assertEquals("23.0", host.text("et_price", 2));
    }

    @Test
    public void incomeShowsTheSettledInvestments() {
        openMine("13800000002", "admin123", "我的收益");
        assertEquals("MyIncomeActivity", host.title());
        // Only the settled investment is listed, so the running one from the interests screen does
        // not appear here.
        assertEquals(1, host.count("name"));
        assertEquals("拿铁", host.text("name"));
        assertEquals("街角咖啡·国贸店", host.text("tvStoreName"));
    }

    @Test
    public void payAccountsAddEditAndChooseOneForWithdrawal() {
        login("13800000001", "123456");
        host.tap("mine_tab");
        host.tap("tv_way");
        // The first account's list has no all-balances row; only the second account sees it.
        assertFalse(host.screen().contains("查看余额"));
        host.tapText("我的余额", 1);
        assertEquals("PayAccountActivity", host.title());
        // The first pay account is the login phone number itself.
        assertEquals("帐号：13800000001", host.text("tv_account"));
        host.tap("ll_add_pay");
        host.type("et_name", "李四");
        host.type("et_account", "li4@example.com");
        host.tap("rl_isdefault");
        host.tap("tv_save");
        assertEquals("PayAccountActivity", host.title());
        assertEquals(2, host.count("tv_account"));
        assertEquals("帐号：li4@example.com", host.text("tv_account", 2));
        // Only one account carries the default mark after the new one is saved as default.
        assertEquals(1, host.count("iv_select"));

        // editing the default account keeps it the default
        host.tap("tv_edit", 2);
        assertEquals("li4@example.com", host.text("et_account"));
        typeAndTap("et_name", "李四四", "tv_save");
        assertEquals("用户名：李四四", host.text("tv_name", 2));
        assertEquals(1, host.count("iv_select"));

        host.back();
        host.tap("withdrawal");
        // The withdrawal screen preselects the default account.
        assertEquals("li4@example.com", host.text("tv_name"));
        host.tap("rl_right");
        // The chooser opened by rl_right has no edit buttons; picking its first row selects the
        // phone account.
        assertFalse(host.has("tv_edit"));
        host.tap("ll_content", 1);
        assertEquals("WithdrawalActivity", host.title());
        assertEquals("13800000001", host.text("tv_name"));
    }

    @Test
    public void topUpMakesTheOrderAndAlipayAndWechatLeaveItUnpaid() {
        login("13800000001", "123456");
        host.tap("mine_tab");
        host.tap("charge");
        typeAndTap("et_account", "50", "btn_save");
        // The amount is confirmed in a dialog before any order is made.
        assertEquals("dialog ShowPayTDialog over TopUpActivity", host.title());
        host.tap("tv_ok");

        assertEquals("PayActivity", host.title());
        assertEquals("支付¥50.00", host.text("tv_pay"));
        // A top-up cannot be paid from the balance it fills, so that option is absent.
        assertFalse(host.has("rl_balance"));
        List<JsonObject> made = AppHost.server().orders(10001, "cash");
        assertEquals(1, made.size());
        assertEquals(50.0, made.get(0).get("amount").getAsDouble(), 0.001);
        // The top-up is a cash order with actionType 1 and the typed amount.
        assertEquals(1, made.get(0).get("actionType").getAsInt());

        // Neither the first pay tap nor the WeChat one pays: the screen stays, the order keeps
        // status 0 and the deposit stays at 500.0.
        host.tap("tv_pay");
        host.tap("rl_wechat");
        host.tap("tv_pay");
        assertEquals("PayActivity", host.title());
        assertEquals(0, AppHost.server().orders(10001, "cash").get(0).get("status").getAsInt());
        assertEquals(500.0, AppHost.server().user(10001).get("deposit").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawalMovesTheAmountFromDepositToFrozen() {
        login("13800000001", "123456");
        host.tap("mine_tab");
        host.tap("withdrawal");
        assertEquals("13800000001", host.text("tv_name"));
        assertEquals("当前余额500.0元", host.text("tv_current_balance"));
        // btn_save opens a first dialog that tv_ok confirms, and the ToWithdrawalDialog follows
        // with a second tv_ok.
        typeAndTap("et_account", "120.5", "btn_save");
        host.tap("tv_ok");
        assertEquals("dialog ToWithdrawalDialog over WithdrawalActivity", host.title());
        assertEquals("提现金额：¥120.5", host.text("tv_price"));
        assertEquals("提现账户：13800000001", host.text("tv_account"));
        host.tap("tv_ok");

        assertEquals("提交成功", host.lastToast());
        // The amount leaves the deposit and is frozen: 500.0 − 120.5 = 379.5, with 120.5 frozen.
        assertEquals("当前余额379.5元", host.text("tv_current_balance"));
        JsonObject user = AppHost.server().user(10001);
        assertEquals(379.5, user.get("deposit").getAsDouble(), 0.001);
        assertEquals(120.5, user.get("frozen").getAsDouble(), 0.001);
        host.back();
        // Mine shows the same two figures after going back.
        assertEquals("379.5", host.text("tv_balance"));
        assertEquals("120.5", host.text("tv_frozen"));
    }

    @Test
    public void allBalancesListEveryUserAndSearchByAccount() {
        openMine("13800000002", "admin123", "查看余额");
        assertEquals("UserMoneyListActivity", host.title());
        assertEquals(2, host.count("tv_account"));
        // The second row shows the three balances of one user to two decimals.
        assertEquals("取现余额：2000.00    消费余额：0.00    投资余额：300.00", host.text("tv_balance", 2));
        // Searching with a part of the account number finds 13800000001 only.
        typeAndTap("et_search", "0001", "tv_search");
        assertEquals(1, host.count("tv_account"));
        assertEquals("账户号：13800000001", host.text("tv_account"));
        typeAndTap("et_search", "999", "tv_search");
        // An empty result leaves no rows and shows the no_data view.
        assertEquals(0, host.count("tv_account"));
        assertTrue(host.has("no_data"));
    }

    /** With 21 users the balances take two pages; a failed second page is asked for again on the next pull. */
    @Test
    public void balancesLoadAFailedPageAgainOnTheNextPullUp() {
        // A fresh host opens on a dialog that tv_ok closes; the role-three test does the same
        // after a restart.
        host.tap("tv_ok");
        // Registers 19 numbers, 13900000110 through 13900000128, which with the two seeded users
        // makes 21.
        for (int i = 10; i < 29; i++) {
            host.tap("toolbar_right");
            host.type("et_phone", "139000001" + i);
            host.tap("tv_verification_code");
            // The SMS code is read from the server for each number.
            host.type("et_phone_verification_code", AppHost.server().smsCode("139000001" + i));
            typeAndTap("et_password", "abc123", "btn_phone_confirm");
        }
        // Restarting drops the last registered session before the second account logs in.
        host.restart();
        openMine("13800000002", "admin123", "查看余额");
        String route = "GET api/users/balance";
        int loads = AppHost.server().served(route);
        // Only the next balance request fails.
        AppHost.server().failNext(route);
        // Pulls up at most eight times until one more request arrives, which is the failed one.
        for (int i = 0; i < 8 && AppHost.server().served(route) == loads; i++) {
            host.drag("recyclerView", -1500, 1);
        }
        assertEquals(loads + 1, AppHost.server().served(route));
        // Further pulls must ask for the failed page again, which ends with the last registered
        // number.
        for (int i = 0; i < 8 && !host.screen().contains("13900000128"); i++) {
            host.drag("recyclerView", -1500, 1);
        }
        assertTrue(host.screen().contains("账户号：13900000128"));
    }

    /** After a new start in save-money mode, role 3's list is built for the user the server sent. */
    @Test
    public void roleThreeListAfterANewStartOpensTheBalancesAndSettings() {
        login("13800000002", "admin123");
        host.tap("mine_tab");
        host.tap("tv_way");
        // Restarting keeps the save-money mode chosen by the tv_way tap, so Mine opens on role
        // three's list.
        host.restart();
        host.tap("tv_ok");
        host.tap("mine_tab");
        // Role three's list has seven entries, including Settings and the all-balances row.
        assertEquals(7, host.count("tvFunctionName"));
        host.tapText("设置", 1);
        assertEquals("SettingActivity", host.title());
        host.back();
        host.tapText("查看余额", 1);
        assertEquals("UserMoneyListActivity", host.title());
    }

    @Test
    public void buyOutPriceStepsByOneFromTwoUpByATenthBelowAndNeverAboveTheOrderPrice() {
        openInterests();
        host.tap("tv_to_price");
        // Above 2 the price steps by one: 16 + 1 = 17, then two steps down give 15.
        host.tap("add");
        assertEquals("17.0", host.text("et_price"));
        host.tap("redruction");
        host.tap("redruction");
        assertEquals("15.0", host.text("et_price"));
        // A price above the order price is refused: the screen stays and product 201 keeps 16.0.
        typeAndTap("et_price", "24.5", "sure");
        assertEquals("买断价格不能高于市面价", host.lastToast());
        assertEquals("ChangeBuyoutActivity", host.title());
        assertEquals(16.0, sellPrice(201), 0.001);

        // Saving 1.5 returns to the interests screen, so the price page is opened again.
        typeAndTap("et_price", "1.5", "sure");
        host.tap("tv_to_price");
        host.tap("add");
        // Below 2 the steps are tenths: 1.5 + 0.1 = 1.6, then two steps down give 1.4. The text is
        // parsed and compared with a tolerance because tenths stepped in double arithmetic need
        // not print as tidy decimals.
        assertEquals(1.6, Double.parseDouble(host.text("et_price")), 0.0001);
        host.tap("redruction");
        host.tap("redruction");
        assertEquals(1.4, Double.parseDouble(host.text("et_price")), 0.0001);
    }

    @Test
    public void pricesAreClampedToEachProductsRange() {
        openInterests();
        host.tap("tv_g_price");
        // A price applied with tv_ok is clamped to the product's range: 100 becomes 24.0, 5
        // becomes 11.0 and 12.5 stays.
        typeAndTap("et_price", "100", "tv_ok");
        assertEquals("24.0", host.text("et_price", 2));
        typeAndTap("et_price", "5", "tv_ok");
        assertEquals("11.0", host.text("et_price", 2));
        typeAndTap("et_price", "12.5", "tv_ok");
        assertEquals("12.5", host.text("et_price", 2));
        // add_all moves the row to its upper bound and redruction_all to its lower bound.
        typeAndTap("et_price", "20", "add_all");
        assertEquals("24.0", host.text("et_price", 2));
        host.tap("redruction_all");
        assertEquals("11.0", host.text("et_price", 2));
        // At the floor a step down stays at 11.0, and a step up gives 12.0.
        host.tap("redruction");
        assertEquals("11.0", host.text("et_price", 2));
        host.tap("add");
        assertEquals("12.0", host.text("et_price", 2));

        // The row's edit dialog refuses out-of-range values instead of clamping them: 30 shows the
        // range prompt, 10 keeps the dialog open, and 20 is accepted.
        host.tap("et_price", 2);
        assertEquals("dialog ShowEditDialog over GProductPriceActivity", host.title());
        typeAndTap("et_price", "30", "tv_ok");
        assertEquals("请输入价格( ¥11.0 - ¥24.0 )", host.lastToast());
        typeAndTap("et_price", "10", "tv_ok");
        assertEquals("dialog ShowEditDialog over GProductPriceActivity", host.title());
        typeAndTap("et_price", "20", "tv_ok");
        assertEquals("GProductPriceActivity", host.title());
        assertEquals("20.0", host.text("et_price", 2));
        host.tap("tv_to_price");
        assertEquals(20.0, sellPrice(201), 0.001);
    }

    @Test
    public void withdrawalIsRefusedWhenEmptyZeroOrAboveTheDeposit() {
        login("13800000001", "123456");
        host.tap("mine_tab");
        host.tap("withdrawal");
        host.tap("btn_save");
        assertEquals("请输入提现金额", host.lastToast());
        typeAndTap("et_account", "0", "btn_save");
        assertEquals("请输入正确金额", host.lastToast());
        // 500.01 is just above the 500.0 deposit.
        typeAndTap("et_account", "500.01", "btn_save");
        assertEquals("金额不够", host.lastToast());
        // A lone dot is not read as an amount.
        typeAndTap("et_account", ".", "btn_save");
        assertEquals("请输入正确金额", host.lastToast());
        assertEquals("WithdrawalActivity", host.title());

        host.tap("tv_all_balance");
        // tv_all_balance fills in the whole deposit.
        assertEquals("500.0", host.text("et_account"));
        host.tap("btn_save");
        host.tap("tv_cancel");
        // Cancelling the confirmation creates no cash order.
        assertTrue(AppHost.server().orders(10001, "cash").isEmpty());
        host.tap("btn_save");
        host.tap("tv_ok");
        host.tap("tv_ok");
        JsonObject user = AppHost.server().user(10001);
        // Withdrawing everything leaves a deposit of 0.0 and freezes all 500.0.
        assertEquals(0.0, user.get("deposit").getAsDouble(), 0.001);
        assertEquals(500.0, user.get("frozen").getAsDouble(), 0.001);
    }
}
