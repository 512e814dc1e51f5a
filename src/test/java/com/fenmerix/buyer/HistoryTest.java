/*
 * Checks the quotation-history screen in the modes chosen by the fromType extra: quotes for a date
 * picked in a DatePicker dialog, and a purchase search by text. Each test logs in, opens the
 * screen through open(), waits for the rows, then asserts titles, row text and what a tap starts.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerix.buyer.activity.QuotationHisActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** History by date and search. */
public class HistoryTest extends AppTest {

    /**
     * Passes fromType and fromTime exactly as given; null and "" both go through unchanged.
     */
    private static QuotationHisActivity open(String fromType, String fromTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotationHisActivity.class)
                .putExtra("fromType", fromType).putExtra("fromTime", fromTime);
        return launch(QuotationHisActivity.class, intent);
    }

    @Test
    public void quotationsOfAPickedDate() {
        loginAs("13800000001");
        QuotationHisActivity his = open("typeQuotation", null);
        XRecyclerView list = his.findViewById(R.id.cacheRv);
        waitFor(() -> rows(list).size() == 20);
        // LocalDate prints as yyyy-MM-dd, so the expected title is today's date in that form
        // followed by 报价单.
        assertEquals(LocalDate.now() + "报价单", text(his, R.id.tv_title));
        click(his.findViewById(R.id.iv_action));
        Dialog picker = latestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months run 0 to 11 while LocalDate months run 1 to 12, so a March date passes
        // 2.
        find(content(picker), DatePicker.class, null)
                .updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        click(find(content(picker), TextView.class, "确定"));
        waitFor(() -> rows(list).size() == 2);
        assertEquals(yesterday + "报价单", text(his, R.id.tv_title));
        assertEquals("香蕉", text(rows(list).get(1), R.id.TheNameOfTheFruit));
    }

    @Test
    public void aQuoteWithoutAPhoneIgnoresTheTap() {
        // Removes supplierTel from the first quote's first supplier entry before login, so the
        // phone tap on row 0 finds no number.
        server.data.getAsJsonArray("quotes").get(0).getAsJsonObject().getAsJsonArray("quoteds").get(0).getAsJsonObject()
                .remove("supplierTel");
        loginAs("13800000001");
        QuotationHisActivity his = open("typeQuotation", null);
        XRecyclerView list = his.findViewById(R.id.cacheRv);
        waitFor(() -> rows(list).size() == 20);
        click(rows(list).get(0).findViewById(R.id.FirstNumber));
        // A null next intent means the tap started nothing, not even a dialer.
        assertNull(shadowOf(his).getNextStartedActivity());
    }

    @Test
    public void purchaseSearchFindsByTextAndOpensTheBill() {
        loginAs("13800000001");
        QuotationHisActivity search = open("typeBuy_Search", "");
        assertEquals("今日采购单", text(search, R.id.tv_title));
        ((EditText) search.findViewById(R.id.et_search)).setText("梨");
        click(search.findViewById(R.id.tv_search));
        XRecyclerView list = search.findViewById(R.id.cacheRv);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("皇冠梨", text(rows(list).get(0), R.id.GoodsName));
        click(rows(list).get(0));
        // started() gives the component's short class name, which is relative to the app package
        // and so begins with a dot.
        assertEquals(".activity.buy.BuyDetailActivity", started(search));
    }
}
