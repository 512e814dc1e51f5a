/*
 * Robolectric checks of the buyers' rights screen and of handing a goods type to a buyer.
 * BuyerPowerActivity lists each staff buyer's types, and BuyerPowerDistributionActivity lists
 * goods types. That screen asks ChooseBuyerActivity for a buyer by result, and the choice is
 * written into server's data. The test then resumes the rights screen to see the change there.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.buyer.activity.buy.BuyerPowerActivity;
import com.fenmerix.buyer.activity.buy.BuyerPowerDistributionActivity;
import com.fenmerix.buyer.activity.buy.ChooseBuyerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The staff buyers' rights and their distribution. */
public class RightsTest extends AppTest {

    /** The goods type names of each section (domestic, imported) of a staff buyer's row. */
    private static String rights(View row) {
        // Each section adds its names and a "| " mark, and trim drops the last space, so one name
        // per section gives "苹果 | 车厘子 |".
        StringBuilder names = new StringBuilder();
        for (View section : rows(row.findViewById(R.id.rv_fruit))) {
            for (View name : rows(section.findViewById(R.id.rv_name))) names.append(text(name, R.id.tv_fruit_name)).append(' ');
            names.append("| ");
        }
        return names.toString().trim();
    }

    @Test
    public void choosingABuyerForAGoodsTypeUpdatesTheRowAndTheRights() {
        loginAs("13800000001");
        ActivityController<BuyerPowerActivity> controller = Robolectric.buildActivity(BuyerPowerActivity.class).setup();
        BuyerPowerActivity power = controller.get();
        RecyclerView staff = power.findViewById(R.id.rv_buyer_right);
        waitFor(() -> rows(staff).size() == 2);
        assertEquals("苹果 | 车厘子 |", rights(rows(staff).get(0)));
        assertEquals("王采购", text(rows(staff).get(1), R.id.tv_name));
        assertEquals("葡萄 | 暂未分配 |", rights(rows(staff).get(1)));

        click(power.findViewById(R.id.tv_action));
        BuyerPowerDistributionActivity distribution = (BuyerPowerDistributionActivity) follow(power);
        RecyclerView goods = distribution.findViewById(R.id.recyclerview);
        waitFor(() -> rows(goods).size() == 4);
        assertEquals("梨", text(rows(goods).get(1), R.id.tv_goods));
        assertEquals("选择采购员", text(rows(goods).get(1), R.id.tv_buyer_name));
        click(rows(goods).get(1));
        // The row click asks for a result, and its intent, carrying goodsId T12, is reused to
        // launch ChooseBuyerActivity by hand.
        ShadowActivity.IntentForResult request = shadowOf(distribution).getNextStartedActivityForResult();
        assertEquals("T12", request.intent.getStringExtra("goodsId"));

        ChooseBuyerActivity choose = launch(ChooseBuyerActivity.class, request.intent);
        assertEquals("国产水果-梨", text(choose, R.id.tv_kind_name));
        RecyclerView buyers = choose.findViewById(R.id.rv_choose);
        waitFor(() -> rows(buyers).size() == 2);
        click(rows(buyers).get(1));
        waitFor(choose::isFinishing);
        assertEquals("b3", server.data.getAsJsonArray("secondTypes").get(1).getAsJsonObject().get("buyerId").getAsString());
        assertEquals(1, shadowOf(choose).getResultCode());
        // Robolectric does not carry a finished activity's result back, so the chooser's code 1
        // and its intent are handed to the distribution screen here.
        shadowOf(distribution).receiveResult(request.intent, 1, shadowOf(choose).getResultIntent());
        waitFor(() -> text(rows(goods).get(1), R.id.tv_buyer_name).equals("王采购"));

        // Pausing and resuming the rights screen makes it load its list again, and 梨 then joins
        // the first section of 王采购's row.
        controller.pause().resume();
        waitFor(() -> rights(rows(staff).get(1)).equals("梨 葡萄 | 暂未分配 |"));
    }

    @Test
    public void gradeThreeCannotDistribute() {
        loginAs("13800000003");
        BuyerPowerActivity power = launch(BuyerPowerActivity.class);
        waitFor(() -> power.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, power.findViewById(R.id.tv_action).getVisibility());
    }
}
