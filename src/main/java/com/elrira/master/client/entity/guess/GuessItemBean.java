/*
 * One guess entry: title, dates, a status code, the two competing sides as GuessObjectBean
 * objects, and coin totals for everyone and for this user. The user's chosen side is not stored as
 * a flag. It is found by comparing myItemId with the itemId of leftItem or rightItem.
 */
package com.elrira.master.client.entity.guess;

public class GuessItemBean {
    private int guessingInfoId;//竞猜id
    private String title; //竞猜标题
    /**
     * Both dates are kept as Strings, so any parsing or ordering is left to the reader.
     */
    private String releaseDate; //竞猜发布日期
    private String endDate; //竞猜结束日期
    /**
     * The status is a bare int, and the meaning of each value lives only in the comment beside it.
     * A new value needs matching handling wherever the status is read.
     */
    private int guessingStatus;//竞猜状态 返回信息。（0:竞猜中，1竞猜结束，比赛未结束，可以领奖。 2：竞猜结束，比赛结束，不可以领奖;3:领奖,4:竞猜停止,比赛中,可以领奖 5:竞猜停止,比赛中,不可以领奖 6:竞猜停止,取消比赛,不可以领奖 7:竞猜开始,取消比赛,不可以领奖）
    /**
     * Either side may be null if never set, so guard before reading its itemId.
     */
    private GuessObjectBean leftItem; //左边
    private GuessObjectBean rightItem;//右边
    private int totalStakeCoin;// 投注总金额
    private int myStake; // 我的下注币
    private int obtainStakeCoin; //赢取下注总币
    /**
     * When this matches neither side's itemId (for instance when it is null), neither side is the
     * user's pick. Compare with equals, because the ids are Strings.
     */
    private String myItemId; //我投注竞猜物品id，当==左或右边竞猜物品id，该对象就是我选择的竞猜一方

    public int getGuessingStatus() {
        return guessingStatus;
    }

    public void setGuessingStatus(int guessingStatus) {
        this.guessingStatus = guessingStatus;
    }

    public int getGuessingInfoId() {
        return guessingInfoId;
    }

    public void setGuessingInfoId(int guessingInfoId) {
        this.guessingInfoId = guessingInfoId;
    }

    public GuessObjectBean getLeftItem() {
        return leftItem;
    }

    public void setLeftItem(GuessObjectBean leftItem) {
        this.leftItem = leftItem;
    }

    public GuessObjectBean getRightItem() {
        return rightItem;
    }

    public void setRightItem(GuessObjectBean rightItem) {
        this.rightItem = rightItem;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getMyStake() {
        return myStake;
    }

    public void setMyStake(int myStake) {
        this.myStake = myStake;
    }

    public int getObtainStakeCoin() {
        return obtainStakeCoin;
    }

    public void setObtainStakeCoin(int obtainStakeCoin) {
        this.obtainStakeCoin = obtainStakeCoin;
    }

    public int getTotalStakeCoin() {
        return totalStakeCoin;
    }

    public void setTotalStakeCoin(int totalStakeCoin) {
        this.totalStakeCoin = totalStakeCoin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMyItemId() {
        return myItemId;
    }

    public void setMyItemId(String myItemId) {
        this.myItemId = myItemId;
    }
}
