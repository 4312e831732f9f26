/*
 * Drives the buying side of the app as user 10001: cart, order confirmation, the three payment
 * methods, the order lists by status, evaluations and cancelling. Tests reach the shop through
 * shop(), build a cart with fillCart() or buy one product with buyNow(), then check the screen and
 * the server's cart, transaction orders, addresses and deposit. The order status values checked
 * are 0 for unpaid, 1 for paid, 3 after an evaluation and −1 after cancelling. The deposit starts
 * at 500.0, so paid totals can be read off it. A product's price at 国贸店 follows from the totals:
 * 美式咖啡 is 18.0 and 拿铁 22.0, and 望京店's 美式咖啡 is 16.0.
 */
package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnetra.zhaoniu.host.AppHost;
import com.talnetra.zhaoniu.host.HostTest;

import java.util.List;

import org.junit.Test;

/**
 * Cart, order confirmation, payment, orders and evaluations; then the cart's total and selection,
 * the order total, a payment refused for a short balance and cancelling.
 */
public class OrderTest extends HostTest {

    private static final int USER = 10001;
    /**
     * Route key of the order list used by 已提交 and 待确定; its served() count shows how many pages
     * were asked for.
     */
    private static final String LIST = "GET api/transactions/usertrans";

    /** Logs in and switches to the mode with the cart, where the shop's products open to buy. */
    private void shop() {
        login("13800000001", "123456");
        // tv_switch is tapped twice here; MoneyTest's member order taps it once and lands on
        // member products.
        host.tap("tv_switch");
        host.tap("tv_switch");
    }

    /** From the shop list: opens the n-th product of a shop. */
    private void product(String shop, int n) {
        host.tapText(shop, 1);
        // n counts the shop's products from 1 in the order they are listed.
        host.tap("tv_detail", n);
        assertEquals("ProductDetailsActivity", host.title());
    }

    /**
     * The cart of 国贸店 美式咖啡 ×2 and 拿铁, 望京店 (牛管家的)美式咖啡, and with mall 国贸店's 耶加雪菲挂耳咖啡;
     * ends on the cart.
     */
    private void fillCart(boolean mall) {
        shop();
        product("街角咖啡·国贸店", 1);
        // One add takes the first product from 1 to 2.
        host.tap("product_number_add");
        host.tap("add_shop_car");
        host.back();
        host.tap("tv_detail", 2);
        host.tap("add_shop_car");
        host.back();
        host.back();
        product("街角咖啡·望京店", 1);
        host.tap("add_shop_car");
        host.back();
        host.back();
        // The mall item sits in its own cart group apart from the coffee, which the cart test
        // relies on.
        if (mall) {
            host.tap("g_tab");
            host.tapText("街角咖啡·国贸店", 1);
            host.tap("ll_all");
            host.tap("add_shop_car");
            host.back();
            host.back();
        }
        host.tap("cart_tab");
    }

    /** Buys the product on screen now, to the pay screen. */
    private void buyNow() {
        host.tap("buy_now");
        assertEquals("BuyProductActivity", host.title());
        host.tap("buy_now");
        assertEquals("PayActivity", host.title());
    }

    private void payByBalance() {
        host.tap("rl_balance");
        host.tap("tv_pay");
    }

    private void openOrders() {
        host.tap("mine_tab");
        host.tapText("我的订单", 1);
        assertEquals("OrderDetailsActivity", host.title());
    }

    private static int cartCount(int productId) {
        // Returns 0 when the product has no cart line, so a deleted line and a missing line look
        // the same.
        for (JsonObject line : AppHost.server().cart(USER)) {
            if (line.get("productId").getAsInt() == productId) {
                return line.get("count").getAsInt();
            }
        }
        return 0;
    }

    private static List<JsonObject> orders() {
        return AppHost.server().orders(USER, "transaction");
    }

    private static JsonObject lastOrder() {
        List<JsonObject> all = orders();
        // Orders come back in creation order, so the last one is the newest.
        return all.get(all.size() - 1);
    }

    private static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    private static double deposit() {
        return AppHost.server().user(USER).get("deposit").getAsDouble();
    }

    @Test
    public void cartSelectsChangesCountsDeletesAndChecksOut() {
        fillCart(true);
        // by shop, and a shop's mall items apart from its coffee
        assertEquals("共 4 件", host.text("cart_num"));
        assertEquals("街角咖啡·国贸店", host.text("tv_shop_name", 2));
        assertEquals("耶加雪菲挂耳咖啡", host.text("tv_content_name", 3));
        host.tap("iv_select", 2);
        // Two 美式咖啡 at 18.0 make 36.00; one more makes 54.00, and the server's count follows each
        // change.
        assertEquals("¥36.00", host.text("tv_all_price"));
        host.tap("product_number_add", 1);
        assertEquals("3", host.text("product_detail_number", 1));
        assertEquals("¥54.00", host.text("tv_all_price"));
        assertEquals(3, cartCount(101));
        host.tap("product_number_less", 1);
        assertEquals("¥36.00", host.text("tv_all_price"));
        assertEquals(2, cartCount(101));

        host.tap("tv_pay");
        assertEquals("BuyProductActivity", host.title());
        assertEquals("x2", host.text("product_detail_number"));
        host.back();
        host.tap("iv_select", 4);
        host.tap("tv_pay");
        // Coffee and mall items cannot be checked out together, so the screen stays on the cart.
        assertEquals("咖啡产品与商场产品要分开支付", host.lastToast());
        assertEquals("MainActivity", host.title());
        host.tap("iv_select", 2);
        host.tap("tv_pay");
        // With the coffee unselected, the mall item alone checks out.
        assertEquals("BuyProductActivity", host.title());
        assertEquals("耶加雪菲挂耳咖啡", host.text("tv_content_name"));
        host.back();

        // edit mode: 耶加雪菲 is still selected, with 拿铁 two go at once, then 美式咖啡 alone
        host.tap("tv_editor");
        host.tap("iv_select", 3);
        host.tap("tv_delete");
        assertEquals("共 2 件", host.text("cart_num"));
        // Products 102 and 104 are the two lines deleted together.
        assertEquals(0, cartCount(102) + cartCount(104));
        host.tap("iv_select", 2);
        host.tap("tv_delete");
        assertEquals("共 1 件", host.text("cart_num"));
        assertEquals("牛管家的美式咖啡", host.text("tv_content_name"));
        assertEquals(1, AppHost.server().cart(USER).size());
    }

    /** A count change that the server refused: the row shows the count it kept, the total stays. */
    @Test
    public void failedCountChangeShowsTheCountTheServerKept() {
        fillCart(false);
        host.tap("iv_select", 2);
        // Only the next count update is refused.
        AppHost.server().failNext("PUT api/CartProducts/{id}");
        host.tap("product_number_add", 1);
        // The row keeps the count the server still holds, 2, and the total stays at 36.00.
        assertEquals("2", host.text("product_detail_number", 1));
        assertEquals("¥36.00", host.text("tv_all_price"));
        assertEquals(2, cartCount(101));
    }

    @Test
    public void confirmationTakesAnotherAddressAndSubmitsTheShownOrder() {
        shop();
        product("街角咖啡·国贸店", 1);
        host.tap("product_number_add");
        host.tap("buy_now");
        assertEquals("BuyProductActivity", host.title());
        // Confirmation starts on the seeded default address.
        assertEquals("广东省深圳市南山区科技园南路1号", host.text("tv_address"));
        assertEquals("x2", host.text("product_detail_number"));
        assertEquals("¥36.00", host.text("tv_all_price"));

        host.tap("rl_add_address");
        assertEquals("AddressManagementActivity", host.title());
        host.tap("ll_add_address");
        host.type("et_name", "老王");
        host.type("et_phone", "13900000009");
        host.tap("add_address");
        host.tapText("确定", 1);
        host.type("et_address", "文三路5号");
        host.tap("tv_save_address");
        // The new address is the second row, and picking it returns to confirmation with it filled
        // in.
        host.tap("rl_select", 2);
        assertEquals("BuyProductActivity", host.title());
        assertEquals("广东省广州市天河区文三路5号", host.text("tv_address"));
        // self-pickup on and off again: delivered to the picked address
        host.tap("iv_select");
        host.tap("iv_select");
        host.tap("buy_now");

        assertEquals("PayActivity", host.title());
        assertEquals("支付¥36.00", host.text("tv_pay"));
        JsonObject order = lastOrder();
        assertEquals(36.0, order.get("amount").getAsDouble(), 0.001);
        // isOutSell 1 marks delivery, and the address sent is the newest one.
        assertEquals(1, order.get("isOutSell").getAsInt());
        List<JsonObject> addresses = AppHost.server().addresses(USER);
        assertEquals(addresses.get(addresses.size() - 1).get("id").getAsInt(), order.get("deliverAddressId").getAsInt());
        JsonObject line = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals(101, line.get("productId").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
    }

    @Test
    public void payByWechatAlipayAndBalance() {
        shop();
        product("街角咖啡·国贸店", 1);
        buyNow();
        host.tap("rl_wechat");
        host.tap("tv_pay");
        // Without WeChat installed the app stops before asking the server to sign.
        assertEquals("系统未检测到微信，请安装微信后重试", host.lastToast());
        assertEquals(0, AppHost.server().served("POST api/payment/wechatsign"));

        // Makes an app for the alipays scheme available so that the Alipay path runs.
        host.install("alipays");
        host.tap("rl_alipay");
        host.tap("tv_pay");
        // PayTask answers on a thread of its own
        for (int i = 0; i < 100 && !"用户中途取消".equals(host.lastToast()); i++) {
            // Polls up to 100 times with 20 ms between, about two seconds, running the host's
            // pending work each time.
            sleep(20);
            host.settle();
        }
        assertEquals("用户中途取消", host.lastToast());
        // One sign request was made, but cancelling leaves the order unpaid on the pay screen.
        assertEquals(1, AppHost.server().served("POST api/payment/sign"));
        assertEquals("PayActivity", host.title());
        assertEquals(0, status(lastOrder()));

        payByBalance();
        assertEquals("支付成功", host.lastToast());
        assertEquals(1, status(lastOrder()));
        // Balance payment takes the 18.0 price: 500.0 − 18.0 = 482.0.
        assertEquals(482.0, deposit(), 0.001);
        host.back();
        host.back();
        host.tap("mine_tab");
        assertEquals("482.0", host.text("tv_balance"));
    }

    @Test
    public void ordersByStatusPagedPaidAndBoughtAgain() {
        shop();
        product("街角咖啡·望京店", 1);
        buyNow();
        host.back();
        host.back();
        host.back();
        product("街角咖啡·国贸店", 1);
        // Ten unpaid 国贸店 orders follow the one 望京店 order, so it is the oldest of eleven unpaid
        // orders.
        for (int i = 0; i < 10; i++) {
            buyNow();
            host.back();
        }
        // a paid order of two products, from the cart
        host.tap("add_shop_car");
        host.back();
        host.tap("tv_detail", 2);
        host.tap("add_shop_car");
        host.tap("goto_shop_car");
        host.tap("iv_select", 1);
        host.tap("tv_pay");
        host.tap("buy_now");
        payByBalance();

        openOrders();
        // 已提交: ten a page, the oldest (望京店's) on the next page
        assertEquals("已提交", host.text("tvStatus", 1));
        int loads = AppHost.server().served(LIST);
        // At most eight pulls; the 望京店 order appears only when the second page arrives, which is
        // exactly one more request.
        for (int i = 0; i < 8 && !host.screen().contains("牛管家的"); i++) {
            host.drag("recyclerView", -1500, 1);
        }
        assertTrue(host.screen().contains("牛管家的"));
        assertEquals(loads + 1, AppHost.server().served(LIST));

        // the last row shown: 望京店's
        host.tapText("去支付", host.screen().split("\"去支付\"", -1).length - 1);
        assertEquals("PayActivity", host.title());
        assertEquals("支付¥16.00", host.text("tv_pay"));
        payByBalance();
        assertEquals("OrderDetailsActivity", host.title());
        // Paying it leaves the ten 国贸店 orders unpaid.
        assertEquals(10, countUnpaid());

        host.tapText("待确定", 1);
        // The first 再来一单 opens the shop page, while the second opens product page ZN-201.
        host.tapText("再来一单", 1);
        assertEquals("ShopDetailsMemberActivity", host.title());
        assertEquals("街角咖啡·国贸店", host.text("tv_detail_shop_name"));
        host.back();
        host.tapText("再来一单", 2);
        assertEquals("ProductDetailsActivity", host.title());
        assertEquals("产品编号ZN-201", host.text("tv_product_num"));
    }

    private static int countUnpaid() {
        int n = 0;
        for (JsonObject o : orders()) {
            // Status 0 is unpaid.
            n += status(o) == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        shop();
        product("街角咖啡·望京店", 1);
        buyNow();
        // All eleven orders are paid here, so they show under the paid tabs instead of 已提交.
        payByBalance();
        host.back();
        host.back();
        product("街角咖啡·国贸店", 1);
        for (int i = 0; i < 10; i++) {
            buyNow();
            payByBalance();
        }
        host.back();
        host.back();
        openOrders();
        // 待评价 and 待确定 list the eleven paid orders ten a page, 望京店's on the second page; the
        // pager holds the lists as 已提交, 待确定, 待评价, 已完成
        loadMoreAfterAFailure("待评价", "GET api/transactions/evaluatetrans", 3, 1);
        loadMoreAfterAFailure("待确定", LIST, 2, 2);
    }

    /**
     * Opens the tab, makes its first load-more fail, and pulls its list (the n-th) up until the
     * second page shows: 望京店's order is then shown that many times in all.
     */
    private void loadMoreAfterAFailure(String tab, String route, int list, int shown) {
        host.tapText(tab, 1);
        int loads = AppHost.server().served(route);
        AppHost.server().failNext(route);
        // Counts the order's occurrences in the screen text and pulls the n-th list up to eight
        // times until it reaches the expected number.
        for (int i = 0; i < 8 && host.screen().split("牛管家的", -1).length - 1 < shown; i++) {
            host.drag("recyclerView", -1500, list);
        }
        assertEquals(shown, host.screen().split("牛管家的", -1).length - 1);
        // Two requests: the failed page, then the same page asked for again.
        assertEquals(loads + 2, AppHost.server().served(route));
    }

    @Test
    public void evaluateAPaidOrderAndSeeItInTheProductsEvaluations() {
        shop();
        product("街角咖啡·国贸店", 1);
        buyNow();
        payByBalance();
        host.back();
        host.back();
        openOrders();
        host.tapText("待评价", 1);
        host.tapText("去评价", 1);
        assertEquals("GEvaluationActivity", host.title());
        assertEquals("街角咖啡·国贸店", host.text("tvStoreName"));
        host.tap("tv_ping");
        // An evaluation without text is refused.
        assertEquals("请输入评价内容", host.lastToast());
        host.tap("tv_3");
        host.tap("tv_2");
        host.type("et_ping", "奶泡不错，略苦");
        host.tap("tv_ping");
        assertEquals("评价成功", host.lastToast());
        assertEquals("OrderDetailsActivity", host.title());
        assertFalse(host.screen().contains("去评价"));
        // Evaluating moves the order to status 3 and removes its 去评价 button.
        assertEquals(3, status(lastOrder()));

        host.tapText("已完成", 1);
        host.tapText("再来一单", 1);
        host.tap("toolbar_right");
        assertEquals("GEvaluationDetailsActivity", host.title());
        assertEquals("奶泡不错，略苦", host.text("tv_content", 1));
        // The review stays listed after tv_2 and disappears after tv_3.
        host.tap("tv_2");
        assertEquals("奶泡不错，略苦", host.text("tv_content", 1));
        host.tap("tv_3");
        assertFalse(host.screen().contains("奶泡不错"));
    }

    @Test
    public void cartTotalFollowsTheSelectionAlsoAfterAReload() {
        fillCart(false);
        host.tap("iv_select", 1);
        // The first box selects the whole 国贸店 group: 36 + 22 = 58.00; dropping 拿铁 leaves 36.00,
        // and selecting all gives 74.00.
        assertEquals("¥58.00", host.text("tv_all_price"));
        host.tap("iv_select", 3);
        assertEquals("¥36.00", host.text("tv_all_price"));
        host.tap("iv_select_all");
        assertEquals("¥74.00", host.text("tv_all_price"));
        host.tap("iv_select_all");
        // An empty selection shows ¥0 without decimals.
        assertEquals("¥0", host.text("tv_all_price"));
        host.tap("iv_select_all");

        // adding from a product reloads the cart: nothing is selected any more
        host.tap("ll_to_product", 2);
        host.tap("add_shop_car");
        host.back();
        assertEquals("¥0", host.text("tv_all_price"));
        host.tap("tv_editor");
        host.tap("tv_delete");
        assertEquals("请选择要删除的商品", host.lastToast());
        // Deleting with nothing selected is refused, so all three lines stay on the server.
        assertEquals(3, AppHost.server().cart(USER).size());
        host.tap("tv_editor");
        host.tap("iv_select_all");
        // The added 拿铁 raises an existing line, so the total becomes 74 + 22 = 96.00 while the
        // cart still has three lines.
        assertEquals("¥96.00", host.text("tv_all_price"));
    }

    @Test
    public void orderTotalIsTheSumOfAllShopsAndWhatTheServerCharges() {
        fillCart(false);
        host.tap("iv_select_all");
        host.tap("tv_pay");
        // the second shop's row lies below the screen
        assertEquals(1, host.count("tv_shop_name"));
        assertEquals("¥74.00", host.text("tv_all_price"));
        // One tap turns self-pickup on: the order has isOutSell 0 and no delivery address.
        host.tap("iv_select");
        host.tap("buy_now");
        assertEquals("支付¥74.00", host.text("tv_pay"));
        JsonObject order = lastOrder();
        assertEquals(74.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(0, order.get("isOutSell").getAsInt());
        assertEquals(0, order.get("deliverAddressId").getAsInt());
        int items = 0;
        for (JsonElement e : order.getAsJsonArray("products")) {
            items += e.getAsJsonObject().get("quantity").getAsInt();
        }
        // Quantities sum to 2 + 1 + 1 = 4, and submitting empties the server's cart.
        assertEquals(4, items);
        assertEquals(0, AppHost.server().cart(USER).size());
    }

    @Test
    public void shortBalanceIsRefusedAndCancellingAsksFirst() {
        shop();
        host.tap("g_tab");
        host.tapText("街角咖啡·国贸店", 1);
        host.tapText("咖啡豆", 1);
        host.tap("ll_all");
        // Eight adds from 1 make nine bags; 522.00 / 9 = 58.00 each.
        for (int i = 0; i < 8; i++) {
            host.tap("product_number_add");
        }
        buyNow();
        assertEquals("支付¥522.00", host.text("tv_pay"));
        payByBalance();
        // 522.00 exceeds the 500.0 deposit, so the order stays unpaid and the deposit stays as it
        // was.
        assertEquals("余额不足，请先充值", host.lastToast());
        assertEquals("PayActivity", host.title());
        assertEquals(0, status(lastOrder()));
        assertEquals(500.0, deposit(), 0.001);

        host.back();
        host.back();
        host.back();
        openOrders();
        host.tapText("去支付", 1);
        host.tap("toolbar_right");
        assertEquals("dialog TitleDialog over PayActivity", host.title());
        // Cancelling asks first: declining keeps status 0, and confirming sets −1 and removes the
        // order's 去支付 button.
        host.tap("tv_cancel");
        assertEquals("PayActivity", host.title());
        assertEquals(0, status(lastOrder()));
        host.tap("toolbar_right");
        host.tap("tv_ok");
        assertEquals("取消成功", host.lastToast());
        assertEquals("OrderDetailsActivity", host.title());
        assertEquals(-1, status(lastOrder()));
        assertFalse(host.screen().contains("去支付"));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread keeps the interruption after the wait ends
            // early.
            Thread.currentThread().interrupt();
        }
    }
}
