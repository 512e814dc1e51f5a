/*
 * Drives the purchase screens against the test server's bills: the purchases tab of MainActivity,
 * BuyAddActivity with its keypad dialog and computed total, and the read-only BuyDetailActivity.
 * Helpers map a bill id to the server's live JSON, so tests can check what a commit stored. The
 * entry's result code 211 is handed back to MainActivity by hand to show that the list reloads.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.fenmerix.buyer.activity.MainActivity;
import com.fenmerix.buyer.activity.buy.BuyAddActivity;
import com.fenmerix.buyer.activity.buy.BuyDetailActivity;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Today's purchases, the purchase entry with its keypad, the read-only detail. */
public class PurchaseTest extends AppTest {

    /**
     * Ids are a letter followed by a 1-based index, so "p1" reads element 0 of the server's bills
     * array. The object returned is the server's live data.
     */
    private static JsonObject bill(String id) {
        return server.data.getAsJsonArray("bills").get(Integer.parseInt(id.substring(1)) - 1).getAsJsonObject();
    }

    /**
     * Launches with the bill id in "detailId" and waits until the goods name is filled, which
     * means the bill has loaded.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String billId) {
        T activity = launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("detailId", billId));
        waitFor(() -> text(activity, R.id.tv_goods_name).length() > 0);
        return activity;
    }

    /** The purchases tab of the main screen, once its first page has come. */
    private static XRecyclerView purchases(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.radio_button_two)).setChecked(true);
        // The list view may not exist until the tab's content is created, so null is checked
        // before counting. The expected first page has three rows.
        waitFor(() -> main.findViewById(R.id.PurchasingList) != null && rows(main.findViewById(R.id.PurchasingList)).size() == 3);
        return main.findViewById(R.id.PurchasingList);
    }

    /** Types on the purchase screen's keypad: taps the field, the keys, then 确定. */
    private static void type(BuyAddActivity add, int field, String keys) {
        // Tapping the field opens the keypad, which is then taken as the latest dialog.
        click(add.findViewById(field));
        Dialog keypad = latestDialog();
        GridView keysGrid = find(keypad.findViewById(R.id.keyboard_idcard), GridView.class, null);
        for (char key : keys.toCharArray()) {
            // Digits '1' to '9' sit at positions 0 to 8, '.' at 9, '0' at 10 and delete ('<') at
            // 11; for example, '4' gives position 3.
            int position = key == '.' ? 9 : key == '<' ? 11 : key == '0' ? 10 : key - '1';
            keysGrid.performItemClick(keysGrid.getAdapter().getView(position, null, keysGrid), position, position);
        }
        // The confirm button moves the typed value into the field.
        click(keypad.findViewById(R.id.input_confirm));
    }

    /**
     * Row 2 is completed: it shows the complete icon and opens the detail screen. Row 0 is open:
     * it opens the entry screen with detailId "p1".
     */
    @Test
    public void listOpensTheEntryForOpenBillsAndTheDetailForCompletedOnes() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        XRecyclerView list = purchases(main);
        assertEquals("皇冠梨", text(rows(list).get(2), R.id.GoodsName));
        assertEquals(View.VISIBLE, rows(list).get(2).findViewById(R.id.buy_complete_icon).getVisibility());
        click(rows(list).get(2));
        assertEquals(".activity.buy.BuyDetailActivity", started(main));
        click(rows(list).get(0));
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals("p1", entry.getStringExtra("detailId"));
        assertEquals(".activity.buy.BuyAddActivity", entry.getComponent().getShortClassName());
    }

    /**
     * Commit first asks for the amount, then for the weight. The total is price times weight, 4.50
     * × 210 = 945.00, and the amount of 20 plays no part in it. Committing stores status 3 with
     * the money and weight and finishes with result 211.
     */
    @Test
    public void entryComputesTheTotalFromTheKeypadAndCompletesTheBill() {
        loginAs("13800000001");
        BuyAddActivity add = open(BuyAddActivity.class, "p1");
        assertEquals("4.50元/斤", text(add, R.id.tv_yesterday_quote));
        click(add.findViewById(R.id.btn_commit));
        assertEquals("请输入实采量", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_actual_buy_amount, "20");
        // Keys 4 . 5 . 5 give "4.55" because the second "." is dropped. '<' removes the last 5 and
        // '0' makes "4.50".
        type(add, R.id.et_actual_buy_price, "4.5.5<0");   // a second "." is ignored, < deletes
        click(add.findViewById(R.id.btn_commit));
        assertEquals("请输入实采重量", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_actual_buy_weight, ".");   // a lone "." is no number yet
        assertEquals("", text(add, R.id.tv_actual_buy_total_money));
        // '<' removes the lone "." typed before, then 210 is entered.
        type(add, R.id.et_actual_buy_weight, "<210");
        assertEquals("4.50", text(add, R.id.et_actual_buy_price));
        assertEquals("945.00", text(add, R.id.tv_actual_buy_total_money));
        click(add.findViewById(R.id.btn_commit));
        waitFor(add::isFinishing);
        assertEquals(211, shadowOf(add).getResultCode());
        JsonObject bill = bill("p1");
        assertEquals(3, bill.get("status").getAsInt());
        assertEquals("945.00", bill.get("realBuyMoney").getAsString());
        assertEquals("210", bill.get("realBuyWeight").getAsString());
    }

    /**
     * Bill row 1 is priced per piece, so amount times price alone gives the total, 2 × 90 =
     * 180.00, with no weight. After result 211 reaches the list, row 1 shows the complete icon and
     * "2件".
     */
    @Test
    public void pieceGoodsNeedNoWeightAndTheListReloads() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        XRecyclerView list = purchases(main);
        click(rows(list).get(1));
        BuyAddActivity add = (BuyAddActivity) follow(main);
        waitFor(() -> text(add, R.id.tv_goods_name).length() > 0);
        type(add, R.id.et_actual_buy_amount, "2");
        type(add, R.id.et_actual_buy_price, "90");
        assertEquals("180.00", text(add, R.id.tv_actual_buy_total_money));
        click(add.findViewById(R.id.btn_commit));
        waitFor(add::isFinishing);
        // Robolectric does not pass results between activities by itself, so the add screen's
        // result is delivered for the request MainActivity started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 211, shadowOf(add).getResultIntent());
        waitFor(() -> rows(list).get(1).findViewById(R.id.buy_complete_icon).getVisibility() == View.VISIBLE);
        assertEquals("2件", text(rows(list).get(1), R.id.realBuyNum));
    }

    /**
     * The detail screen shows unit price and total. Tapping the supplier phone opens a confirm
     * dialog with the number, and its positive button starts ACTION_DIAL with a tel: URI and
     * dismisses the dialog. CALL_PHONE is granted first.
     */
    @Test
    public void detailShowsTheBillAndDialsTheSupplier() {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BuyDetailActivity detail = open(BuyDetailActivity.class, "p3");
        assertEquals("35.00元/件", text(detail, R.id.tv_actual_buy_unit_price));
        assertEquals("350.00元", text(detail, R.id.tv_actual_buy_total_money));
        assertEquals("张经理", text(detail, R.id.tv_buyer_name));
        click(detail.findViewById(R.id.tv_supplier_phone));
        Dialog call = latestDialog();
        assertEquals("13900000004", text(content(call), R.id.txt_msg));
        click(call.findViewById(R.id.btn_pos));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000004", dial.getDataString());
        assertFalse(call.isShowing());
    }
}
