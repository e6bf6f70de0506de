/*
 * State gathered for one betting dialog: the guess id, both sides' participant counts, the left
 * side's share, the user's balance, the chosen side and stake, and a nested coin configuration.
 * Every member is a plain field with accessors. Any consistency between these values must be kept
 * by the code that fills the object.
 */
package com.elrira.master.client.entity.guess;

public class GuessDialogBean {
    /**
     * A separate object that stays null until set, so code reading its four values must check for
     * null first.
     */
    private GuessCoinsConfigBean guessCoinsConfigBean;//下注配置(比如：充值10在0-100的总投注可获胜)
    private int guessingInfoId;//竞猜id
    private int leftCountUser;//左边竞猜人数
    private int rightCountUser;//右边竞猜人数
    /**
     * itemId is a String while guessWhich is an int. Both describe the chosen side, and nothing
     * here keeps them in agreement.
     */
    private String itemId;//选择下注竞猜对象id
    private int userCoin;//用户当前竞猜币
    private int betOn;//下注竞猜币
    private int guessWhich;//下注竞猜哪一边
    /**
     * Stored as a whole-number int, so fractional percentages are lost. No right-side rate field
     * exists in this class.
     */
    private int leftSupporRate; //左边竞猜人数占比(%)
    /**
     * The total across all bettors, kept separate from myStake, which holds only this user's
     * stake.
     */
    private int totalStakeCoin;  // 下注竞猜币（投注总金额）
    private int myStake; // 我的下注币

    public int getMyStake() {
        return myStake;
    }

    public void setMyStake(int myStake) {
        this.myStake = myStake;
    }

    public int getGuessingInfoId() {
        return guessingInfoId;
    }

    public void setGuessingInfoId(int guessingInfoId) {
        this.guessingInfoId = guessingInfoId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    public int getBetOn() {
        return betOn;
    }

    public void setBetOn(int betOn) {
        this.betOn = betOn;
    }

    public int getGuessWhich() {
        return guessWhich;
    }

    public void setGuessWhich(int guessWhich) {
        this.guessWhich = guessWhich;
    }

    public GuessCoinsConfigBean getGuessCoinsConfigBean() {
        return guessCoinsConfigBean;
    }

    public void setGuessCoinsConfigBean(GuessCoinsConfigBean guessCoinsConfigBean) {
        this.guessCoinsConfigBean = guessCoinsConfigBean;
    }

    public int getLeftCountUser() {
        return leftCountUser;
    }

    public void setLeftCountUser(int leftCountUser) {
        this.leftCountUser = leftCountUser;
    }

    public int getRightCountUser() {
        return rightCountUser;
    }

    public void setRightCountUser(int rightCountUser) {
        this.rightCountUser = rightCountUser;
    }

    public int getLeftSupporRate() {
        return leftSupporRate;
    }

    public void setLeftSupporRate(int leftSupporRate) {
        this.leftSupporRate = leftSupporRate;
    }

    public int getTotalStakeCoin() {
        return totalStakeCoin;
    }

    public void setTotalStakeCoin(int totalStakeCoin) {
        this.totalStakeCoin = totalStakeCoin;
    }
}
