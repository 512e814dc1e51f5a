/*
 * Checks the goods-sales screen and the goods detail screen against the test server's data. After
 * loginAs, each test launches an activity, uses waitFor until asynchronous answers fill the views,
 * then asserts names, counts and recorded intents. Two tests edit server.data during the run and
 * rely on AppTest's per-test reload.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenmerix.buyer.activity.GoodDetailActivity;
import com.fenmerix.buyer.activity.GoodsSalesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Goods sales by site and goods type, and a goods' detail. */
public class GoodsTest extends AppTest {

    /**
     * Joins the text of the view with this id from every row that rows() reports, space-separated
     * and trimmed. Three rows give "a b c" and no rows give "", so one string comparison checks
     * both order and count.
     */
    private static String names(RecyclerView list, int id) {
        StringBuilder names = new StringBuilder();
        for (View row : rows(list)) names.append(text(row, id)).append(' ');
        return names.toString().trim();
    }

    @Test
    public void typesAndGoodsOfASiteAndARowOpensItsDetail() {
        loginAs("13800000001");
        GoodsSalesActivity sales = launch(GoodsSalesActivity.class);
        RecyclerView types = sales.findViewById(R.id.rv_good_categorylist), goods = sales.findViewById(R.id.xrv_goodlist);
        RadioGroup firstTypes = sales.findViewById(R.id.radio_group_category);
        // This waits rather than asserting at once because the goods arrive from the network on
        // other threads.
        waitFor(() -> names(goods, R.id.tv_good_name).equals("富士苹果 红星苹果 嘎啦苹果"));
        assertEquals("北京新发地站", text(sales, R.id.tv_websiteNode));
        assertEquals(2, firstTypes.getChildCount());
        assertEquals("苹果 梨 葡萄", names(types, R.id.text_category_name));
        // Clicking the second type row has to reload the goods for that type, which then holds one
        // item.
        click(rows(types).get(1));
        waitFor(() -> names(goods, R.id.tv_good_name).equals("皇冠梨"));
        click(rows(goods).get(0));
        // Under Robolectric the click only records an intent, so the test reads its extras instead
        // of opening the screen.
        Intent detail = shadowOf(sales).getNextStartedActivity();
        assertEquals("g4", detail.getStringExtra("goodsId"));
        assertEquals(16, detail.getIntExtra("todaySaleNum", 0));
        ((RadioButton) firstTypes.getChildAt(1)).setChecked(true);
        // Checking the second first-type radio button, just above, must replace the type list and
        // then the goods list, and the test awaits both.
        waitFor(() -> names(types, R.id.text_category_name).equals("车厘子 榴莲"));
        waitFor(() -> names(goods, R.id.tv_good_name).equals("智利车厘子"));
    }

    /**
     * Taps the site label, sets the dialog's first NumberPicker to the site index, then taps the
     * button labelled 确定. Index 0 is the default site and 1 is the second site.
     */
    private static void pickSite(GoodsSalesActivity sales, int site) {
        click(sales.findViewById(R.id.tv_websiteNode));
        Dialog picker = latestDialog();
        find(content(picker), NumberPicker.class, null).setValue(site);
        click(find(content(picker), TextView.class, "确定"));
    }

    @Test
    public void anotherSiteFromThePicker() {
        loginAs("13800000001");
        GoodsSalesActivity sales = launch(GoodsSalesActivity.class);
        RecyclerView goods = sales.findViewById(R.id.xrv_goodlist);
        waitFor(() -> rows(goods).size() == 3);
        pickSite(sales, 1);
        waitFor(() -> names(goods, R.id.tv_good_name).equals("砂糖橘"));
        assertEquals("上海江桥站", text(sales, R.id.tv_websiteNode));
    }

    /**
     * Removes server data mid-run to check that a site with no matching types clears both lists
     * instead of keeping the previous site's rows.
     */
    @Test
    public void typesThatASiteLacksShowNoGoods() {
        server.data.getAsJsonArray("secondTypes").remove(5);   // 柑橘, the only one under 上海江桥站's first type
        loginAs("13800000001");
        GoodsSalesActivity sales = launch(GoodsSalesActivity.class);
        RecyclerView types = sales.findViewById(R.id.rv_good_categorylist), goods = sales.findViewById(R.id.xrv_goodlist);
        waitFor(() -> rows(goods).size() == 3);
        pickSite(sales, 1);
        waitFor(() -> rows(goods).isEmpty() && rows(types).isEmpty());
        pickSite(sales, 0);
        waitFor(() -> rows(goods).size() == 3);
        server.data.getAsJsonArray("firstTypes").remove(2);    // and then no first type either
        pickSite(sales, 1);
        // With no first type either, the radio group must end up with no buttons and both lists
        // empty.
        waitFor(() -> ((RadioGroup) sales.findViewById(R.id.radio_group_category)).getChildCount() == 0
                && rows(goods).isEmpty() && rows(types).isEmpty());
    }

    @Test
    public void detailShowsTheGoodsAndItsPictures() {
        loginAs("13800000001");
        GoodDetailActivity detail = launch(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodDetailActivity.class).putExtra("goodsId", "g6").putExtra("todaySaleNum", 18));
        waitFor(() -> text(detail, R.id.goodsname).length() > 0);
        assertEquals("智利车厘子", text(detail, R.id.goodsname));
        assertEquals("18件", text(detail, R.id.tv_saled_num));
        assertEquals("88.00元/", text(detail, R.id.tv_gssPrice));
        // The count of 3 must match in both the layout_ad children and the ViewPager adapter's
        // pages.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.layout_ad)).getChildCount());
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.broadcast)).getAdapter().getCount());
        // Blanks goodsPics on the fifth goods entry, then opens g5 without todaySaleNum; the only
        // check is that the name still loads.
        server.data.getAsJsonArray("goods").get(4).getAsJsonObject().addProperty("goodsPics", "");
        GoodDetailActivity bare = launch(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodDetailActivity.class).putExtra("goodsId", "g5"));
        waitFor(() -> text(bare, R.id.goodsname).equals("巨峰葡萄"));
    }
}
