/*
 * Serializable score record for a bound internet bar: rank, score, member and match counts, and
 * the nicknames and figures of standout players. NetBarInfo holds it in netBarRank, so it must
 * stay Serializable for NetBarInfo to be serialized. Every field is plain with accessors and has
 * no key annotations, so JSON keys equal the field names.
 */
package com.elrira.master.client.entity.internetBar;

import java.io.Serializable;

public class NetBarIntegralDetail implements Serializable {
    /**
     * Ranks start at 1, so 0 is the int default left when no rank was set.
     */
    private int rank;//排名 从1开始
    private float score;//网吧分数
    private int memberCount;//会员数量
    /**
     * A bar win rate is winBarMatchCount / barMatchCount. For example, 3 wins in 5 bar matches
     * gives 60%. Check barMatchCount for 0 before dividing, since an unset count is 0.
     */
    private int winBarMatchCount;//赢绑定网吧的比赛数量
    /**
     * The total over all matches, against which barMatchCount can be compared.
     */
    private int matchCount;//总的比赛数量
    private int barMatchCount;//绑定网吧的比赛数量
    private String mvpNickName;//绑定的网吧中最优玩家的昵称
    private String killerNickName;//绑定的网吧中击杀王的昵称
    private String assistNickName;//绑定的网吧中助攻王的昵称
    private String loserNickName;//绑定的网吧中最拉跨的昵称
    /**
     * The KDA values and the "most" counts are Strings, so they are shown as given and must be
     * parsed before any arithmetic.
     */
    private String mvpKda;//绑定的网吧中最优玩家的kda
    private String loseMvpKda;//绑定的网吧中最拉跨的kda
    private String mostKillCount;//绑定的网吧中最多击杀的数量
    private String mostAssistCount;//绑定的网吧中最多助攻的数量

    public String getAssistNickName() {
        return assistNickName;
    }

    public void setAssistNickName(String assistNickName) {
        this.assistNickName = assistNickName;
    }

    public int getBarMatchCount() {
        return barMatchCount;
    }

    public void setBarMatchCount(int barMatchCount) {
        this.barMatchCount = barMatchCount;
    }

    public String getKillerNickName() {
        return killerNickName;
    }

    public void setKillerNickName(String killerNickName) {
        this.killerNickName = killerNickName;
    }

    public String getLoserNickName() {
        return loserNickName;
    }

    public void setLoserNickName(String loserNickName) {
        this.loserNickName = loserNickName;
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getMvpNickName() {
        return mvpNickName;
    }

    public void setMvpNickName(String mvpNickName) {
        this.mvpNickName = mvpNickName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getWinBarMatchCount() {
        return winBarMatchCount;
    }

    public void setWinBarMatchCount(int winBarMatchCount) {
        this.winBarMatchCount = winBarMatchCount;
    }

    public String getMvpKda() {
        return mvpKda;
    }

    public void setMvpKda(String mvpKda) {
        this.mvpKda = mvpKda;
    }

    public String getLoseMvpKda() {
        return loseMvpKda;
    }

    public void setLoseMvpKda(String loseMvpKda) {
        this.loseMvpKda = loseMvpKda;
    }

    public String getMostAssistCount() {
        return mostAssistCount;
    }

    public void setMostAssistCount(String mostAssistCount) {
        this.mostAssistCount = mostAssistCount;
    }

    public String getMostKillCount() {
        return mostKillCount;
    }

    public void setMostKillCount(String mostKillCount) {
        this.mostKillCount = mostKillCount;
    }
}
