/*
 * Drives the coin screen, and from it the recharge screen, against the backend started in setUp
 * for user 1. The coin screen is opened as the bets screen opens it, with the balance passed as a
 * string extra. One test checks the history order and the balance handed back on leaving. Another
 * selects a recharge tile, checks the order created, and hands the pay screen's cancelled result
 * back by hand through both screens. The last two cover paging with a failed pull-up and a reply
 * without a list.
 */
package com.elrira.master.client.ui.goldcoinrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;
import com.master.paylibrary.PayLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendServer;

/**
 * Issue 13: the coin balance with its history, and a recharge, which the pay stand-in leaves
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinActivityTest {

    /**
     * Backend for the current test; its store holds balances, coin records and orders that the
     * assertions read.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn("1");
    }

    /** The coin screen as the bets screen opens it, with the balance it shows. */
    private GoldCoinActivity open() {
        // The balance travels as the string "1000", which the screen shows as is. On back it comes
        // back as an int.
        Intent intent = new Intent().putExtra("coin_number_key", "1000");
        return Robolectric.buildActivity(GoldCoinActivity.class, intent).setup().get();
    }

    /**
     * The history sits inside a pull-to-refresh wrapper, while the recharge tiles are a plain
     * RecyclerView. This returns the inner list in both cases so callers can wait on rows alike.
     */
    private static RecyclerView list(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) view).getRefreshableView()
                : (RecyclerView) view;
    }

    private static void waitForRows(final RecyclerView list) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waits only for the first laid-out row, which means the list reply has been
                // handled.
                return list.getChildCount() > 0;
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int coins() {
        // User 1's balance as the backend holds it, as opposed to what the screen shows.
        return server.store().find("userCoins", "userId", "1").get("coin").getAsInt();
    }

    @Test
    public void showsTheBalanceAndTheHistoryNewestFirst() {
        GoldCoinActivity screen = open();
        RecyclerView history = list(screen, R.id.recycler_view);
        waitForRows(history);

        // The balance shown is the one from the intent, not one fetched from the backend.
        assertEquals("1000", text(screen.getWindow().getDecorView(), R.id.txt_current_gold_amount));
        // Counts adapter items, so rows not yet laid out count too.
        assertEquals(6, history.getAdapter().getItemCount());
        View newest = history.getChildAt(0);
        assertEquals("竞猜下注：城市杯 四分之一决赛", text(newest, R.id.txt_type));
        assertEquals("2025-06-01 18:00:00", text(newest, R.id.txt_time));
        // The newest record is the -200 stake, and the one after it a +170 gain, so the list is
        // newest first.
        assertEquals("-200", text(newest, R.id.txt_amount));
        assertEquals("+170", text(history.getChildAt(1), R.id.txt_amount));

        // back hands the balance to the screen that opened it
        screen.onBackPressed();
        ShadowActivity shadow = shadowOf(screen);
        // Back finishes with RESULT_OK and the balance as an int extra, the same key the opener
        // sent.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1000, shadow.getResultIntent().getIntExtra("coin_number_key", -1));
    }

    @Test
    public void aRechargeEndsUnpaidAndAddsNoCoins() {
        GoldCoinActivity coinScreen = open();
        waitForRows(list(coinScreen, R.id.recycler_view));
        coinScreen.findViewById(R.id.btn_gold_coin_recharge).performClick();
        // The recharge screen is started for a result, which is what lets the coin screen learn
        // the outcome later.
        ShadowActivity.IntentForResult toRecharge = shadowOf(coinScreen).getNextStartedActivityForResult();
        assertEquals(GoldCoinRechargeActivity.class.getName(), toRecharge.intent.getComponent().getClassName());

        // Robolectric does not start the next screen itself, so it is built from the captured
        // intent.
        final GoldCoinRechargeActivity recharge = Robolectric.buildActivity(GoldCoinRechargeActivity.class,
                toRecharge.intent).setup().get();
        RecyclerView tiles = list(recharge, R.id.receive_view);
        waitForRows(tiles);
        assertEquals(6, tiles.getAdapter().getItemCount());
        // The second tile is the 100-coin option priced at 10.
        View tile = tiles.getChildAt(1);
        assertEquals("100金币", text(tile, R.id.txt_coin_number));
        assertEquals("¥10", text(tile, R.id.txt_money));

        // Picks the tile first; the recharge button then places an order for that amount. The pay
        // screen starts only after the order reply, hence the wait.
        tile.findViewById(R.id.rlayout_coin).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(recharge).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult toPay = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(PayLauncher.class.getName(), toPay.intent.getComponent().getClassName());

        // the order is made, unpaid
        List<JsonObject> orders = server.store().list("coinOrders");
        // Exactly one order exists, for 100 coins, with type "2", and it stays unpaid since
        // nothing pays it.
        assertEquals(1, orders.size());
        assertEquals(100, orders.get(0).get("coinCount").getAsInt());
        assertEquals("2", orders.get(0).get("type").getAsString());
        assertEquals("unpaid", orders.get(0).get("state").getAsString());

        // the pay library answers through the recharge screen, which closes without a result
        final PayLauncher pay = Robolectric.buildActivity(PayLauncher.class, toPay.intent).setup().get();
        // The pay screen finishes by itself, with RESULT_CANCELED.
        TestBackend.waitForFinish(pay);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // Robolectric does not pass results between built screens, so the pay screen's result is
        // delivered to the recharge screen here. The recharge screen then finishes, cancelled too.
        shadowOf(recharge).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());

        // The coin screen gets the cancelled result with no data. Its shown balance, the stored
        // balance and the order all stay unchanged.
        shadowOf(coinScreen).receiveResult(toRecharge.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1000", text(coinScreen.getWindow().getDecorView(), R.id.txt_current_gold_amount));
        assertEquals(1000, coins());
        assertEquals("unpaid", server.store().list("coinOrders").get(0).get("state").getAsString());
    }

    @Test
    public void aFailedPullUpIsAskedForAgainAndAPullDownEmptiesTheRowsAtOnce() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Adds six copies of one of user 1's records to the six already there, making 12: a
            // page of 10 and a page of 2.
            server.store().array("coinRecords").add(server.store().find("coinRecords", "userId", "1").deepCopy());
        }
        GoldCoinActivity screen = open();
        final ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.recycler_view);
        RecyclerView history = list(screen, R.id.recycler_view);
        TestBackend.waitForCount(history, 10);
        // At the bottom of the history so a pull-up can start.
        history.scrollBy(0, 100000);
        TestBackend.failedPullUpThenAgain(refresh);
        TestBackend.waitForCount(history, 12);

        history.scrollBy(0, -100000);
        // Back at the top, a pull-down reloads page one.
        TestBackend.pull(refresh, 1000);
        // scrolled before page 1 comes back
        history.scrollBy(0, 300);
        // The list drops from 12 to 10 rows despite the scroll made while the reload was pending.
        TestBackend.waitForCount(history, 10);
    }

    @Test
    public void aPageWithoutAListShowsNoHistory() throws Exception {
        // Every request now gets success with isLast and no list, so the history must show its
        // error view.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.answeringAddress("{\"code\":0,\"object\":{\"isLast\":1}}"));
        final View empty = open().findViewById(R.id.tvErrorPage);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }
}
