/*
 * A fully mutable tile built on the client rather than read from a reply, with a selected flag.
 */
package com.elrira.master.client.entity.goldcoinrecharge;

/**
 * One recharge tile: coinCount coins for totalAmount yuan; id is the tile's background drawable.
 */
public class QuickRechargeBean {
    /**
     * The selection mark; it starts false, and the screen sets it on the chosen tile.
     */
    private boolean check;
    private String coinCount;
    private String totalAmount;
    /**
     * An int resource id for the tile's background, not a server id.
     */
    private int id;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
