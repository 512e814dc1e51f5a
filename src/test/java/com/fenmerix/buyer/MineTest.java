/*
 * Checks the mine tab and the screens it leads to: user info, the paged messages and their detail,
 * password change, and about us. Tests log in with one of three accounts, drive views with click
 * and waitFor, and read results from recorded intents, toasts, log lines and the test server's
 * data. The logout and password tests read that server data after the app has changed it.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenmerix.buyer.activity.AboutUsActivity;
import com.fenmerix.buyer.activity.ChangePasswordActivity;
import com.fenmerix.buyer.activity.MainActivity;
import com.fenmerix.buyer.activity.QrCodeActivity;
import com.fenmerix.buyer.activity.UserInfoActivity;
import com.fenmerix.buyer.activity.message.MessageDetailActivity;
import com.fenmerix.buyer.activity.message.MessagesActivity;
import com.fenmerix.buyer.utils.SharedPreferencesUtil;
import com.fenmerix.guoss.appfactory.utils.Md5util;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, user info, messages, change password, about us. */
public class MineTest extends AppTest {

    @Test
    public void mineTabLeadsToItsScreensAndLogsOut() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.radio_button_four)).setChecked(true);
        // The fourth radio button shows the mine tab; the wait is on the view existing, because it
        // appears only once the tab is shown.
        waitFor(() -> main.findViewById(R.id.tv_mine_mobile) != null);
        assertEquals("13800000001", text(main, R.id.tv_mine_mobile));
        assertEquals("北京新发地站", text(main, R.id.tv_mine_website));
        // rows and screens are parallel arrays: the row at index i must start the screen at that
        // same index.
        int[] rows = {R.id.ll_user_info, R.id.ll_messages, R.id.ll_goods_sales, R.id.ll_buyer_power, R.id.ll_change_pwd, R.id.ll_about_us};
        String[] screens = {".activity.UserInfoActivity", ".activity.message.MessagesActivity", ".activity.GoodsSalesActivity",
                ".activity.buy.BuyerPowerActivity", ".activity.ChangePasswordActivity", ".activity.AboutUsActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // started() consumes the recorded intent, so each iteration sees only what its own
            // click started.
            assertEquals(screens[i], started(main));
        }
        // Saved before logout so that it can be compared with the server's token afterwards.
        String token = SharedPreferencesUtil.getToken();
        click(main.findViewById(R.id.ll_logout));
        waitFor(main::isFinishing);
        assertEquals(".activity.LoginActivity", started(main));
        // Logout leaves the stored token as the empty string, not null.
        assertEquals("", SharedPreferencesUtil.getToken());
        // The server's token for the first buyer entry is still set but differs from the old one,
        // so logout replaced it instead of clearing it.
        assertTrue(server.data.getAsJsonArray("buyers").get(0).getAsJsonObject().get("tokenId").getAsString().length() > 0);
        assertTrue(!token.equals(server.data.getAsJsonArray("buyers").get(0).getAsJsonObject().get("tokenId").getAsString()));
    }

    @Test
    public void userInfoShowsTheSupervisorAndCallsThem() {
        loginAs("13800000002");
        // With CALL_PHONE granted, the tap starts an ACTION_CALL intent directly, and its data is
        // checked as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UserInfoActivity info = launch(UserInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_user_name).length() > 0);
        assertEquals("李采购", text(info, R.id.tv_user_name));
        assertEquals("张经理", text(info, R.id.tv_user_supervisor));
        click(info.findViewById(R.id.tv_supervisor_phone));
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void messagesPageAndARowOpensItsDetail() {
        loginAs("13800000001");
        MessagesActivity messages = launch(MessagesActivity.class);
        XRecyclerView list = messages.findViewById(R.id.xrv_messages);
        waitFor(() -> rows(list).size() == 10);
        // Passing 0, the idle scroll state, asks the list for more. The count of 12 means 10
        // first-page rows plus a second page of 2.
        list.onScrollStateChanged(0);
        waitFor(() -> rows(list).size() == 12);
        click(rows(list).get(11));
        // follow launches the intent that the tap on the last row started, so the detail screen
        // loads message 12.
        MessageDetailActivity detail = (MessageDetailActivity) follow(messages);
        waitFor(() -> text(detail, R.id.tv_message_name).length() > 0);
        assertEquals("通知12", text(detail, R.id.tv_message_name));
        assertTrue(text(detail, R.id.tv_message_content).startsWith("第12条通知"));
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoadMore() {
        loginAs("13800000001");
        MessagesActivity messages = launch(MessagesActivity.class);
        XRecyclerView list = messages.findViewById(R.id.xrv_messages);
        waitFor(() -> rows(list).size() == 10);
        offline(() -> {
            // While the server is stopped, the load-more fails, and the wait ends once the latest
            // dialog has closed.
            list.onScrollStateChanged(0);
            waitFor(() -> !latestDialog().isShowing());
        });
        // Called only to measure and lay out the list; the next load-more reaching 12 rows shows
        // that the failed page was requested again.
        rows(list);
        list.onScrollStateChanged(0);
        waitFor(() -> rows(list).size() == 12);
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        loginAs("13800000003");
        MessagesActivity messages = launch(MessagesActivity.class);
        // The third account has no messages, so the empty view must become visible.
        waitFor(() -> messages.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void changePasswordChecksTheNewOneAndGoesBackToLogin() {
        loginAs("13800000003");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        assertEquals("13800000003", text(change, R.id.tv_current_login_account));
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("12345678");
        click(change.findViewById(R.id.save));
        // 12345678 has no letter, and this toast is asserted without waiting, so the rule is
        // checked before any request.
        assertEquals("请输入最少6位新密码（数字+字母）", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("new123");
        ((EditText) change.findViewById(R.id.et_new_pwd_confirm)).setText("new124");
        click(change.findViewById(R.id.save));
        // The confirm value differs from the new one and is rejected locally, again with no wait.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("wrong1");
        ((EditText) change.findViewById(R.id.et_new_pwd_confirm)).setText("new123");
        click(change.findViewById(R.id.save));
        // A wrong old password passes the local checks and is rejected by the server, so the test
        // waits for its toast.
        waitFor(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("abc123");
        click(change.findViewById(R.id.save));
        // Success shows up as the stored token becoming empty.
        waitFor(() -> SharedPreferencesUtil.getToken().isEmpty());
        // the passwords go in the request's body, not in its address
        assertTrue(ShadowLog.getLogsForTag("Conker").stream().anyMatch(log -> log.msg.startsWith("请求url--> POST ")
                && log.msg.contains("method=update_passwd&tokenId=") && !log.msg.contains("Password")));
        assertEquals(".activity.LoginActivity", started(change));
        // The server's third buyer entry must now hold the MD5 of the new password.
        assertEquals(Md5util.GetMD5Code("new123"),
                server.data.getAsJsonArray("buyers").get(2).getAsJsonObject().get("passwd").getAsString());
    }

    @Test
    public void aboutUsShowsTheVersionCallsAndOpensItsDocuments() {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsActivity about = launch(AboutUsActivity.class);
        assertEquals("1.0", text(about, R.id.version));
        click(about.findViewById(R.id.compno));
        Dialog call = latestDialog();
        // The company phone goes through a confirm dialog, and its btn_pos starts the tel: intent
        // that is read next.
        click(call.findViewById(R.id.btn_pos));
        assertEquals("tel:400-800-0000", shadowOf(about).getNextStartedActivity().getDataString());
        click(about.findViewById(R.id.compqrcode));
        // Each follow consumes and launches the intent from the click just before it, so the QR,
        // service-terms and privacy screens open in turn from the same screen.
        QrCodeActivity qr = (QrCodeActivity) follow(about);
        waitFor(() -> text(qr, R.id.tv_qr_desc).equals("Android 版下载"));
        click(about.findViewById(R.id.compservice));
        Activity service = follow(about);
        waitFor(() -> text(service, R.id.tv_desc).startsWith("北京新发地站服务条款"));
        click(about.findViewById(R.id.ll_safety));
        Activity privacy = follow(about);
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        waitFor(() -> text(privacy, R.id.tv_content).startsWith("隐私政策："));
    }
}
