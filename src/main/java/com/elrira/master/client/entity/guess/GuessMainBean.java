/*
 * Top-level result for the guess screen: the user's coin balance, profit and win-rate summary,
 * plus a batch of GuessItemBean entries. isLast is set to 1 when this batch is the end of the
 * list.
 */
package com.elrira.master.client.entity.guess;

import java.util.List;

public class GuessMainBean {
    private int userCoin; //我当前的竞猜币
    private int todayProfit; // 今日竞猜收益（下注币-投注币）
    private int totalProfit; //累计竞猜收益（下注币-投注币）=userCoin
    /**
     * Kept as display text such as "97%", so it must be parsed before any arithmetic.
     */
    private String rateOfWinning; //竞猜胜率（97%）
    /**
     * A 0/1 int rather than a boolean. An absent value leaves 0, which reads as not at the end.
     */
    private int isLast; //是否是尾端 0：不是，1：是
    /**
     * Null unless set, so check it before iterating.
     */
    private List<GuessItemBean> list;


    public List<GuessItemBean> getList() {
        return list;
    }

    public void setList(List<GuessItemBean> list) {
        this.list = list;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public String getRateOfWinning() {
        return rateOfWinning;
    }

    public void setRateOfWinning(String rateOfWinning) {
        this.rateOfWinning = rateOfWinning;
    }

    public int getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(int todayProfit) {
        this.todayProfit = todayProfit;
    }

    public int getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(int totalProfit) {
        this.totalProfit = totalProfit;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }
}
