/*
 * One side of a guess: its id, name, score and logo, plus that side's support share, coins bet,
 * participant count and a winner flag. Each is a plain field with a getter and setter.
 */
package com.elrira.master.client.entity.guess;

public class GuessObjectBean {
    private String itemId; //竞猜物品id
    private String itemName; // 竞猜物品名称
    /**
     * The score is a String, so it is shown as given rather than compared numerically.
     */
    private String score; //竞猜分数
    private String logoUrl; // 竞猜物品logo链接
    private int supportRate; //竞猜支持率
    /**
     * Coins bet on this side only. The other side holds its own figure in its own object.
     */
    private int bet; //投注竞猜币
    private int countUser; //参与竞猜人数
    /**
     * Each side carries its own flag, so nothing in this class stops both sides from reading 0 or
     * both from reading 1.
     */
    private int isWinner; //是否是赢家，0：否，1：是

    public int getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSupportRate() {
        return supportRate;
    }

    public void setSupportRate(int supportRate) {
        this.supportRate = supportRate;
    }

    public int getBet() {
        return bet;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public int getCountUser() {
        return countUser;
    }

    public void setCountUser(int countUser) {
        this.countUser = countUser;
    }
}
