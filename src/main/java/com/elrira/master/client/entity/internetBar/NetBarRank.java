/*
 * One row of a bar leaderboard: the bar's id, name, icon and rank, with the same score, member and
 * match counts as NetBarIntegralDetail but without the player highlights. Unlike
 * NetBarIntegralDetail, it does not implement Serializable.
 */
package com.elrira.master.client.entity.internetBar;

public class NetBarRank {
    /**
     * A String here, while NetBarInfo.id is an int, so matching the two needs a conversion.
     */
    private String netBarId;//网吧id
    /**
     * Ranks start at 1, so 0 can only be the unset default.
     */
    private int rank;//排名 从1开始
    private String netBarIcon;//网吧图标
    private String netBarName;//绑定的网吧名称
    private String netBarSubName;//补充名字
    private float score;//网吧分数
    private int memberCount;//会员数量
    /**
     * As in NetBarIntegralDetail, the bar win rate is winBarMatchCount / barMatchCount. For
     * example, 2 of 4 gives 50%. Check for a zero count before dividing.
     */
    private int winBarMatchCount;//赢绑定网吧的比赛数量
    private int matchCount;//总的比赛数量
    private int barMatchCount;//绑定网吧的比赛数量

    public int getBarMatchCount() {
        return barMatchCount;
    }

    public void setBarMatchCount(int barMatchCount) {
        this.barMatchCount = barMatchCount;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getNetBarIcon() {
        return netBarIcon;
    }

    public void setNetBarIcon(String netBarIcon) {
        this.netBarIcon = netBarIcon;
    }

    public String getNetBarName() {
        return netBarName;
    }

    public void setNetBarName(String netBarName) {
        this.netBarName = netBarName;
    }

    public String getNetBarSubName() {
        return netBarSubName;
    }

    public void setNetBarSubName(String netBarSubName) {
        this.netBarSubName = netBarSubName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getWinBarMatchCount() {
        return winBarMatchCount;
    }

    public void setWinBarMatchCount(int winBarMatchCount) {
        this.winBarMatchCount = winBarMatchCount;
    }

    public String getNetBarId() {
        return netBarId;
    }

    public void setNetBarId(String netBarId) {
        this.netBarId = netBarId;
    }
}
