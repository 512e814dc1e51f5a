/*
 * Carries one goods record as a mutable value object whose fields are filled and read one at a
 * time through paired setters and getters, with no rule tying one field to another. No constructor
 * is declared, so a fresh instance holds null in each String field, 0 in each int field and 0.0 in
 * msgScore until a setter overwrites it. Prices, sizes, times and the yesSal, beforeYesSal and
 * threeYesSal values are Strings, while counts and the is-prefixed markers are ints, so callers
 * must convert before doing arithmetic. toString is the single place that reads all fields
 * together, rendering them as one line of text.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * Neither equals nor hashCode is overridden, so two instances holding identical values compare
 * unequal and hash by identity; match records by a field such as id or goodsId instead, and do not
 * rely on sets or map keys to merge instances with equal contents.
 */
public class GoodDetailBean {
        /**
         * id and goodsId are independent Strings; nothing here keeps them in step, checks that
         * either is non-null, or rejects a duplicate.
         */
        private String id;
        private String goodsId;
        private String goodsCode;
        private String goodsName;
        private String goodsLogo;
        private String goodsWeight;
        /**
         * goodsNum, like the other int counts below, is primitive, so an unset value and an
         * explicit 0 look the same to a reader of the getter.
         */
        private int goodsNum;
        private String goodsPics;
        private String goodsDescribe;
        private String score;
        private String goodsContext;
        private String onTime;
        private String offTime;
        /**
         * initNum, packageNum and saleNum are independent ints; nothing keeps them consistent with
         * each other or with goodsNum, and negative values are accepted.
         */
        private int initNum;
        private int packageNum;
        private int saleNum;
        private String websiteNode;
        private String buyWebsiteNode;
        private String beyondKind;
        private String attentions;
        /**
         * msgScore is the only double field; a whole-number input such as 4 is stored and returned
         * as 4.0.
         */
        private double msgScore;
        private String sourceCity;
        /**
         * isShowPackage and bussinessType are plain ints with no allowed range enforced; any int,
         * including negatives, is kept as given.
         */
        private int isShowPackage;
        private int bussinessType;
        private String types;
        private String createTime;
        private String note;
        private String setupTags;
        private String weightSize;
        private String diameterSize;
        private String numberSize;
        /**
         * nomalPrice, gssPrice and the whole-prefixed prices are Strings, so they compare as text,
         * not as numbers: "12.50".compareTo("9.00") is negative because '1' sorts before '9',
         * placing 12.50 ahead of 9.00. Parse them, for example with BigDecimal, before sorting,
         * summing or comparing; that parse throws NumberFormatException on text that is not a
         * number and NullPointerException on null.
         */
        private String nomalPrice;
        private String gssPrice;
        private String priceUnit;
        private String wholeNomalPrice;
        private String wholeGssPrice;
        private String wholePriceSize;
        private String orderNo;
        private String ripeCustom;
        private String tasteCustom;
        private int status;
        private String goodsShows;
        /**
         * maxCount is an int while goodsWholeCount on the next line is a String, so the two cannot
         * be compared directly without a conversion.
         */
        private int maxCount;
        private String goodsWholeCount;
        private String priceDesc;
        private String sizeDesc;
        /**
         * isColl is an int here but a String in GoodsSalesBean, so copying it between the two
         * beans needs an explicit conversion such as String.valueOf or Integer.parseInt.
         */
        private int isColl;
        private String goodsTypeName;
        private String websiteNodeName;
        private String sourceCityName;
        private String beyondKindName;
        /**
         * isSale, isNew, isHot and isRecommend are ints rather than booleans; the setters accept
         * any int, so code reading them should not assume only 0 and 1 will appear.
         */
        private int isSale;
        private int isNew;
        private int isHot;
        private int isRecommend;
        /**
         * yesSal, beforeYesSal and threeYesSal exist only in this bean, not in GoodsSalesBean, so
         * a record filled from that bean's values leaves these three null.
         */
        private String yesSal;
        private String beforeYesSal;
        private String threeYesSal;

    /**
     * Builds a single-line dump that opens with the label DataBean{ and closes with }, listing
     * fields as name=value pairs separated by ", ". String fields are wrapped in single quotes and
     * numbers are not, so goodsName null and goodsNum 3 render as goodsName='null', goodsNum=3; an
     * unset String and one holding the text null therefore print identically.
     */
    @Override
    public String toString() {
        // The order here mirrors the field declarations above; a field added to the class must
        // also be appended to this concatenation, or it will never appear in the output.
        return "DataBean{" +
                "id='" + id + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsLogo='" + goodsLogo + '\'' +
                ", goodsWeight='" + goodsWeight + '\'' +
                ", goodsNum=" + goodsNum +
                ", goodsPics='" + goodsPics + '\'' +
                ", goodsDescribe='" + goodsDescribe + '\'' +
                ", score='" + score + '\'' +
                ", goodsContext='" + goodsContext + '\'' +
                ", onTime='" + onTime + '\'' +
                ", offTime='" + offTime + '\'' +
                ", initNum=" + initNum +
                ", packageNum=" + packageNum +
                ", saleNum=" + saleNum +
                ", websiteNode='" + websiteNode + '\'' +
                ", buyWebsiteNode='" + buyWebsiteNode + '\'' +
                ", beyondKind='" + beyondKind + '\'' +
                ", attentions='" + attentions + '\'' +
                ", msgScore=" + msgScore +
                ", sourceCity='" + sourceCity + '\'' +
                ", isShowPackage=" + isShowPackage +
                ", bussinessType=" + bussinessType +
                ", types='" + types + '\'' +
                ", createTime='" + createTime + '\'' +
                ", note='" + note + '\'' +
                ", setupTags='" + setupTags + '\'' +
                ", weightSize='" + weightSize + '\'' +
                ", diameterSize='" + diameterSize + '\'' +
                ", numberSize='" + numberSize + '\'' +
                ", nomalPrice='" + nomalPrice + '\'' +
                ", gssPrice='" + gssPrice + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", wholeNomalPrice='" + wholeNomalPrice + '\'' +
                ", wholeGssPrice='" + wholeGssPrice + '\'' +
                ", wholePriceSize='" + wholePriceSize + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", ripeCustom='" + ripeCustom + '\'' +
                ", tasteCustom='" + tasteCustom + '\'' +
                ", status=" + status +
                ", goodsShows='" + goodsShows + '\'' +
                ", maxCount=" + maxCount +
                ", goodsWholeCount='" + goodsWholeCount + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", sizeDesc='" + sizeDesc + '\'' +
                ", isColl=" + isColl +
                ", goodsTypeName='" + goodsTypeName + '\'' +
                ", websiteNodeName='" + websiteNodeName + '\'' +
                ", sourceCityName='" + sourceCityName + '\'' +
                ", beyondKindName='" + beyondKindName + '\'' +
                ", isSale=" + isSale +
                ", isNew=" + isNew +
                ", isHot=" + isHot +
                ", isRecommend=" + isRecommend +
                ", yesSal='" + yesSal + '\'' +
                ", beforeYesSal='" + beforeYesSal + '\'' +
                ", threeYesSal='" + threeYesSal + '\'' +
                '}';
    }

    /**
     * Accessors follow the field order except that the yesSal group sits right after id; each
     * getter returns the stored value as is and each setter overwrites it without any check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null until setYesSal has been called, since no default is assigned.
     */
    public String getYesSal() {
        return yesSal;
    }

    public void setYesSal(String yesSal) {
        this.yesSal = yesSal;
    }

    public String getBeforeYesSal() {
        return beforeYesSal;
    }

    public void setBeforeYesSal(String beforeYesSal) {
        this.beforeYesSal = beforeYesSal;
    }

    public String getThreeYesSal() {
        return threeYesSal;
    }

    public void setThreeYesSal(String threeYesSal) {
        this.threeYesSal = threeYesSal;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * Returns 0 when setGoodsNum has never been called.
     */
    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPics() {
        return goodsPics;
    }

    public void setGoodsPics(String goodsPics) {
        this.goodsPics = goodsPics;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public void setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGoodsContext() {
        return goodsContext;
    }

    public void setGoodsContext(String goodsContext) {
        this.goodsContext = goodsContext;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public int getInitNum() {
        return initNum;
    }

    public void setInitNum(int initNum) {
        this.initNum = initNum;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getBuyWebsiteNode() {
        return buyWebsiteNode;
    }

    public void setBuyWebsiteNode(String buyWebsiteNode) {
        this.buyWebsiteNode = buyWebsiteNode;
    }

    public String getBeyondKind() {
        return beyondKind;
    }

    public void setBeyondKind(String beyondKind) {
        this.beyondKind = beyondKind;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    /**
     * Returns 0.0 until a value is set.
     */
    public double getMsgScore() {
        return msgScore;
    }

    public void setMsgScore(double msgScore) {
        this.msgScore = msgScore;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public void setSourceCity(String sourceCity) {
        this.sourceCity = sourceCity;
    }

    /**
     * Named get plus IsShowPackage, so JavaBeans introspection sees an int property called
     * isShowPackage rather than a boolean property showPackage.
     */
    public int getIsShowPackage() {
        return isShowPackage;
    }

    public void setIsShowPackage(int isShowPackage) {
        this.isShowPackage = isShowPackage;
    }

    public int getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(int bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSetupTags() {
        return setupTags;
    }

    public void setSetupTags(String setupTags) {
        this.setupTags = setupTags;
    }

    public String getWeightSize() {
        return weightSize;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }

    public String getDiameterSize() {
        return diameterSize;
    }

    public void setDiameterSize(String diameterSize) {
        this.diameterSize = diameterSize;
    }

    public String getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(String numberSize) {
        this.numberSize = numberSize;
    }

    /**
     * Hands back the price text exactly as set, with no parsing, rounding or unit attached;
     * priceUnit is held in its own field.
     */
    public String getNomalPrice() {
        return nomalPrice;
    }

    public void setNomalPrice(String nomalPrice) {
        this.nomalPrice = nomalPrice;
    }

    public String getGssPrice() {
        return gssPrice;
    }

    public void setGssPrice(String gssPrice) {
        this.gssPrice = gssPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getWholeNomalPrice() {
        return wholeNomalPrice;
    }

    public void setWholeNomalPrice(String wholeNomalPrice) {
        this.wholeNomalPrice = wholeNomalPrice;
    }

    public String getWholeGssPrice() {
        return wholeGssPrice;
    }

    public void setWholeGssPrice(String wholeGssPrice) {
        this.wholeGssPrice = wholeGssPrice;
    }

    public String getWholePriceSize() {
        return wholePriceSize;
    }

    public void setWholePriceSize(String wholePriceSize) {
        this.wholePriceSize = wholePriceSize;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRipeCustom() {
        return ripeCustom;
    }

    public void setRipeCustom(String ripeCustom) {
        this.ripeCustom = ripeCustom;
    }

    public String getTasteCustom() {
        return tasteCustom;
    }

    public void setTasteCustom(String tasteCustom) {
        this.tasteCustom = tasteCustom;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoodsShows() {
        return goodsShows;
    }

    public void setGoodsShows(String goodsShows) {
        this.goodsShows = goodsShows;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getGoodsWholeCount() {
        return goodsWholeCount;
    }

    public void setGoodsWholeCount(String goodsWholeCount) {
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    /**
     * Returns an int here, whereas the same-named getter in GoodsSalesBean returns a String.
     */
    public int getIsColl() {
        return isColl;
    }

    public void setIsColl(int isColl) {
        this.isColl = isColl;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getWebsiteNodeName() {
        return websiteNodeName;
    }

    public void setWebsiteNodeName(String websiteNodeName) {
        this.websiteNodeName = websiteNodeName;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public String getBeyondKindName() {
        return beyondKindName;
    }

    public void setBeyondKindName(String beyondKindName) {
        this.beyondKindName = beyondKindName;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
}
