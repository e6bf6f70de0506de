/*
 * Drives the bets screen against the backend started in setUp, logged in per test through open or
 * logged out. A bet is placed by sending touch events that drag a coin chip from the bet dialog
 * onto its bet area. The dialog's work runs on the main looper's clock, so those tests advance
 * that clock instead of only waiting. Other tests follow the links to the user's own bets and to
 * the coin screen, passing results back by hand. They also cover logged-out links, paging with a
 * failed pull-up, and a row reused after a reload.
 */
package com.elrira.master.client.ui.guess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.ui.goldcoinrecharge.GoldCoinActivity;
import com.elrira.master.client.view.BottomGuessDialog;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 13: the bets with the user's coins, a bet placed by dragging a coin chip, a stake beyond
 * the balance, and the user's own bets and coins opened from the bets screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    /**
     * Backend for the current test; its store holds guesses, stakes and balances.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // No login here, since open picks the user per test and one test runs logged out.
        server = TestBackend.start();
    }

    /**
     * The bets screen of the user (null: logged out), once its list and then its coin chips have come (the
     * loading dialog shows until then).
     */
    private GuessActivity open(String userId) {
        if (userId == null) {
            WangYuApplication.clearUser();
        } else {
            TestBackend.logIn(userId);
        }
        // Building the screen starts its requests, so the user must be set first.
        GuessActivity screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
        final ListView bets = (ListView) screen.findViewById(R.id.gambleActivityLvMyGambles);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The bets list must hold its 5 rows and the latest dialog must be closed.
                // Returning on the rows alone would leave the coin chips still loading.
                return bets.getChildCount() == 5 && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click on one of the links, which ButterKnife takes again only once the looper ran. */
    private static void clickLink(GuessActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the next screen is started before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(GuessActivity screen, int position) {
        return ((ListView) screen.findViewById(R.id.gambleActivityLvMyGambles)).getChildAt(position);
    }

    /** Lets the main looper's clock run until the condition holds (the dialog waits on it). */
    private static void runUntil(TestBackend.Condition condition) {
        // Wall-clock limit of 10 seconds. Each round advances the looper's clock by 100 ms and
        // sleeps 10 ms so replies from other threads can land. A condition that never holds throws
        // after about 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void touch(View root, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the chip onto the bet area of the dialog and lets it go there. */
    private static void dragChip(BottomGuessDialog dialog, int chipId) {
        // the dialog measures its chips and bet area 600 ms after it is built
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Events go to the dialog's root layout, which follows the whole drag, not to the chip
        // itself.
        View root = dialog.findViewById(R.id.bottomDialogGuessRl);
        View chip = dialog.findViewById(chipId);
        View area = dialog.findViewById(R.id.bottomDialogGuessLlBetArea);
        int[] at = new int[2];
        chip.getLocationInWindow(at);
        float chipX = at[0] + chip.getHeight() / 2f;
        float chipY = at[1] + chip.getHeight() / 2f;
        // The same array is reused for the bet area once the chip's coordinates have been taken
        // from it.
        area.getLocationInWindow(at);
        float areaX = at[0] + area.getWidth() / 2f;
        float areaY = at[1] + area.getHeight() / 2f;
        // Down on the chip, a move to the middle of the bet area, and up there: the full sequence
        // makes a drop on the area.
        touch(root, MotionEvent.ACTION_DOWN, chipX, chipY);
        touch(root, MotionEvent.ACTION_MOVE, areaX, areaY);
        touch(root, MotionEvent.ACTION_UP, areaX, areaY);
    }

    private int coins(String userId) {
        // The stored balance of the given user, checked against what the dialog and screen show.
        return server.store().find("userCoins", "userId", userId).get("coin").getAsInt();
    }

    @Test
    public void aBetPlacedMovesTheBalanceAndTheBetsTotals() {
        final GuessActivity screen = open("1");
        // User 1 starts with 1000 coins.
        assertEquals("1000", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
        View first = row(screen, 0);
        assertEquals("春季联赛 第3轮", text(first, R.id.layoutGuessItemTvTitle));
        assertEquals("总投注 120 金币", text(first, R.id.layoutGuessItemTvTotalStakeCoin));
        assertEquals("支持率 50%", text(first, R.id.layoutGuessItemTvLeftSupporRate));

        // Betting on the left side opens the bet dialog, which is then taken as the latest dialog.
        first.findViewById(R.id.layoutGuessItemTvLeftGuess).performClick();
        final BottomGuessDialog dialog = (BottomGuessDialog) ShadowDialog.getLatestDialog();
        // The first chip stakes 10 coins.
        assertEquals("10\n金币", text(dialog.getWindow().getDecorView(), R.id.bottomDialogGuessTvCoinsOne));
        dragChip(dialog, R.id.bottomDialogGuessTvCoinsOne);
        // runUntil rather than TestBackend.waitUntil, because the dialog's steps wait on the
        // looper's clock, which only runs when advanced.
        runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "下注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // 1000 minus the 10 staked leaves 990, in the dialog and in the store.
        assertEquals("余额：990 金币", text(dialog.getWindow().getDecorView(), R.id.bottomDialogGuessTvCoinsBalance));
        assertEquals(990, coins("1"));
        List<JsonObject> stakes = server.store().list("guessStakes");
        // The newest stake is the last one stored: user 1, item 11, 10 coins.
        JsonObject stake = stakes.get(stakes.size() - 1);
        assertEquals("1", stake.get("userId").getAsString());
        assertEquals("11", stake.get("itemId").getAsString());
        assertEquals(10, stake.get("coin").getAsInt());

        dialog.findViewById(R.id.bottomDialogGuessTvCancel).performClick();
        // Closing the dialog makes the screen update; idling lets it run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("990", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
        first = row(screen, 0);
        // The total grows from 120 to 130 by the stake, the two support rates add up to 100, and
        // the row shows the user's own stake.
        assertEquals("总投注 130 金币", text(first, R.id.layoutGuessItemTvTotalStakeCoin));
        assertEquals("支持率 66%", text(first, R.id.layoutGuessItemTvLeftSupporRate));
        assertEquals("支持率 34%", text(first, R.id.layoutGuessItemTvRightSupporRate));
        assertEquals("我已投注10金币", text(first, R.id.layoutGuessItemTvTheCoinsThatIBetOn));
    }

    @Test
    public void aStakeBeyondTheBalanceIsRefused() {
        GuessActivity screen = open("2");
        // User 2 has 30 coins.
        assertEquals("30", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
        // Stake count before the attempt, to show the refused bet adds none.
        int stakes = server.store().list("guessStakes").size();

        row(screen, 1).findViewById(R.id.layoutGuessItemTvLeftGuess).performClick();
        BottomGuessDialog dialog = (BottomGuessDialog) ShadowDialog.getLatestDialog();
        // The second chip's stake is more than user 2's 30 coins.
        dragChip(dialog, R.id.bottomDialogGuessTvCoinsTwo);
        runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "金币余额不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refusal leaves the balance at 30 in the dialog, in the store and on the screen. No
        // stake is added, and the row total stays 0.
        assertEquals("余额：30 金币", text(dialog.getWindow().getDecorView(), R.id.bottomDialogGuessTvCoinsBalance));
        assertEquals(30, coins("2"));
        assertEquals(stakes, server.store().list("guessStakes").size());

        dialog.findViewById(R.id.bottomDialogGuessTvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
        assertEquals("总投注 0 金币", text(row(screen, 1), R.id.layoutGuessItemTvTotalStakeCoin));
    }

    @Test
    public void myBetsShowTheProfitAndTheWinRate() {
        GuessActivity screen = open("1");
        clickLink(screen, R.id.gambleActivityTvMyGamble);
        // The screen starts the user's bets for a result with request code 17.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyGuessActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(17, started.requestCode);

        MyGuessActivity mine = Robolectric.buildActivity(MyGuessActivity.class, started.intent).setup().get();
        final ListView bets = (ListView) mine.findViewById(R.id.myGambleActivityLvMyGambles);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // User 1 has three bets.
                return bets.getChildCount() == 3;
            }
        });
        View root = mine.getWindow().getDecorView();
        // Nothing earned today. The rows below give +80 and -50, which make the total of 30, and
        // one win out of two settled bets is the 50% win rate.
        assertEquals("0", text(root, R.id.myGambleActivityTvTodayCoinsIncome));
        assertEquals("30", text(root, R.id.myGambleActivityTvTotalRevenue));
        assertEquals("50%", text(root, R.id.myGambleActivityTvOneHundredWinRate));
        assertEquals("城市杯 四分之一决赛", text(bets.getChildAt(0), R.id.layoutGuessItemTvTitle));
        // The first bet is still open and shows the waiting status, the second a score of 2:1.
        assertEquals("等待结果", text(bets.getChildAt(0), R.id.layoutGuessItemTvTimeRemainingAndStatueTwo));
        assertEquals("2:1", text(bets.getChildAt(1), R.id.layoutGuessItemTvScore));
        assertEquals("80金币", text(bets.getChildAt(1), R.id.layoutGuessItemTvTheCoinsThatIBetOn));
        assertEquals("-50金币", text(bets.getChildAt(2), R.id.layoutGuessItemTvTheCoinsThatIBetOn));
    }

    @Test
    public void theBalanceOpensTheCoinScreenWhichHandsItBack() {
        GuessActivity screen = open("1");
        clickLink(screen, R.id.gambleActivityTvGolds);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GoldCoinActivity.class.getName(), started.intent.getComponent().getClassName());
        // The coin screen is started for result with request code 291 and the balance as the
        // string "1000".
        assertEquals(291, started.requestCode);
        assertEquals("1000", started.intent.getStringExtra("coin_number_key"));

        // the balance as the coin screen last showed it comes back
        GoldCoinActivity coins = Robolectric.buildActivity(GoldCoinActivity.class,
                new Intent(started.intent).putExtra("coin_number_key", "1200")).setup().get();
        // its history's reply comes before the screen is left, not into the next test
        final RecyclerView history = ((PullToRefreshRecyclerView) coins.findViewById(R.id.recycler_view)).getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return history.getAdapter().getItemCount() > 0;
            }
        });
        // Back sets the result carrying 1200, which is handed to the bets screen by hand so its
        // balance label updates.
        coins.onBackPressed();
        shadowOf(screen).receiveResult(started.intent, shadowOf(coins).getResultCode(),
                shadowOf(coins).getResultIntent());
        assertEquals("1200", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
    }

    @Test
    public void loggedOutTheBetsShowAndTheLinksLeadToLogin() {
        GuessActivity screen = open(null);
        // Logged out, the balance shows 0 yet the bets still load.
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.gambleActivityTvGolds));
        assertEquals("总投注 120 金币", text(row(screen, 0), R.id.layoutGuessItemTvTotalStakeCoin));

        clickLink(screen, R.id.gambleActivityTvGolds);
        // The balance and a guess button both start the login screen instead of the coin screen or
        // the bet dialog.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row(screen, 0).findViewById(R.id.layoutGuessItemTvLeftGuess).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** At the end of the list, a pull-up that fails, then one that brings the rows to count. */
    private void failedPullUpThenAgain(final Activity screen, int refreshId, ListView bets, int count) throws IOException {
        // The coin settings come in a reply of their own after the first page, which would end
        // the failing pull-up it met.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Reads the screen's private field by name, so renaming coinsConfig breaks this
                // wait.
                return ReflectionHelpers.getField(screen, "coinsConfig") != null;
            }
        });
        final ViewGroup refresh = (ViewGroup) screen.findViewById(refreshId);
        // The pullable layout's second child holds the content; scrolling it far down puts the
        // list at its end.
        refresh.getChildAt(1).scrollTo(0, 100000);
        TestBackend.failedPullUpThenAgain(refresh);
        // The count shows the retried pull-up added the second page.
        TestBackend.waitForCount(bets, count);
    }

    @Test
    public void aFailedPullUpIsAskedForAgainOnTheBetsAndOnMyBets() throws IOException {
        // Adds 8 copies of guess 1 under ids 10 to 17, each with a stake on item 11 copied from
        // guess 3's stake. That makes 13 bets on the screen and 11 among the user's own, each more
        // than the page of 10.
        for (int id = 10; id < 18; id++) {
            JsonObject guess = server.store().find("guesses", "guessingInfoId", "1").deepCopy();
            guess.addProperty("guessingInfoId", id);
            server.store().array("guesses").add(guess);
            JsonObject stake = server.store().find("guessStakes", "guessingInfoId", "3").deepCopy();
            stake.addProperty("guessingInfoId", id);
            stake.addProperty("itemId", "11");
            server.store().array("guessStakes").add(stake);
        }
        // open cannot be used here because it waits for exactly 5 rows.
        TestBackend.logIn("1");
        GuessActivity screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
        ListView bets = (ListView) screen.findViewById(R.id.gambleActivityLvMyGambles);
        TestBackend.waitForCount(bets, 10);
        failedPullUpThenAgain(screen, R.id.guessActivityPullableScrollView, bets, 13);

        // The user's bets screen is built without an intent, directly rather than through the
        // link.
        MyGuessActivity mine = Robolectric.buildActivity(MyGuessActivity.class).setup().get();
        ListView myBets = (ListView) mine.findViewById(R.id.myGambleActivityLvMyGambles);
        TestBackend.waitForCount(myBets, 10);
        failedPullUpThenAgain(mine, R.id.myGuessActivityPullableScrollView, myBets, 11);
    }

    @Test
    public void aRowReusedForAnEndedBetWithoutScoresShowsNone() {
        // Guess 5 loses the scores of both sides, so it is an ended bet without scores.
        for (String side : new String[] {"leftItem", "rightItem"}) {
            server.store().find("guesses", "guessingInfoId", "5").getAsJsonObject(side).remove("score");
        }
        final GuessActivity screen = open("1");
        // Before the reload, row 3 shows another bet's 2:1 score.
        assertEquals("2:1", text(row(screen, 3), R.id.layoutGuessItemTvScore));
        // the first bet is taken off the list: the ended bet without scores moves up a row
        server.store().array("guesses").remove(0);
        // The reload moves guess 5 into row 3, so a view that showed 2:1 is reused, and its score
        // must be cleared, not kept.
        TestBackend.pull(screen.findViewById(R.id.guessActivityPullableScrollView), 1000);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "春季联赛 第2轮".equals(text(row(screen, 3), R.id.layoutGuessItemTvTitle));
            }
        });
        assertEquals("", text(row(screen, 3), R.id.layoutGuessItemTvScore));
    }
}
