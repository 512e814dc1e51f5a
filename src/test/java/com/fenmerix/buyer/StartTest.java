/*
 * Robolectric checks of StartActivity, LoginActivity and MainActivity. On a first start
 * StartActivity shows a consent dialog whose text is fetched. Accepting clears the first-safety
 * flag and opens login, while declining, or failing to load the text, finishes the screen with the
 * flag kept. Later starts check the stored token and secret key and then open the main screen or
 * login. The login form, the main screen's tabs, a stale token and the offline case are checked
 * too.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.netcenter.RetrofitBuilder;
import com.fenmerix.buyer.activity.LoginActivity;
import com.fenmerix.buyer.activity.MainActivity;
import com.fenmerix.buyer.activity.StartActivity;
import com.fenmerix.buyer.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start, login, the main screen. */
public class StartTest extends AppTest {

    private Dialog consent() {
        // The dialog is picked by its tv_content view, which tells the consent dialog apart from
        // any other dialog shown before it.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_content) != null);
        return latestDialog();
    }

    @Test
    public void firstStartShowsTheConsentDocumentAndAcceptGoesToLogin() {
        StartActivity start = launch(StartActivity.class);
        Dialog consent = consent();
        assertTrue(text(content(consent), R.id.tv_content).startsWith("欢迎使用采购助手"));
        click(consent.findViewById(R.id.tv_policy1));
        // getNextStartedActivity takes the policy screen's intent off Robolectric's queue of
        // started activities, leaving login's for the check below.
        Intent policy = shadowOf(start).getNextStartedActivity();
        assertEquals("2", policy.getStringExtra("descType"));
        click(consent.findViewById(R.id.btn_yes));
        assertFalse(SharedPreferencesUtil.getIsFirstSafety());
        assertEquals(".activity.LoginActivity", started(start));
    }

    @Test
    public void declineClosesAndAsksAgainNextTime() {
        StartActivity start = launch(StartActivity.class);
        click(consent().findViewById(R.id.btn_no));
        assertTrue(start.isFinishing());
        assertTrue(SharedPreferencesUtil.getIsFirstSafety());
    }

    @Test
    public void firstStartWithoutTheDocumentEnds() {
        // Without a network the consent text cannot be fetched, and the screen finishes without
        // asking.
        offline(() -> {
            StartActivity start = launch(StartActivity.class);
            waitFor(start::isFinishing);
        });
        assertTrue(SharedPreferencesUtil.getIsFirstSafety());
    }

    @Test
    public void laterStartWithTokenSignsInAutomatically() {
        // A stored false marks the consent as already given, so no dialog is expected.
        SharedPreferencesUtil.saveIsFirstSafety(false);
        loginAs("13800000001");
        StartActivity start = launch(StartActivity.class);
        assertNull(latestDialog());
        idleFor(1500);
        waitFor(start::isFinishing);
        assertEquals(".activity.MainActivity", started(start));
    }

    @Test
    public void wrongSignatureClearsTheLoginAndGoesToLogin() {
        SharedPreferencesUtil.saveIsFirstSafety(false);
        loginAs("13800000001");
        // Storing the key "wrong" makes the signature check fail, which empties the token and
        // shows the 签名错误 toast.
        prefs().edit().putString("secretKey", "wrong").apply();
        StartActivity start = launch(StartActivity.class);
        idleFor(1500);
        waitFor(start::isFinishing);
        assertEquals(".activity.LoginActivity", started(start));
        assertEquals("", SharedPreferencesUtil.getToken());
        assertEquals("签名错误，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_account_phone), pwd = login.findViewById(R.id.et_account_pwd);
        // Both fields are empty here, and the toast is checked right after the click with no wait.
        click(login.findViewById(R.id.btn_login));
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        pwd.setText("wrong1");
        click(login.findViewById(R.id.btn_login));
        // The wrong-password toast follows the server's answer, so it is awaited.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.setText("abc123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        // the password goes in the request's body, not in its address
        assertTrue(ShadowLog.getLogsForTag("Conker").stream().anyMatch(log -> log.msg.equals(
                "请求url--> POST " + RetrofitBuilder.baseUrl() + "server/buyer.do?method=buyer_login http/1.1")));
        // After a good login, the buyer's ID b1 and the station name are kept in
        // SharedPreferencesUtil.
        assertEquals("b1", SharedPreferencesUtil.getID());
        assertEquals("北京新发地站", SharedPreferencesUtil.getwebsiteName());
        assertEquals(".activity.MainActivity", started(login));
    }

    @Test
    public void mainTabsSetTheTitleAndHistoryOpensForTheTab() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        assertEquals("今日报价单", text(main, R.id.tv_title));
        click(main.findViewById(R.id.tv_action));
        // History (tv_action) passes the open tab as fromType: typeQuotation for the first tab and
        // typeBuy for the second.
        assertEquals("typeQuotation", shadowOf(main).getNextStartedActivity().getStringExtra("fromType"));
        ((RadioButton) main.findViewById(R.id.radio_button_two)).setChecked(true);
        assertEquals("今日采购单", text(main, R.id.tv_title));
        click(main.findViewById(R.id.tv_action));
        assertEquals("typeBuy", shadowOf(main).getNextStartedActivity().getStringExtra("fromType"));
        ((RadioButton) main.findViewById(R.id.radio_button_three)).setChecked(true);
        assertFalse(main.findViewById(R.id.title_bar).isShown());
    }

    @Test
    public void mainGoesBackToLoginWhenTheTokenNoLongerHolds() {
        loginAs("13800000001");
        String token = SharedPreferencesUtil.getToken();
        loginAs("13800000001");   // a new login elsewhere replaces the token
        // Writing the first token back leaves one that the newer login has replaced, so
        // MainActivity must clear it and return to login.
        prefs().edit().putString("tokenId", token).apply();
        MainActivity main = launch(MainActivity.class);
        waitFor(main::isFinishing);
        assertEquals("", SharedPreferencesUtil.getToken());
        assertEquals(".activity.LoginActivity", started(main));
    }

    @Test
    public void noNetworkKeepsTheLogin() {
        SharedPreferencesUtil.saveIsFirstSafety(false);
        loginAs("13800000001");
        String token = SharedPreferencesUtil.getToken();
        offline(() -> {
            MainActivity main = launch(MainActivity.class);
            // Offline, MainActivity only shows a toast and stays open.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertFalse(main.isFinishing());
            // A later start also fails to sign in and falls back to login, yet the token is still
            // kept afterwards.
            StartActivity start = launch(StartActivity.class);
            idleFor(1500);
            waitFor(start::isFinishing);
            assertEquals(".activity.LoginActivity", started(start));
        });
        assertEquals(token, SharedPreferencesUtil.getToken());
    }
}
