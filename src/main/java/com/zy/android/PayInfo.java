/*
 * Mutable holder for one payment: app and channel identity, the buyer, the goods and amounts,
 * extension fields and a few device fields. Every field except the landscape flag is a String, so
 * numeric fields such as amount and exchange rate are parsed by whoever reads them. WebActivity,
 * for one, reads this object through BaseSdk.getInstance().getPayInfo(). appId, appKey, channel
 * and gameId have no setters, so only the six-argument constructor can fill them.
 */
package com.zy.android;

public class PayInfo {
    /** 是否横屏 */
    private boolean isLandScape;
    /** appId */
    private String appId;
    /** appKey */
    private String appKey;
    /** 渠道 */
    private String channel;
    /** 子渠道 */
    private String appSubChannel;
    /** gameId */
    private String gameId;
    /** 平台uid */
    private String platUid;
    /** 回调地址 */
    private String notifyUri;
    /** nickName */
    private String nickName;
    /** ticket */
    private String ticket;
    /** 自定义交易号 */
    private String customTradeNum;
    /** 金额 */
    private String moneyAmount;
    /** 原始金额 */
    private String orignMoneyAmount;
    /** 汇率 */
    private String exchangeRate;
    /** 道具id */
    private String productId;
    /** 道具名称 */
    private String productName;
    /** 商品描述 */
    private String body;
    /** 购买数量 */
    private String goodsNum;
    /** 外部扩展参数 */
    private String appExt1;
    /** 扩展参数 */
    private String appExt2;
    /** appOrderId */
    private String orderId;
    /** appUserId */
    private String appUserId;
    /** appName */
    private String appName;
    /** appServerId */
    private String appServerId;
    /** appNickName */
    private String appNickName;
    /** 充值的单位 */
    private String appMoneyUnit;

    //    ================以下是SDK内部属性====
    /** mobile */
    private String mobile;
    /** imei */
    private String imei;
    /** imsi */
    private String imsi;
    /** model */
    private String model;
    /** brand */
    private String brand;

    /**
     * Leaves every String null and isLandScape false. appId, appKey, channel and gameId then stay
     * null for the object's life, since no setter writes them.
     */
    public PayInfo() {
    }

    /**
     * Fills the app-level fields. The parameter order differs from the field order: channel and
     * appSubChannel come first and isLandScape comes last.
     */
    public PayInfo(final String channel, final String appSubChannel,
                   final String gameId, final String appId, final String appKey,
                   final boolean isLandScape) {
        this.channel = channel;
        this.gameId = gameId;
        this.appId = appId;
        this.appKey = appKey;
        this.isLandScape = isLandScape;
        this.appSubChannel = appSubChannel;
    }

    /**
     * Extension fields are plain pass-through text; this class never reads or interprets them.
     */
    public String getAppExt1() {
        return appExt1;
    }

    public String getAppExt2() {
        return appExt2;
    }

    /**
     * Fixed at construction, and null when the no-argument constructor was used.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Set only by the six-argument constructor, and printed by toString like any other field.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * WebActivity appends this unit directly after the converted integer amount, e.g. 60 followed
     * by the unit.
     */
    public String getAppMoneyUnit() {
        return appMoneyUnit;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNickName() {
        return appNickName;
    }

    public String getAppServerId() {
        return appServerId;
    }

    public String getAppSubChannel() {
        return appSubChannel;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getBody() {
        return body;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Like appId, only the constructor sets this.
     */
    public String getChannel() {
        return channel;
    }

    public String getCustomTradeNum() {
        return customTradeNum;
    }

    /**
     * WebActivity runs this through Float.parseFloat and truncates the result to an int before
     * using it, so it must hold a number. A null or non-numeric value throws there, and a rate of
     * 0.5 becomes 0.
     */
    public String getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Constructor-only, like appId and channel.
     */
    public String getGameId() {
        return gameId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    /**
     * imei is one of the five device fields, with mobile, imsi, model and brand, that toString
     * leaves out.
     */
    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    /**
     * Kept as text; no parsing or range check happens here.
     */
    public String getMoneyAmount() {
        return moneyAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrignMoneyAmount() {
        return orignMoneyAmount;
    }

    public String getPlatUid() {
        return platUid;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * true matches HLTag.SDK_SCENE_LANDSCAPE and false matches SDK_SCENE_PORTRAIT.
     */
    public boolean isLandScape() {
        return isLandScape;
    }

    public void setAppExt1(final String appExt1) {
        this.appExt1 = appExt1;
    }

    public void setAppExt2(final String appExt2) {
        this.appExt2 = appExt2;
    }

    public void setAppMoneyUnit(final String appMoneyUnit) {
        this.appMoneyUnit = appMoneyUnit;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setAppNickName(final String appNickName) {
        this.appNickName = appNickName;
    }

    public void setAppServerId(final String appServerId) {
        this.appServerId = appServerId;
    }

    /**
     * Of the fields the six-argument constructor sets, only this one and isLandScape also have
     * setters.
     */
    public void setAppSubChannel(final String appSubChannel) {
        this.appSubChannel = appSubChannel;
    }

    public void setAppUserId(final String appUserId) {
        this.appUserId = appUserId;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    public void setCustomTradeNum(final String customTradeNum) {
        this.customTradeNum = customTradeNum;
    }

    public void setExchangeRate(final String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setGoodsNum(final String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setImei(final String imei) {
        this.imei = imei;
    }

    public void setImsi(final String imsi) {
        this.imsi = imsi;
    }

    /**
     * The setter is named setLandScape while the field and getter use isLandScape, the usual
     * boolean-bean pattern.
     */
    public void setLandScape(final boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setMoneyAmount(final String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stored as given; nothing here checks that it is a URI.
     */
    public void setNotifyUri(final String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOrignMoneyAmount(final String orignMoneyAmount) {
        this.orignMoneyAmount = orignMoneyAmount;
    }

    public void setPlatUid(final String platUid) {
        this.platUid = platUid;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setTicket(final String ticket) {
        this.ticket = ticket;
    }

    /**
     * Builds a semicolon-separated list of 26 name=value pairs with no trailing semicolon, e.g.
     * "isLandScape=false;appId=a1;...;appMoneyUnit=null". String concatenation prints unset fields
     * as "null" instead of throwing.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("isLandScape=" + isLandScape).append(";");
        builder.append("appId=" + appId).append(";");
        builder.append("appKey=" + appKey).append(";");
        builder.append("channel=" + channel).append(";");
        builder.append("gameId=" + gameId).append(";");
        builder.append("platUid=" + platUid).append(";");
        builder.append("notifyUri=" + notifyUri).append(";");
        builder.append("nickName=" + nickName).append(";");
        builder.append("ticket=" + ticket).append(";");
        builder.append("customTradeNum=" + customTradeNum).append(";");
        builder.append("moneyAmount=" + moneyAmount).append(";");
        builder.append("orignMoneyAmount=" + orignMoneyAmount).append(";");
        builder.append("exchangeRate=" + exchangeRate).append(";");
        builder.append("productId=" + productId).append(";");
        builder.append("productName=" + productName).append(";");
        builder.append("body=" + body).append(";");
        builder.append("goodsNum=" + goodsNum).append(";");
        builder.append("appExt1=" + appExt1).append(";");
        builder.append("appExt2=" + appExt2).append(";");
        builder.append("orderId=" + orderId).append(";");
        builder.append("appUserId=" + appUserId).append(";");
        builder.append("appName=" + appName).append(";");
        // appSubChannel appears here, after appName, rather than next to channel.
        builder.append("appSubChannel=" + appSubChannel).append(";");
        builder.append("appServerId=" + appServerId).append(";");
        builder.append("appNickName=" + appNickName).append(";");
        builder.append("appMoneyUnit=" + appMoneyUnit);
        return builder.toString();
    }

}
