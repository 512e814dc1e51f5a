/*
 * Robolectric checks of the main screen's third tab. results() logs in, switches MainActivity to
 * that tab and waits for today's count to be filled, so each test starts from the first answer
 * already shown. The tests cover the totals, the ranking order, the month titles, a screen
 * destroyed while its request is open, and a login that gets no ranking.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.buyer.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The team's results by day / week / month, sorted by money or count. */
public class ResultsTest extends AppTest {

    private static MainActivity results(String mobile) {
        loginAs(mobile);
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.radio_button_three)).setChecked(true);
        // The null check covers the time before the tab's views exist, and an empty text means the
        // answer has not arrived yet.
        waitFor(() -> main.findViewById(R.id.tv_today_buyer_count1) != null
                && text(main, R.id.tv_today_buyer_count1).length() > 0);
        return main;
    }

    @Test
    public void totalsOfTodayAndYesterdayAndTheRankingSorted() {
        MainActivity main = results("13800000001");
        assertEquals("15件", text(main, R.id.tv_today_buyer_count1));
        assertEquals("450.00元", text(main, R.id.tv_today_buyer_money2));
        assertEquals("14件", text(main, R.id.tv_yestday_buyer_count1));
        assertEquals("700.00元", text(main, R.id.tv_yestday_buyer_money2));
        RecyclerView ranking = main.findViewById(R.id.rv_results);
        click(main.findViewById(R.id.s1));
        // s1 is clicked twice, and the check after that expects 王采购 first and 350.00元 in the third
        // of the three rows.
        click(main.findViewById(R.id.s1));
        waitFor(() -> rows(ranking).size() == 3 && text(rows(ranking).get(0), R.id.tv_name).equals("王采购"));
        assertEquals("350.00元", text(rows(ranking).get(2), R.id.tv_money));
        click(main.findViewById(R.id.s2));
        waitFor(() -> text(rows(ranking).get(0), R.id.tv_count).equals("10件"));
        click(main.findViewById(R.id.tv_select_month));
        waitFor(() -> text(main, R.id.tv_firstTitle).equals("本月"));
        assertEquals("上月", text(main, R.id.tv_secondTitle));
    }

    @Test
    public void leavingBeforeTheAnswerComesIsNoCrash() {
        loginAs("13800000001");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions that reach this thread's handler after the screen is gone are collected here
        // instead of failing the run. The finally block puts the old handler back for later tests.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            synchronized (server) {   // the stand-in answers once the screen has gone
                ((RadioButton) controller.get().findViewById(R.id.radio_button_three)).setChecked(true);
                // Running the main looper lets the tab switch send its request before the screen
                // is destroyed.
                shadowOf(Looper.getMainLooper()).idle();
                controller.pause().stop().destroy();
            }
            // A "lixl" log containing "ResultsData@" shows the late answer was handled, so crashes
            // is read only after that.
            waitFor(() -> ShadowLog.getLogsForTag("lixl").stream().anyMatch(log -> log.msg.contains("ResultsData@")));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void gradeThreeSeesNoRanking() {
        MainActivity main = results("13800000003");
        assertEquals(View.GONE, main.findViewById(R.id.ll_buyer_sort).getVisibility());
        assertEquals("0件", text(main, R.id.tv_today_buyer_count1));
    }
}
