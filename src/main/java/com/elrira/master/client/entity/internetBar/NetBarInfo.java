/*
 * Serializable record for one internet bar, filled by Gson: location and price, hardware, feature
 * and membership flags, images and tags, comment statistics, frame-rate figures, and a nested
 * NetBarIntegralDetail. Snake_case JSON keys are mapped through @SerializedName, and the other
 * fields are read under their own names. Writing an instance with Java serialization also writes
 * every object held in its fields, and NetBarIntegralDetail is Serializable for that reason.
 */
package com.elrira.master.client.entity.internetBar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NetBarInfo implements Serializable {
    /**
     * No annotation, so the value comes from the key "id".
     */
    private int id;
    private String icon;//网吧图标
    private String name;//网吧名称
    private String address;//网吧地址
    @SerializedName("sub_name")
    private String subName;//网吧补充名称
    /**
     * A float, so a score keeps only about seven significant digits.
     */
    private float score;//网吧评分
    @SerializedName("price_per_hour")
    private String pricePerHour;//网吧价格
    @SerializedName("is_band")
    private int isBand;//是否网吧认证
    /**
     * No annotation, so it is read from the key "distance". This class does not fix its unit.
     */
    private float distance;
    /**
     * Stored as float. Near 116 degrees the spacing between adjacent floats is 2^-17, about
     * 0.0000076 degrees, so coordinates keep roughly metre-level precision.
     */
    private float latitude;//纬度
    private float longitude;//经度
    private String tag;//网吧标签
    @SerializedName("has_activity")
    private int hasActivity;//是否有活动 0没有 1有
    @SerializedName("is_payable")
    private int isPayable;//是否官方入驻 0没有 1有
    @SerializedName("is_trainer")
    private int isTrainer;//是否已认领可训练
    @SerializedName("is_okp")
    private int isOkp;//是否已认领okp对战平台
    @SerializedName("is_cliam")
    private int isCliam;//是否已认领okp滴滴司机
    @SerializedName("match_id")
    private int matchId;//比赛id
    @SerializedName("match_title")
    private String matchTitle;//比赛标题
    private int seating;//几个座位
    private String cpu;//cpu型号
    private String display;//显示器
    private String graphics;//显卡
    private String memory;//内存
    /**
     * Read from "special_tag". The list is null when the key is absent.
     */
    @SerializedName("special_tag")
    private List<String> specialTag;//特殊tag
    /**
     * Each image is a map from string keys to string values. Which keys appear depends on the
     * data, not on this class.
     */
    private List<Map<String, String>> imgs;
    private int rebate;
    /**
     * The explicit 0 is the same as the int default. Without an annotation, the key is
     * "has_rebate", exactly as the field is named.
     */
    private int has_rebate = 0;
    /**
     * No annotation, so it is read from the key "algorithm".
     */
    private int algorithm;//通宵

    /**
     * The keys "isNotice" and "isNetbarUser" are camelCase, unlike the snake_case keys above. If
     * the data uses another spelling, these stay 0.
     */
    private int isNotice;//现价通宵，1为高通宵率或无通宵率,0 为低通宵率或无通宵率

    /**
     * Any nonzero value counts as a member, so test with != 0 rather than == 1.
     */
    private int isNetbarUser;//该游戏币玩家是否为此网吧的用户,0 该游戏币玩家不是本网吧用户,其他是

    @SerializedName("left_num")
    private int leftNum;//网吧空位
    private int commentCount;//最新评论数量
    /**
     * Read from the key "commentTag". The list is null when absent.
     */
    private List<NetBarInfoTab> commentTag;//评论标签列表
    @SerializedName("view_num")
    private int viewNum;//网吧评论浏览数量
    private int faved;//是否进行过收藏 0：未收藏 1：已收藏

    /**
     * Read from "lol_fps" and "owps_fps". An absent key leaves 0, which cannot be told apart from
     * a real reading of 0.
     */
    @SerializedName("lol_fps")
    private int lolFps;//lol fps
    @SerializedName("owps_fps")
    private int owpsFps;//owps fps
    @SerializedName("discount_info")
    private String discountInfo;//活动中的网吧，展示活动数量
    /**
     * Read from the key "netBarRank". It is null when absent, so guard before reading its rank or
     * score.
     */
    private NetBarIntegralDetail netBarRank;//绑定网吧的积分

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<NetBarInfoTab> getCommentTag() {
        return commentTag;
    }

    public void setCommentTag(List<NetBarInfoTab> commentTag) {
        this.commentTag = commentTag;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public int getFaved() {
        return faved;
    }

    public void setFaved(int faved) {
        this.faved = faved;
    }

    public int getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(int hasActivity) {
        this.hasActivity = hasActivity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsBand() {
        return isBand;
    }

    public void setIsBand(int isBand) {
        this.isBand = isBand;
    }

    public int getIsCliam() {
        return isCliam;
    }

    public void setIsCliam(int isCliam) {
        this.isCliam = isCliam;
    }

    public int getIsOkp() {
        return isOkp;
    }

    public void setIsOkp(int isOkp) {
        this.isOkp = isOkp;
    }

    public int getIsPayable() {
        return isPayable;
    }

    public void setIsPayable(int isPayable) {
        this.isPayable = isPayable;
    }

    public int getIsTrainer() {
        return isTrainer;
    }

    public void setIsTrainer(int isTrainer) {
        this.isTrainer = isTrainer;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPricePerHour() {
        return pricePerHour;
    }

    public void setPricePerHour(String pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getGraphics() {
        return graphics;
    }

    public void setGraphics(String graphics) {
        this.graphics = graphics;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public int getSeating() {
        return seating;
    }

    public void setSeating(int seating) {
        this.seating = seating;
    }

    public List<Map<String, String>> getImgs() {
        return imgs;
    }

    public void setImgs(List<Map<String, String>> imgs) {
        this.imgs = imgs;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public int getHas_rebate() {
        return has_rebate;
    }

    public void setHas_rebate(int has_rebate) {
        this.has_rebate = has_rebate;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public int getIsNetbarUser() {
        return isNetbarUser;
    }

    public void setIsNetbarUser(int isNetbarUser) {
        this.isNetbarUser = isNetbarUser;
    }

    public List<String> getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(List<String> specialTag) {
        this.specialTag = specialTag;
    }

    public int getLolFps() {
        return lolFps;
    }

    public void setLolFps(int lolFps) {
        this.lolFps = lolFps;
    }

    public int getOwpsFps() {
        return owpsFps;
    }

    public void setOwpsFps(int owpsFps) {
        this.owpsFps = owpsFps;
    }

    public NetBarIntegralDetail getNetBarRank() {
        return netBarRank;
    }

    public void setNetBarRank(NetBarIntegralDetail netBarRank) {
        this.netBarRank = netBarRank;
    }
}
