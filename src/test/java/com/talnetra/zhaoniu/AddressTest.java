/*
 * Tests the address book through the same host: the list screen, the add and edit form, picking an
 * address for an order and the three-level region picker. Account 10001 starts with one default
 * address and account 10002 with none, and each test checks both the screen and what the server
 * saved. Districts are loaded from the server per city, and failNext makes one such request fail
 * to show what the picker and form keep.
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

/** Delivery addresses: list, add, edit, pick for an order; the form's checks and the region picker. */
public class AddressTest extends HostTest {

    private void openAddresses(String phone, String password) {
        login(phone, password);
        host.tap("mine_tab");
        host.tapText("地址管理", 1);
        assertEquals("AddressManagementActivity", host.title());
    }

    private boolean rowShown(String text) {
        // Looks for a picker row with exactly this text, quoted as the screen dump shows it.
        return host.screen().contains("CheckedTextView \"" + text + "\"");
    }

    @Test
    public void listShowsTheAddressesWithTheDefaultMarked() {
        openAddresses("13800000001", "123456");
        // rl_select counts the rows in the list, and iv_select counts the rows marked as default.
        assertEquals(1, host.count("rl_select"));
        assertEquals("收货人：小朝", host.text("tv_name"));
        assertEquals("联系电话：13800000001", host.text("tv_phone"));
        assertEquals("收货地址：科技园南路1号", host.text("tv_address"));
        assertEquals(1, host.count("iv_select"));
        assertFalse(host.has("no_data"));
    }

    @Test
    public void addFromTheEmptyListSavesToTheServerAndReloadsTheList() {
        openAddresses("13800000002", "admin123");
        assertTrue(host.has("no_data"));
        assertEquals(0, host.count("rl_select"));

        host.tap("ll_add_address");
        host.type("et_name", "王五");
        host.type("et_phone", "13911112222");
        host.tap("add_address");
        // Submitting the picker without moving it takes its first province, city and district.
        host.tap("btnSubmit");
        assertEquals("广东省广州市天河区", host.text("add_address"));
        host.type("et_address", "体育西路3号");
        // Marks the new address as default, checked below through isDefault 1 and the single
        // iv_select.
        host.tap("ll_select_default");
        host.tap("tv_save_address");

        assertEquals("添加成功", host.lastToast());
        assertEquals("AddressManagementActivity", host.title());
        assertFalse(host.has("no_data"));
        assertEquals("收货人：王五", host.text("tv_name"));
        assertEquals(1, host.count("iv_select"));
        List<JsonObject> saved = AppHost.server().addresses(10002);
        assertEquals(1, saved.size());
        // The saved district is stored by its code, not by its name.
        assertEquals("440106", saved.get(0).get("districtId").getAsString());
        assertEquals(1, saved.get(0).get("isDefault").getAsInt());
    }

    @Test
    public void editOpensTheAddressFilledInAndSavesTheChange() {
        openAddresses("13800000001", "123456");
        host.tap("tv_editor_address");
        assertEquals("ChooseAddressActivity", host.title());
        assertEquals("小朝", host.text("et_name"));
        assertEquals("13800000001", host.text("et_phone"));
        assertEquals("广东省深圳市南山区", host.text("add_address"));
        assertEquals("科技园南路1号", host.text("et_address"));

        host.type("et_name", "小朝二");
        host.type("et_address", "科技园南路2号");
        host.tap("tv_save_address");

        assertEquals("修改成功", host.lastToast());
        assertEquals("AddressManagementActivity", host.title());
        assertEquals(1, host.count("rl_select"));
        assertEquals("收货人：小朝二", host.text("tv_name"));
        assertEquals("收货地址：科技园南路2号", host.text("tv_address"));
        // the address stays the default and keeps its region
        assertEquals(1, host.count("iv_select"));
        JsonObject saved = AppHost.server().addresses(10001).get(0);
        // The district code is unchanged because the picker was not reopened during the edit.
        assertEquals("440305", saved.get("districtId").getAsString());
        assertEquals(1, saved.get("isDefault").getAsInt());
    }

    @Test
    public void pickFromTheOrderConfirmationReturnsTheChosenAddress() {
        login("13800000001", "123456");
        host.tap("rl_all");
        host.tap("tv_detail");
        host.tap("buy_now");
        assertEquals("BuyProductActivity", host.title());
        // The order screen starts with the default address, region and street joined into one
        // line.
        assertEquals("广东省深圳市南山区科技园南路1号", host.text("tv_address"));

        // Opened from the order, the address list acts as a picker.
        host.tap("rl_add_address");
        assertEquals("AddressManagementActivity", host.title());
        host.tap("ll_add_address");
        host.type("et_name", "李四");
        host.type("et_phone", "13911112222");
        host.tap("add_address");
        host.tap("btnSubmit");
        host.type("et_address", "文三路5号");
        host.tap("tv_save_address");
        assertEquals(2, host.count("rl_select"));

        // Tapping the second row returns it to the order screen instead of opening it for editing.
        host.tap("rl_select", 2);
        assertEquals("BuyProductActivity", host.title());
        assertEquals("广东省广州市天河区文三路5号", host.text("tv_address"));
    }

    @Test
    public void eachMissingOrWrongFieldIsRefusedWithItsToast() {
        openAddresses("13800000001", "123456");
        host.tap("ll_add_address");
        // Fields are checked in form order and the first failure stops the save, so each fill
        // moves on to the next message.
        host.tap("tv_save_address");
        assertEquals("请填写您的姓名", host.lastToast());
        host.type("et_name", "李四");
        host.tap("tv_save_address");
        assertEquals("请输入您的手机号", host.lastToast());
        host.type("et_phone", "23911112222");
        host.tap("tv_save_address");
        assertEquals("手机号不正确", host.lastToast());
        host.type("et_phone", "13911112222");
        host.tap("tv_save_address");
        assertEquals("请选择收货地址", host.lastToast());
        host.tap("add_address");
        // Cancelling the picker leaves the region unset, so the same message comes back.
        host.tap("btnCancel");
        host.tap("tv_save_address");
        assertEquals("请选择收货地址", host.lastToast());
        host.tap("add_address");
        host.tap("btnSubmit");
        host.tap("tv_save_address");
        assertEquals("请填写详情收货地址", host.lastToast());

        assertEquals("ChooseAddressActivity", host.title());
        // No refused form reached the server; account 10001 still has only its first address.
        assertEquals(1, AppHost.server().addresses(10001).size());
    }

    @Test
    public void changingTheProvinceReloadsTheCitiesAndTheCityTheDistricts() {
        openAddresses("13800000001", "123456");
        host.tap("ll_add_address");
        host.tap("add_address");
        // The picker opens on the first province with its first city and that city's districts
        // loaded.
        assertTrue(rowShown("广州市市") && rowShown("天河区区"));

        host.tapText("浙江省省", 1);
        assertTrue(rowShown("杭州市市") && rowShown("宁波市市"));
        // Changing the province replaces the city list and loads the districts of the new first
        // city.
        assertFalse(rowShown("广州市市"));
        assertTrue(rowShown("西湖区区") && rowShown("上城区区"));

        host.tapText("宁波市市", 1);
        assertTrue(rowShown("海曙区区") && rowShown("鄞州区区"));
        assertFalse(rowShown("西湖区区"));

        host.tapText("鄞州区区", 1);
        host.tap("btnSubmit");
        assertEquals("浙江省宁波市鄞州区", host.text("add_address"));
        // reopened (it starts again from the first province) and cancelled: the pick stays
        host.tap("add_address");
        host.tap("btnCancel");
        host.type("et_name", "李四");
        host.type("et_phone", "13911112222");
        host.type("et_address", "中山路8号");
        host.tap("tv_save_address");
        // Index 1 is the new address, after the existing default one.
        JsonObject saved = AppHost.server().addresses(10001).get(1);
        // Codes are saved for all three levels of the submitted region, not of the one the picker
        // showed when reopened.
        assertEquals("330000", saved.get("provinceId").getAsString());
        assertEquals("330200", saved.get("cityId").getAsString());
        assertEquals("330212", saved.get("districtId").getAsString());
    }

    @Test
    public void aCityWhoseDistrictsDidNotComeIsConfirmedWithoutThem() {
        openAddresses("13800000001", "123456");
        host.tap("ll_add_address");
        // failNext fails only the next request that matches this route pattern.
        AppHost.server().failNext("GET api/area/district/{cid}");
        host.tap("add_address");
        host.tap("btnSubmit");
        assertEquals("ChooseAddressActivity", host.title());
        // With no districts loaded, submitting takes the province and city alone.
        assertEquals("广东省广州市", host.text("add_address"));
        // another city whose districts did not come does not keep the previous city's
        host.tap("add_address");
        assertTrue(rowShown("天河区区"));
        AppHost.server().failNext("GET api/area/district/{cid}");
        host.tapText("深圳市市", 1);
        // The failed load clears the district list instead of keeping the previous city's
        // districts.
        assertFalse(rowShown("天河区区"));
        host.tap("btnSubmit");
        assertEquals("广东省深圳市", host.text("add_address"));
    }
}
