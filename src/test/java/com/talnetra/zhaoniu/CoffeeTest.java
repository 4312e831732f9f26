/*
 * Tests the custom coffee recipe screens as the first account in save-money mode: choosing a
 * recipe, building one slot by slot or at random, adding value options and paying, and editing,
 * deleting and filtering saved recipes. Tests reach the recipe screens from the first shop's
 * custom entry or from the 省钱终端订单 row on Mine. pick drives each wheel picker: tap the field, drag
 * the wheel by whole rows, then confirm. The assertions read screen texts and toasts, and also the
 * server's orders and user record. On the weight wheels the chosen row n stands for 3n grams,
 * which the worked costs below rely on.
 */
package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talnetra.zhaoniu.host.AppHost;
import com.talnetra.zhaoniu.host.HostTest;
import com.talnetra.zhaoniu.ui.home.CoffeeChooseActivity;
import com.talnetra.zhaoniu.ui.home.CoffeeValueAddedActivity;
import com.talnetra.zhaoniu.ui.home.PayActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Custom coffee recipes: choose, create bean by bean, random, value-added and pay, manage; then the
 * weight bounds, the cost sum and the list filters. Seeded recipes of user 10001 (newest first in
 * lists): 7003 均衡 ¥10.50, 7002 苦 ¥6.30, 7001 酸 ¥10.20.
 */
public class CoffeeTest extends HostTest {

    /** Logs in in save-money mode (no cart tab) and opens the custom coffee of the first shop. */
    private void openChoose() {
        login("13800000001", "123456");
        saveMoneyMode();
        host.tap("rl_all", 1);
        host.tap("tv_to_custom");
    }

    private void saveMoneyMode() {
        // The switch toggles, so it is tapped only while the cart tab shows; a second call leaves
        // the mode as it is.
        if (host.has("cart_tab")) {
            host.tap("tv_switch");
        }
    }

    private void openManagement() {
        login("13800000001", "123456");
        saveMoneyMode();
        host.tap("mine_tab");
        host.tapText("省钱终端订单", 1);
    }

    /** Drags the open wheel up by this many rows. */
    private void wheel(int rows) {
        // Scales 50 by the display density to get a row's height in pixels; at density 2, for
        // example, a row is 100 px, so three rows is a 300 px drag.
        float rowHeight = 50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // The drag is negative, moving the wheel up, which advances it by that many rows from the
        // first.
        host.drag("pickerview", -Math.round(rows * rowHeight), 1);
    }

    /** Taps the view, picks the wheel's row (0 = first) and confirms. */
    private void pick(String id, int row) {
        host.tap(id);
        wheel(row);
        // tv_choose confirms the row the wheel stopped on.
        host.tap("tv_choose");
    }

    private List<String> rows(String id) {
        List<String> list = new ArrayList<>();
        // The host counts from 1 and only sees laid-out views, so the list holds the rows on
        // screen.
        for (int i = 1; i <= host.count(id); i++) {
            list.add(host.text(id, i));
        }
        return list;
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String s : items) {
            list.add(s);
        }
        return list;
    }

    @Test
    public void chooseScreenSaysNoRecipeIsChosen() {
        // A fresh choose screen shows the no-data view, and next is refused with a toast.
        openChoose();
        assertEquals("CoffeeChooseActivity", host.title());
        assertTrue(host.has("iv_no_data"));
        assertFalse(host.has("rl_info"));
        host.tap("next");
        assertEquals("请先选择配方", host.lastToast());
        assertEquals("CoffeeChooseActivity", host.title());
    }

    @Test
    public void createdRecipeShowsOnChooseScreen() {
        openChoose();
        host.tap("createPf");
        assertEquals("CoffeeEditActivity", host.title());
        // Row 1 of the taste wheel is 酸; the bean and weight wheels that follow list that taste's
        // choices.
        pick("taste1", 1); // 酸
        pick("dou1", 0); // 耶加雪菲 0.8
        assertEquals("耶加雪菲", host.text("dou1"));
        assertEquals("¥0.80", host.text("price1"));
        pick("num1", 3); // 9 g
        assertEquals("9", host.text("num1"));
        // 9 g at 0.8 gives ¥7.20; the second slot adds 6 × 0.35 = 2.10, making ¥9.30.
        assertEquals("咖啡豆成本: ¥7.20", host.text("tv_all_price"));
        pick("taste2", 3); // 苦
        pick("dou2", 1); // 意式拼配 0.35
        pick("num2", 2); // 6 g
        assertEquals("咖啡豆成本: ¥9.30", host.text("tv_all_price"));
        host.tap("btn_sure");
        assertEquals("添加配方成功", host.lastToast());
        assertEquals("CoffeeChooseActivity", host.title());
        assertEquals("当前配方口味：酸", host.text("tv_taste"));
        // The choose screen writes each slot as name, grams and price per gram, and its cost label
        // uses a full-width colon.
        assertEquals(list("耶加雪菲  9克  0.8元/克", "意式拼配  6克  0.35元/克"), list(host.text("tv1"), host.text("tv2")));
        assertFalse(host.has("tv3"));
        assertEquals("咖啡豆成本：¥9.30", host.text("tv_all_price"));
    }

    @Test
    public void randomRecipeFillsSlotsFromServer() {
        openChoose();
        host.tap("createPf");
        host.tap("btn_random");
        host.tap("tv_random");
        // Random asks for the taste first, then the number of kinds, each with its own toast.
        assertEquals("请选择口味", host.lastToast());
        pick("tv_taste", 2); // 苦
        assertEquals("苦", host.text("tv_taste"));
        host.tap("tv_random");
        assertEquals("请选择种类", host.lastToast());
        pick("tv_species", 2); // 4种
        assertEquals("4", host.text("tv_species"));
        host.tap("tv_random");
        assertEquals("CoffeeEditActivity", host.title());
        int grams = 0;
        BigDecimal cost = BigDecimal.ZERO;
        // With 4 kinds, slots 1 to 4 are filled and slots 5 and 6 must stay empty.
        for (int i = 1; i <= 6; i++) {
            String weight = host.text("num" + i);
            if (i > 4) {
                assertEquals("", host.text("dou" + i) + weight);
                continue;
            }
            assertFalse(host.text("dou" + i).isEmpty());
            if (i <= 3) {
                assertEquals("苦", host.text("taste" + i)); // the server puts the taste's beans first
            }
            grams += Integer.parseInt(weight);
            // Strips the leading ¥ from the price and multiplies it by the grams; BigDecimal keeps
            // the two-decimal cost exact.
            cost = cost.add(new BigDecimal(host.text("price" + i).substring(1)).multiply(new BigDecimal(weight)));
        }
        assertTrue(grams >= 12 && grams <= 18);
        // setScale(2) without a rounding mode works here because prices have two decimals and
        // weights are whole grams.
        assertEquals("咖啡豆成本: ¥" + cost.setScale(2), host.text("tv_all_price"));
        host.tap("btn_sure");
        assertEquals("CoffeeChooseActivity", host.title());
        assertTrue(host.has("tv4"));
        assertEquals("咖啡豆成本：¥" + cost.setScale(2), host.text("tv_all_price"));
        host.tap("choosePf"); // another recipe in its place: its own rows only
        // The new recipe is listed first, so 7003 moves to row 2.
        host.tap("iv_select", 2); // 7003
        host.tap("btn_choose");
        assertEquals("危地马拉  15克  0.6元/克", host.text("tv1"));
        // The new choice replaces all rows: tv3 from the four-slot random recipe must be gone.
        assertFalse(host.has("tv3"));
    }

    @Test
    public void valueAddedAndPayByBalanceOpenMyInterests() {
        openChoose();
        host.tap("choosePf");
        assertEquals("CoffeeManagementActivity", host.title());
        // Opened from the choose screen, management shows a choose button and no delete button.
        assertFalse(host.has("btn_delete"));
        host.tap("btn_choose");
        assertEquals("请选择配方", host.lastToast());
        host.tap("iv_select", 1); // 7003
        host.tap("btn_choose");
        assertEquals("CoffeeChooseActivity", host.title());
        assertEquals("咖啡豆成本：¥10.50", host.text("tv_all_price"));
        host.tap("next");
        assertEquals("CoffeeValueAddedActivity", host.title());
        assertEquals("订单总成本: ¥77.50", host.text("tv_all_price")); // (10.50 + 5) x 5
        host.tap("iv_select", 1); // 专属拉花 20
        host.tap("iv_select", 3); // 礼盒包装 30
        // Tapping 专属拉花 again turns it off, leaving 30 in value; the total is (10.50 + 5 + 30) × 5
        // = 227.50.
        host.tap("iv_select", 1); // off again
        assertEquals("增值成本: ¥30.00", host.text("tv_add_price"));
        assertEquals("订单总成本: ¥227.50", host.text("tv_all_price"));
        host.tap("iv_select_xu"); // auto-renew off
        host.tap("btn_pay");
        // Paying needs a name in et_name; without one a toast shows and the screen stays.
        assertEquals("请填写专属名称", host.lastToast());
        host.type("et_name", "晨光");
        host.tap("btn_pay");
        assertEquals("PayActivity", host.title());
        assertEquals("支付¥227.50", host.text("tv_pay"));
        // Opening the pay screen has already sent the order; the test reads the last investment
        // order of user 10001.
        List<JsonObject> orders = AppHost.server().orders(10001, "investment");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(7003, order.get("recipeId").getAsInt());
        assertEquals(0, order.get("renew").getAsInt());
        // Only the option still selected is sent.
        assertEquals(1, order.getAsJsonArray("coffees").size());
        assertEquals("礼盒包装", order.getAsJsonArray("coffees").get(0).getAsJsonObject().get("name").getAsString());
        host.tap("rl_balance");
        host.tap("tv_pay");
        assertEquals("支付成功", host.lastToast());
        assertEquals("MyInterestsActivity", host.title());
        // After a paid order none of the choose, value-added or pay screens stay in the activity
        // stack.
        for (Activity a : host.activities()) {
            assertFalse(a instanceof CoffeeChooseActivity || a instanceof CoffeeValueAddedActivity || a instanceof PayActivity);
        }
        // The user's deposit after the ¥227.50 balance payment.
        assertEquals(272.5, AppHost.server().user(10001).get("deposit").getAsDouble(), 0.001);
    }

    @Test
    public void manageEditsAndDeletesMyRecipes() {
        openManagement();
        assertEquals("CoffeeManagementActivity", host.title());
        // Opened from Mine, the list has no choose button.
        assertFalse(host.has("btn_choose"));
        assertEquals(list("¥10.50", "¥6.30"), rows("tv_price").subList(0, 2)); // the rows on screen
        host.tap("btn_edit");
        assertEquals("请选择配方编辑", host.lastToast());
        host.tap("iv_select", 2); // 7002: 曼特宁 6 g, 云南保山 6 g
        host.tap("btn_edit");
        assertEquals("CoffeeEditActivity", host.title());
        assertEquals("曼特宁", host.text("dou1"));
        assertEquals("咖啡豆成本: ¥6.30", host.text("tv_all_price"));
        // Row 4 is 12 g; the 6 extra grams at 0.6 add ¥3.60, so 6.30 becomes 9.90.
        pick("num1", 4); // 12 g
        assertEquals("咖啡豆成本: ¥9.90", host.text("tv_all_price"));
        host.tap("btn_sure");
        assertEquals("更新配方成功", host.lastToast());
        assertEquals("CoffeeManagementActivity", host.title());
        assertEquals(list("¥10.50", "¥9.90"), rows("tv_price").subList(0, 2));
        assertEquals("曼特宁  12克", host.text("dou1", 2));
        host.tap("btn_delete");
        assertEquals("请选择要删除的配方", host.lastToast());
        // Deletes row 1, 7003, leaving two recipes that both fit on screen.
        host.tap("iv_select", 1);
        host.tap("btn_delete");
        assertEquals("删除成功", host.lastToast());
        assertEquals(list("¥9.90", "¥10.20"), rows("tv_price"));
        host.tap("tv_find"); // read again from the server
        assertEquals(list("¥9.90", "¥10.20"), rows("tv_price"));
    }

    @Test
    public void weightsStayWithinThreeToEighteenGrams() {
        openChoose();
        host.tap("createPf");
        // Saving an empty recipe is refused: the total must be at least 3 g.
        host.tap("btn_sure");
        assertEquals("最小重量为3克", host.lastToast());
        assertEquals("CoffeeEditActivity", host.title());
        pick("dou1", 0); // the whole list: 耶加雪菲 0.8
        pick("num1", 5); // 15 g
        pick("dou2", 3); // 哥伦比亚 0.5
        // 15 + 6 = 21 g is over 18, so num2 is cleared and the cost stays at 15 × 0.8 = ¥12.00.
        pick("num2", 2); // 6 g: 21 in all
        assertEquals("咖啡豆最大为18g", host.lastToast());
        assertEquals("", host.text("num2"));
        assertEquals("咖啡豆成本: ¥12.00", host.text("tv_all_price"));
        pick("num1", 4); // 12 g
        pick("num2", 2); // 6 g: 18 in all
        assertEquals("6", host.text("num2"));
        // Raising slot 1 back to 15 would make 21 g again; the weight stays 12, so the cost is 12
        // × 0.8 + 6 × 0.5 = ¥12.60.
        pick("num1", 5); // 15 in place of 12: 21
        assertEquals("咖啡豆最大为18g", host.lastToast());
        assertEquals("12", host.text("num1"));
        assertEquals("咖啡豆成本: ¥12.60", host.text("tv_all_price"));
        host.tap("btn_sure");
        assertEquals("添加配方成功", host.lastToast());
        assertEquals(list("耶加雪菲  12克  0.8元/克", "哥伦比亚  6克  0.5元/克"), list(host.text("tv1"), host.text("tv2")));
    }

    @Test
    public void costIsTheSumOfPriceTimesWeight() {
        openChoose();
        host.tap("createPf");
        // Each slot gets 3 g; the totals grow by each bean's price × 3, e.g. 2.40 for 0.8, then
        // 2.70 more for 0.9.
        int[][] slots = {{1, 0}, {1, 1}, {2, 0}, {2, 2}, {3, 1}, {3, 2}}; // taste row, bean row
        String[] totals = {"2.40", "5.10", "6.60", "8.40", "9.45", "10.80"};
        for (int i = 0; i < 6; i++) {
            pick("taste" + (i + 1), slots[i][0]);
            pick("dou" + (i + 1), slots[i][1]);
            pick("num" + (i + 1), 1); // 3 g
            assertEquals("咖啡豆成本: ¥" + totals[i], host.text("tv_all_price"));
        }
        // A new taste clears slot 1's bean and weight: 10.80 − 2.40 = 8.40.
        pick("taste1", 3); // another taste empties the slot
        assertEquals("", host.text("dou1") + host.text("num1"));
        assertEquals("咖啡豆成本: ¥8.40", host.text("tv_all_price"));
        // Slot 6 held 1.35 (10.80 − 9.45), so clearing it leaves 7.05.
        pick("num6", 0); // 0 g empties the slot
        assertEquals("", host.text("taste6") + host.text("dou6"));
        assertEquals("咖啡豆成本: ¥7.05", host.text("tv_all_price"));
        // Slots 2 to 5 hold 3 g each; slot 2 going to 9 g gives 18 g in all and adds 6 × 0.9 =
        // 5.40, for 12.45.
        pick("num2", 3); // 肯尼亚AA 0.9: 3 g to 9 g, 18 in all
        assertEquals("咖啡豆成本: ¥12.45", host.text("tv_all_price"));
        host.tap("btn_sure");
        assertEquals("CoffeeChooseActivity", host.title());
        assertEquals("咖啡豆成本：¥12.45", host.text("tv_all_price"));
        // The saved recipe lists only the filled slots, so slots 2 to 5 show as tv1 to tv4.
        assertEquals(list("肯尼亚AA  9克  0.9元/克", "哥伦比亚  3克  0.5元/克", "危地马拉  3克  0.6元/克", "意式拼配  3克  0.35元/克"),
                list(host.text("tv1"), host.text("tv2"), host.text("tv3"), host.text("tv4")));
        assertFalse(host.has("tv5"));
    }

    @Test
    public void filterByTasteAndPriceRange() {
        openManagement();
        // 均衡 matches only 7003.
        pick("tv_taste", 1); // 均衡
        host.tap("tv_find");
        assertEquals(list("¥10.50"), rows("tv_price"));
        // A low bound of 10.3 with taste 苦 excludes 7002 at 6.30, so nothing is listed.
        host.type("et_low_price", "10.3");
        pick("tv_taste", 2); // 苦: nothing matches
        host.tap("tv_find");
        assertEquals(list(), rows("tv_price"));
        assertTrue(host.has("no_data"));
        host.tap("tv_clean");
        // tv_clean resets the taste and the low price; the later full list shows it clears the
        // high price too.
        assertEquals("", host.text("tv_taste") + host.text("et_low_price"));
        host.type("et_low_price", "10");
        host.tap("tv_find");
        assertEquals(list("¥10.50", "¥10.20"), rows("tv_price"));
        host.type("et_high_price", "10.3");
        host.tap("tv_find");
        assertEquals(list("¥10.20"), rows("tv_price"));
        // With no low bound, only the high bound of 10.3 applies, keeping 6.30 and 10.20, newest
        // first.
        host.type("et_low_price", "");
        host.tap("tv_find");
        assertEquals(list("¥6.30", "¥10.20"), rows("tv_price"));
        host.tap("tv_clean");
        host.tap("tv_find");
        assertFalse(host.has("no_data"));
        assertEquals(list("¥10.50", "¥6.30"), rows("tv_price").subList(0, 2)); // the rows on screen
    }
}
