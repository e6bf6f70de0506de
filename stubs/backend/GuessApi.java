/*
 * Part of the backend stand-in (see BackendServer): the bets ("竞猜") and the users' stakes
 * (data.json: "guesses", "guessStakes", "guessCoinConfig"). A bet has two sides, each with its
 * odds; it is open until its end date, then waits for its result (the winning side, with the
 * scores and the date of the result). A stake takes the user's coins (see CoinApi), and is
 * refused when the balance is short or the bet is closed.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuessApi implements BackendServer.Api {

    /** A bet's state as the app shows it: 1 open, 2 waiting for the result, 3 ended. */
    static int status(JsonObject guess) {
        if (guess.has("winnerItemId")) {
            return 3;
        }
        return ReserveApi.time(new Date()).compareTo(guess.get("endDate").getAsString()) < 0 ? 1 : 2;
    }

    @Override
    public void register(BackendServer server) {
        // all bets, as the user (if logged in) sees them: {"userCoin","isLast","list":[GuessItemBean]}
        server.route("guessing/info/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                String userId = user == null ? null : user.get("id").getAsString();
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject guess : req.store.list("guesses")) {
                    items.add(item(req.store, guess, userId));
                }
                JsonObject page = req.page(items);
                page.addProperty("userCoin", userId == null ? 0 : CoinApi.coins(req.store, userId));
                return page;
            }
        });

        // the bets the user staked on, with the profit of the ended ones (today's and in all)
        // and the share of them won
        server.route("guessing/owner/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                String today = ReserveApi.time(new Date()).substring(0, 10);
                List<JsonObject> items = new ArrayList<JsonObject>();
                int todayProfit = 0;
                int totalProfit = 0;
                int ended = 0;
                int won = 0;
                for (JsonObject guess : req.store.list("guesses")) {
                    JsonObject item = item(req.store, guess, userId);
                    if (item.get("myStake").getAsInt() == 0) {
                        continue;
                    }
                    items.add(item);
                    if (status(guess) == 3) {
                        int profit = item.get("obtainStakeCoin").getAsInt();
                        totalProfit += profit;
                        if (guess.get("resultDate").getAsString().startsWith(today)) {
                            todayProfit += profit;
                        }
                        ended++;
                        if (profit > 0) {
                            won++;
                        }
                    }
                }
                JsonObject page = req.page(items);
                page.addProperty("userCoin", CoinApi.coins(req.store, userId));
                page.addProperty("todayProfit", todayProfit);
                page.addProperty("totalProfit", totalProfit);
                page.addProperty("rateOfWinning", ended == 0 ? "0" : String.valueOf(won * 100 / ended));
                return page;
            }
        });

        // the coins of the four chips of the bet dialog
        server.route("guessing/getCoinConfig", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                return req.store.object("guessCoinConfig");
            }
        });

        // a stake on one side of an open bet, or more on the side already chosen
        server.route("guessing/stakeOrRaise", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject guess = req.store.find("guesses", "guessingInfoId", req.required("id"));
                if (guess == null) {
                    throw BackendServer.refuse("竞猜不存在");
                }
                String itemId = req.required("guessingItemId");
                JsonObject side = null;
                for (String key : new String[] {"leftItem", "rightItem"}) {
                    if (guess.getAsJsonObject(key).get("itemId").getAsString().equals(itemId)) {
                        side = guess.getAsJsonObject(key);
                    }
                }
                if (side == null) {
                    throw BackendServer.refuse("竞猜对象不存在");
                }
                if (status(guess) != 1) {
                    throw BackendServer.refuse("竞猜已截止");
                }
                int coin = req.intParam("coinCount", 0);
                if (coin <= 0) {
                    throw BackendServer.refuse("请选择下注金币");
                }
                for (JsonObject stake : stakes(req.store, guess, userId)) {
                    if (!stake.get("itemId").getAsString().equals(itemId)) {
                        throw BackendServer.refuse("只能加注已选择的一方");
                    }
                }
                if (CoinApi.coins(req.store, userId) < coin) {
                    throw BackendServer.refuse("金币余额不足");
                }
                CoinApi.move(req.store, userId, -coin, "竞猜下注：" + guess.get("title").getAsString());
                JsonObject stake = new JsonObject();
                stake.addProperty("userId", Integer.parseInt(userId));
                stake.add("guessingInfoId", guess.get("guessingInfoId"));
                stake.addProperty("itemId", itemId);
                stake.addProperty("coin", coin);
                stake.addProperty("date", ReserveApi.time(new Date()));
                req.store.array("guessStakes").add(stake);
                return null;
            }
        });
    }

    /** The user's stakes on the bet (userId null: none). */
    private static List<JsonObject> stakes(Store store, JsonObject guess, String userId) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject stake : store.filter("guessStakes", "guessingInfoId", guess.get("guessingInfoId").getAsString())) {
            if (stake.get("userId").getAsString().equals(userId)) {
                mine.add(stake);
            }
        }
        return mine;
    }

    /**
     * The bet as GuessItemBean: both sides with their users and support rates (in whole percents
     * of the users), the total staked, and the user's stake, side and, once ended, the coins won
     * (the stake times the odds, less the stake) or lost.
     */
    private static JsonObject item(Store store, JsonObject guess, String userId) {
        String id = guess.get("guessingInfoId").getAsString();
        JsonObject left = side(guess.getAsJsonObject("leftItem"));
        JsonObject right = side(guess.getAsJsonObject("rightItem"));
        Set<String> leftUsers = new HashSet<String>();
        Set<String> rightUsers = new HashSet<String>();
        int total = 0;
        for (JsonObject stake : store.filter("guessStakes", "guessingInfoId", id)) {
            total += stake.get("coin").getAsInt();
            boolean onLeft = stake.get("itemId").getAsString().equals(left.get("itemId").getAsString());
            (onLeft ? leftUsers : rightUsers).add(stake.get("userId").getAsString());
        }
        int users = leftUsers.size() + rightUsers.size();
        int leftRate = users == 0 ? 0 : leftUsers.size() * 100 / users;
        left.addProperty("countUser", leftUsers.size());
        right.addProperty("countUser", rightUsers.size());
        left.addProperty("supportRate", leftRate);
        right.addProperty("supportRate", users == 0 ? 0 : 100 - leftRate);

        int myStake = 0;
        JsonObject mySide = null;
        for (JsonObject stake : stakes(store, guess, userId)) {
            myStake += stake.get("coin").getAsInt();
            mySide = stake.get("itemId").getAsString().equals(left.get("itemId").getAsString()) ? left : right;
        }
        int status = status(guess);
        int obtain = 0;
        for (JsonObject s : new JsonObject[] {left, right}) {
            String itemId = s.get("itemId").getAsString();
            s.addProperty("bet", s == mySide ? 1 : 0);
            s.addProperty("isWinner", status == 3 && guess.get("winnerItemId").getAsString().equals(itemId) ? 1 : 0);
            if (s == mySide && status == 3) {
                obtain = s.get("isWinner").getAsInt() == 1
                        ? (int) Math.round(myStake * guess.getAsJsonObject(s == left ? "leftItem" : "rightItem")
                                .get("odds").getAsDouble()) - myStake
                        : -myStake;
            }
        }

        JsonObject item = new JsonObject();
        item.add("guessingInfoId", guess.get("guessingInfoId"));
        item.add("title", guess.get("title"));
        item.add("releaseDate", guess.get("releaseDate"));
        item.add("endDate", guess.get("endDate"));
        item.addProperty("guessingStatus", status);
        item.add("leftItem", left);
        item.add("rightItem", right);
        item.addProperty("totalStakeCoin", total);
        item.addProperty("myStake", myStake);
        item.addProperty("obtainStakeCoin", obtain);
        if (mySide != null) {
            item.add("myItemId", mySide.get("itemId"));
        }
        return item;
    }

    /** A side as GuessObjectBean, without its odds. */
    private static JsonObject side(JsonObject side) {
        JsonObject copy = side.deepCopy();
        copy.remove("odds");
        if (!copy.has("score")) {
            copy.addProperty("score", "");
        }
        return copy;
    }
}
