/*
 * Drives the app through a test host that taps views by id or text, types into fields and reads
 * titles, toasts and texts, then checks the app's stored settings and the records held by the
 * host's server. Tests that do not start with login tap tv_ok first to get past the start-up
 * consent dialog to the login screen. The helpers open the settings screen and fill the reset or
 * register form, taking the SMS code from the server when none is given.
 */
package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.host.AppHost;
import com.talnetra.zhaoniu.host.HostTest;
import com.talnetra.zhaoniu.utils.SPUtils;

import java.io.File;

import org.junit.Test;

/** Account and settings jobs: log in, stored token, reset password, register, log out, deactivate, personal information, settings. */
public class AccountTest extends HostTest {

    /**
     * Phone of account 10001, whose password starts as 123456; resetPassword and
     * revokedTokenGoesToLogIn change it to 654321.
     */
    private static final String PHONE = "13800000001";

    private void openSettings() {
        host.tap("mine_tab");
        host.tapText("设置", 1);
        // title() names the screen on top, so this confirms the tap reached settings.
        assertEquals("SettingActivity", host.title());
    }

    /** On the reset / register screen: asks for the code, then sends it with the password. */
    private void submitWithCode(String phone, String code, String password) {
        host.type("et_phone", phone);
        // The code is requested before the field is filled, so the server has issued one for this
        // phone.
        host.tap("tv_verification_code");
        // A null code takes the one the server issued; a given code such as 000000 checks that a
        // wrong code is refused.
        host.type("et_phone_verification_code", code != null ? code : AppHost.server().smsCode(phone));
        host.type("et_password", password);
        host.tap("btn_phone_confirm");
    }

    @Test
    public void logIn() {
        login(PHONE, "123456");
        assertEquals("MainActivity", host.title());
        // A single remaining activity shows the splash and login screens were closed behind
        // MainActivity.
        assertEquals(1, host.activities().size());
        // Logging in stores the user id as well as the token.
        assertEquals(10001, SPUtils.get().getInt(AppConfig.USERID, 0));
        host.tap("mine_tab");
        assertEquals("小朝", host.text("tv_name"));
    }

    @Test
    public void logInChecks() {
        host.tap("tv_ok");
        // Submitting with nothing filled in checks the empty-phone message first.
        host.tap("btn_login");
        assertEquals("请输入手机号", host.lastToast());
        // A number starting with 2 fails the phone format check even with a password present.
        host.type("et_login", "23800000001");
        host.type("et_password", "123456");
        host.tap("btn_login");
        assertEquals("手机号不正确", host.lastToast());
        host.type("et_login", PHONE);
        host.type("et_password", "");
        host.tap("btn_login");
        assertEquals("请输入密码", host.lastToast());
        // A well-formed but wrong password is refused with its own message, and no token is
        // stored.
        host.type("et_password", "1234567");
        host.tap("btn_login");
        assertEquals("手机号或密码错误", host.lastToast());
        assertEquals("LoginActivity", host.title());
        assertEquals("", SPUtils.get().getString(AppConfig.TOKEN));
    }

    @Test
    public void storedTokenIsRefreshedAtStart() {
        login(PHONE, "123456");
        String token = SPUtils.get().getString(AppConfig.TOKEN);
        // restart relaunches from the splash screen, whose consent dialog checks the stored token.
        host.restart();
        host.tap("tv_ok");
        assertEquals("MainActivity", host.title());
        assertEquals(1, host.activities().size());
        // A different token shows start-up exchanged the stored one rather than reusing it.
        assertNotEquals(token, SPUtils.get().getString(AppConfig.TOKEN));
        host.tap("mine_tab");
        assertEquals("小朝", host.text("tv_name"));
    }

    /** A password reset elsewhere revokes the stored tokens: the next start refreshes in vain and logs in. */
    @Test
    public void revokedTokenGoesToLogIn() {
        login(PHONE, "123456");
        host.tap("mine_tab");
        host.tapText("安全设置", 1);
        // Changing the password while logged in leaves the app on MainActivity; its effect only
        // shows at the next start.
        submitWithCode(PHONE, null, "654321");
        assertEquals("MainActivity", host.title());
        host.restart();
        host.tap("tv_ok");
        // The refresh is refused, so start-up lands on the login screen with nothing behind it.
        assertEquals("LoginActivity", host.title());
        assertEquals(1, host.activities().size());
    }

    @Test
    public void resetPassword() {
        host.tap("tv_ok");
        host.tap("tv_forget_password");
        assertEquals("ChangePassWordActivity", host.title());
        submitWithCode(PHONE, null, "654321");
        assertEquals("修改成功", host.lastToast());
        assertEquals("LoginActivity", host.title());
        // The login form comes back filled with the phone that was just reset.
        assertEquals(PHONE, host.text("et_login"));
        host.type("et_password", "654321");
        host.tap("btn_login");
        assertEquals("MainActivity", host.title());
    }

    @Test
    public void smsCodeIsChecked() {
        host.tap("tv_ok");
        host.tap("tv_forget_password");
        // Asking for a code with the phone empty is refused with the empty-phone message.
        host.tap("tv_verification_code");
        assertEquals("请输入手机号", host.lastToast());
        submitWithCode(PHONE, "000000", "654321");
        assertEquals("验证码错误或已过期", host.lastToast());
        assertEquals("ChangePassWordActivity", host.title());
        // An empty code field has its own message, separate from a wrong one.
        host.type("et_phone_verification_code", "");
        host.tap("btn_phone_confirm");
        assertEquals("请输入验证码", host.lastToast());
        // None of the refused attempts changed account 10001's password.
        assertEquals("123456", AppHost.server().user(10001).get("password").getAsString());
        host.back();
        // toolbar_right on the login screen opens registration.
        host.tap("toolbar_right");
        // The register form refuses a wrong code with the same message as the reset form.
        submitWithCode("13900000123", "000000", "abc123");
        assertEquals("验证码错误或已过期", host.lastToast());
        assertEquals("RegisterActivity", host.title());
    }

    @Test
    public void register() {
        host.tap("tv_ok");
        host.tap("toolbar_right");
        assertEquals("RegisterActivity", host.title());
        assertEquals("注册", host.text("toolbar_title"));
        submitWithCode("13900000123", null, "abc123");
        assertEquals("注册成功", host.lastToast());
        assertEquals("LoginActivity", host.title());
        assertEquals("13900000123", host.text("et_login"));
        host.type("et_password", "abc123");
        host.tap("btn_login");
        assertEquals("MainActivity", host.title());
        host.tap("mine_tab");
        // A new account's default name ends with the last four digits of its phone, here 0123.
        assertEquals("用户0123", host.text("tv_name"));
    }

    @Test
    public void logOut() {
        login(PHONE, "123456");
        openSettings();
        host.tap("btn_out");
        // title() reports a dialog as the dialog class over the activity beneath it.
        assertEquals("dialog LoginOutDialog over SettingActivity", host.title());
        host.tap("btn_login_out");
        assertEquals("LoginActivity", host.title());
        assertEquals(1, host.activities().size());
        // Both the token and the user id are cleared, so the restart below stays on the login
        // screen.
        assertEquals("", SPUtils.get().getString(AppConfig.TOKEN));
        assertEquals(0, SPUtils.get().getInt(AppConfig.USERID, 0));
        host.restart();
        host.tap("tv_ok");
        assertEquals("LoginActivity", host.title());
    }

    @Test
    public void deactivate() {
        login(PHONE, "123456");
        openSettings();
        host.tap("toolbar_right");
        assertEquals("dialog TitleDialog over SettingActivity", host.title());
        // Confirming the dialog deactivates the account on the server, status 0, and returns to
        // login with nothing behind it.
        host.tap("tv_ok");
        assertEquals("LoginActivity", host.title());
        assertEquals(1, host.activities().size());
        assertEquals(0, AppHost.server().user(10001).get("status").getAsInt());
        host.type("et_login", PHONE);
        host.type("et_password", "123456");
        host.tap("btn_login");
        // Logging in to a deactivated account is refused with its own message.
        assertEquals("该账号已注销", host.lastToast());
        assertEquals("LoginActivity", host.title());
    }

    @Test
    public void personalInformation() {
        login(PHONE, "123456");
        host.tap("mine_tab");
        host.tap("iv_avatar");
        assertEquals("PersonalInformationActivity", host.title());
        assertEquals(PHONE, host.text("et_phone"));
        host.type("et_name", "小明");
        // The phone is editable here too and is saved to the server together with the name.
        host.type("et_phone", "13900000009");
        host.tap("tv_save");
        assertEquals("更新成功", host.lastToast());
        JsonObject user = AppHost.server().user(10001);
        assertEquals("小明", user.get("nickName").getAsString());
        assertEquals("13900000009", user.get("phone").getAsString());

        host.tap("iv_head");
        // tv_pick takes the album picture; saving uploads it and stores its key as the user's
        // headImage.
        host.tap("tv_pick");
        assertEquals("更新成功", host.lastToast());
        String head = AppHost.server().user(10001).get("headImage").getAsString();
        byte[] uploaded = AppHost.server().upload(head);
        assertNotNull(uploaded);
        Bitmap picture = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The uploaded picture keeps the album picture's 64-pixel width.
        assertEquals(64, picture.getWidth());
        assertAlbumPictureShows(R.id.iv_head);
        host.back();
        // Back on the mine tab, both the name and the avatar show the saved values.
        assertEquals("小明", host.text("tv_name"));
        assertAlbumPictureShows(R.id.iv_avatar);
    }

    /** Waits for the image loader (its own threads) to show the album's 64x64 blue picture in that view. */
    private void assertAlbumPictureShows(int id) {
        Bitmap shown = null;
        // Polls up to 100 times, 50 ms apart, about 5 seconds in all, letting the host settle
        // between tries so pending work can reach the view.
        for (int i = 0; i < 100 && shown == null; i++) {
            Drawable d = ((ImageView) host.top().findViewById(id)).getDrawable();
            // A width of 64 tells the album picture apart from a placeholder or an earlier image.
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64) {
                shown = ((BitmapDrawable) d).getBitmap();
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                host.settle();
            }
        }
        assertNotNull("no 64x64 picture in " + id, shown);
        // The centre pixel must lie within 16 of each channel of (40, 120, 200), which tolerates
        // small colour shifts in the shown picture.
        int pixel = shown.getPixel(32, 32);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 40) < 16 && Math.abs(Color.green(pixel) - 120) < 16
                && Math.abs(Color.blue(pixel) - 200) < 16);
    }

    @Test
    public void settings() {
        login(PHONE, "123456");
        host.tap("mine_tab");
        host.tap("iv_avatar");
        host.tap("iv_head");
        host.tap("tv_pick");
        // Picking a picture leaves a file in the head folder, which the settings screen sizes and
        // empties through FileUtils.
        File head = new File(host.top().getExternalFilesDir(null), "head");
        assertTrue(head.list().length > 0);
        host.back();
        host.tapText("设置", 1);
        // Only the unit is checked, since the exact size depends on the saved file.
        assertTrue(host.text("tv_cache").endsWith(" M"));
        host.tap("rl_cache");
        // Clearing the cache empties the head folder, and getFileStrSize then formats the empty
        // folder as "0 M".
        assertEquals("0 M", host.text("tv_cache"));
        assertEquals(0, head.list().length);

        host.tap("rl_about");
        // The version text carries two leading spaces.
        assertEquals("  V1.7", host.text("tv_version"));
        host.back();
        host.tap("tv_agree");
        assertEquals("用户协议", host.text("toolbar_title"));
        assertTrue(host.text("tv_content").startsWith("本APP用户协议"));
        host.back();
        host.tap("tv_privacy");
        assertEquals("隐私政策", host.text("toolbar_title"));
        assertTrue(host.text("tv_content").startsWith("本APP隐私政策"));
        host.back();
        host.tap("rl_contact");
        assertEquals("电话：400-800-0001", host.text("tv_phone"));
        assertEquals("邮箱：service@shop.example", host.text("tv_email"));
        host.back();
        host.tap("rl_feedback");
        // Feedback opens no screen; it only shows a toast.
        assertEquals("功能暂未开通,敬请期待", host.lastToast());
    }
}
