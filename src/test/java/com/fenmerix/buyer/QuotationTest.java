/*
 * Tests the main screen's quotation list and the bid screen, QuotationDetailActivity, against the
 * test server's quotes. The list loads pages of twenty, appends more on scrolling to the end,
 * reloads from page one on a pull, and retries a page that failed. Each row can place a phone call
 * and opens its detail. On the detail screen each candidate offer is marked success, candidate or
 * fail, with at most one success. Submitting writes the statuses and a note to the server and
 * returns code 210, on which the list reloads.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.buyer.activity.MainActivity;
import com.fenmerix.buyer.activity.QuotationDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Today's quotations and a quotation's bid. */
public class QuotationTest extends AppTest {

    private static XRecyclerView list(Activity main) {
        return main.findViewById(R.id.cacheRv);
    }

    /**
     * Reporting SCROLL_STATE_IDLE is what makes XRecyclerView consider loading more. The tests
     * rely on this firing while the list is shown to its end.
     */
    private static void scrollToEnd(XRecyclerView list) {
        rows(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Presses at y=10 and releases at y=400 on the same x, a 390-pixel downward drag over 50 ms
     * that the list takes as pull-to-refresh.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /**
     * "q1" selects element 0 of the server's quotes; i then picks an entry of its quoteds. The
     * JSON returned is live server data.
     */
    private static JsonObject offer(String quote, int i) {
        return server.data.getAsJsonArray("quotes").get(Integer.parseInt(quote.substring(1)) - 1).getAsJsonObject()
                .getAsJsonArray("quoteds").get(i).getAsJsonObject();
    }

    /**
     * The first page has 20 rows and a load-more adds the last 2, making 22. A further load-more
     * toasts that there is no more data, and a pull resets the list to 20 rows.
     */
    @Test
    public void listPagesByTwentyLoadsMoreAndRefreshes() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        XRecyclerView list = list(main);
        waitFor(() -> rows(list).size() == 20);
        assertEquals("富士苹果", text(rows(list).get(0), R.id.TheNameOfTheFruit));
        assertEquals("烟台果园合作社", text(rows(list).get(0), R.id.supplierName1));
        scrollToEnd(list);
        waitFor(() -> rows(list).size() == 22);
        scrollToEnd(list);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        pull(list);
        waitFor(() -> rows(list).size() == 20);
    }

    /**
     * A load-more made while offline only logs under the "quotation" tag. The next load-more
     * online brings that same page, giving 22 rows, so the page number did not advance on failure.
     */
    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoadMore() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> rows(list(main)).size() == 20);
        offline(() -> {
            scrollToEnd(list(main));
            waitFor(() -> !ShadowLog.getLogsForTag("quotation").isEmpty());
        });
        scrollToEnd(list(main));
        waitFor(() -> rows(list(main)).size() == 22);
    }

    /**
     * This buyer has no quotes, so the empty layout appears. Hiding it by hand and tapping refresh
     * must bring it back, which proves a new load ran.
     */
    @Test
    public void emptyListShowsTheEmptyViewAndTapReloads() {
        loginAs("13800000003");
        MainActivity main = launch(MainActivity.class);
        View empty = main.findViewById(R.id.data_less_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.setVisibility(View.GONE);
        click(main.findViewById(R.id.click_to_refresh));
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    /**
     * In row 1, FirstNumber starts ACTION_CALL to the first supplier, and the row itself opens
     * detail "q2" with state "-1". A touch-down on the search field alone starts the search screen
     * with fromType "typeQuotation_Search".
     */
    @Test
    public void rowOpensItsDetailThePhoneCallsAndSearchOpensSearch() {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> rows(list(main)).size() == 20);
        View row = rows(list(main)).get(1);
        click(row.findViewById(R.id.FirstNumber));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        click(row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("q2", detail.getStringExtra("detailId"));
        assertEquals("-1", detail.getStringExtra("state"));
        long t = SystemClock.uptimeMillis();
        main.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("typeQuotation_Search", shadowOf(main).getNextStartedActivity().getStringExtra("fromType"));
    }

    /**
     * After the first quote's offers are cut to one and the list is pulled, SecondNumber is empty
     * and tapping it starts nothing.
     */
    @Test
    public void aRowLeftWithOneQuoteCallsNoOtherSupplier() {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> rows(list(main)).size() == 20);
        JsonArray offers = server.data.getAsJsonArray("quotes").get(0).getAsJsonObject().getAsJsonArray("quoteds");
        // Index 2 is removed before index 1 so that removing the first does not shift the second.
        offers.remove(2);
        offers.remove(1);
        pull(list(main));
        waitFor(() -> text(rows(list(main)).get(0), R.id.SecondNumber).isEmpty());
        // Drains the activities started during launch, so the null checked after the click belongs
        // to the click alone.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests of the start
        }
        click(rows(list(main)).get(0).findViewById(R.id.SecondNumber));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Launches the bid screen for one quote id and state, then waits until the fruit name shows
     * that the quote has loaded.
     */
    private QuotationDetailActivity detail(String id, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotationDetailActivity.class)
                .putExtra("detailId", id).putExtra("state", state);
        QuotationDetailActivity detail = launch(QuotationDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.fruit_name).length() > 0);
        return detail;
    }

    private static void choose(RecyclerView candidates, int row, int button) {
        ((RadioButton) rows(candidates).get(row).findViewById(button)).setChecked(true);
    }

    /**
     * Row 0 opens quote q1. Marking its three offers success, candidate and fail stores statuses
     * 1, 2 and -1, saves the note and returns 210. Once that result is delivered, row 0 shows the
     * completed logo.
     */
    @Test
    public void bidIsSubmittedAndTheListReloads() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> rows(list(main)).size() == 20);
        click(rows(list(main)).get(0));
        QuotationDetailActivity detail = (QuotationDetailActivity) follow(main);
        assertEquals("SCQ1", text(detail, R.id.SaftCode));
        assertEquals("13度以上", text(rows(detail.findViewById(R.id.quotation_part_one)).get(0), R.id.tv_value));
        RecyclerView candidates = detail.findViewById(R.id.quotation_part_four);
        assertEquals(3, rows(candidates).size());
        choose(candidates, 0, R.id.rb_success);
        choose(candidates, 1, R.id.rb_candidate);
        choose(candidates, 2, R.id.rb_fail);
        ((EditText) detail.findViewById(R.id.et_fruit_mark)).setText("定烟台");
        click(detail.findViewById(R.id.btn_add));
        waitFor(detail::isFinishing);
        assertEquals(1, offer("q1", 0).get("status").getAsInt());
        assertEquals(2, offer("q1", 1).get("status").getAsInt());
        assertEquals(-1, offer("q1", 2).get("status").getAsInt());
        assertEquals("定烟台", server.data.getAsJsonArray("quotes").get(0).getAsJsonObject().get("note").getAsString());
        assertEquals(210, shadowOf(detail).getResultCode());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, 210, shadowOf(detail).getResultIntent());
        waitFor(() -> rows(list(main)).get(0).findViewById(R.id.ToCompleteTheLogo).getVisibility() == View.VISIBLE);
    }

    /**
     * q22 sits on page two; its state and two offers are reset to 0 so it is open for bidding.
     * After the bid, the list reloads to page one's 20 rows instead of changing the row in place.
     * Loading more again gives 22 distinct rows, with row 21 marked complete.
     */
    @Test
    public void bidOnASecondPageRowReloadsFromPageOne() {
        JsonObject q22 = server.data.getAsJsonArray("quotes").get(21).getAsJsonObject();
        q22.addProperty("state", "0");
        for (int i = 0; i < 2; i++) offer("q22", i).addProperty("status", 0);
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> rows(list(main)).size() == 20);
        scrollToEnd(list(main));
        waitFor(() -> rows(list(main)).size() == 22);
        click(rows(list(main)).get(21));
        QuotationDetailActivity detail = (QuotationDetailActivity) follow(main);
        RecyclerView candidates = detail.findViewById(R.id.quotation_part_four);
        choose(candidates, 0, R.id.rb_success);
        choose(candidates, 1, R.id.rb_fail);
        click(detail.findViewById(R.id.btn_add));
        waitFor(detail::isFinishing);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, 210, shadowOf(detail).getResultIntent());
        waitFor(() -> rows(list(main)).size() == 20);
        scrollToEnd(list(main));
        waitFor(() -> rows(list(main)).size() == 22);
        // Twenty-two distinct fruit names means no page was appended twice.
        assertEquals(22, rows(list(main)).stream().map(row -> text(row, R.id.TheNameOfTheFruit)).distinct().count());
        assertEquals(View.VISIBLE, rows(list(main)).get(21).findViewById(R.id.ToCompleteTheLogo).getVisibility());
    }

    /**
     * A choice belongs to its offer, not to the view showing it: rebinding keeps row 0's success
     * and leaves row 1 unchecked, and the submitted statuses follow each row's final choice.
     */
    @Test
    public void rowsBoundAgainKeepTheirOwnChoiceAndOneEntryEach() {
        loginAs("13800000001");
        QuotationDetailActivity detail = detail("q1", "0");
        RecyclerView candidates = detail.findViewById(R.id.quotation_part_four);
        choose(candidates, 0, R.id.rb_success);
        // Rebinds every row, as scrolling would, to check that the choices survive.
        candidates.getAdapter().notifyDataSetChanged();
        assertTrue(((RadioButton) rows(candidates).get(0).findViewById(R.id.rb_success)).isChecked());
        assertEquals(-1, ((RadioGroup) rows(candidates).get(1).findViewById(R.id.rg_group)).getCheckedRadioButtonId());
        choose(candidates, 1, R.id.rb_fail);
        choose(candidates, 2, R.id.rb_candidate);
        click(detail.findViewById(R.id.btn_add));
        waitFor(detail::isFinishing);
        assertEquals(1, offer("q1", 0).get("status").getAsInt());
        assertEquals(-1, offer("q1", 1).get("status").getAsInt());
    }

    /**
     * Two successes bring the toast "竞标成功数不能大于1", keep the screen open and leave offer 0's status
     * on the server at 0.
     */
    @Test
    public void moreThanOneSuccessIsRefused() {
        loginAs("13800000001");
        QuotationDetailActivity detail = detail("q1", "0");
        RecyclerView candidates = detail.findViewById(R.id.quotation_part_four);
        choose(candidates, 0, R.id.rb_success);
        choose(candidates, 2, R.id.rb_success);
        click(detail.findViewById(R.id.btn_add));
        assertEquals("竞标成功数不能大于1", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(0, offer("q1", 0).get("status").getAsInt());
    }

    /**
     * With state "-1" the submit button is hidden, the saved note is shown, and each offer's
     * result appears as text. The note field has no key listener, so it cannot be edited.
     */
    @Test
    public void decidedBidIsReadOnly() {
        loginAs("13800000001");
        QuotationDetailActivity detail = detail("q2", "-1");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add).getVisibility());
        assertEquals("已定烟台货", text(detail, R.id.et_fruit_mark));
        List<View> results = rows(detail.findViewById(R.id.quotation_part_three));
        assertEquals("竞价成功", text(results.get(0), R.id.tv_state));
        assertEquals("竞价失败", text(results.get(1), R.id.tv_state));
        assertTrue(((EditText) detail.findViewById(R.id.et_fruit_mark)).getKeyListener() == null);
    }
}
