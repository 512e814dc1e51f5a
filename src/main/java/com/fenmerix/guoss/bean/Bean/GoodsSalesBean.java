/*
 * Holds one goods record in a mutable value object shaped like GoodDetailBean, with each field
 * read and written only through its own getter and setter and no logic joining fields. Compared
 * with GoodDetailBean it has no yesSal, beforeYesSal or threeYesSal fields, stores isColl as a
 * String rather than an int, and overrides no methods at all. No constructor is declared, so each
 * String starts null, each int 0 and msgScore 0.0. The block comment below pairs each field name
 * with string or 0, and the declared types follow it, with msgScore taking the numeric value as a
 * double.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * Since toString is not overridden, printing an instance yields Object's default of the class
 * name, an @ sign and a hex hash code rather than field values; since equals and hashCode are not
 * overridden either, two instances with the same contents are unequal.
 */
public class GoodsSalesBean{

        /**
         * id : string
         * goodsId : string
         * goodsCode : string
         * goodsName : string
         * goodsLogo : string
         * goodsWeight : string
         * goodsNum : 0
         * goodsPics : string
         * goodsDescribe : string
         * score : string
         * goodsContext : string
         * onTime : string
         * offTime : string
         * initNum : 0
         * packageNum : 0
         * saleNum : 0
         * websiteNode : string
         * buyWebsiteNode : string
         * beyondKind : string
         * attentions : string
         * msgScore : 0
         * sourceCity : string
         * isShowPackage : 0
         * bussinessType : 0
         * types : string
         * createTime : string
         * note : string
         * setupTags : string
         * weightSize : string
         * diameterSize : string
         * numberSize : string
         * nomalPrice : string
         * gssPrice : string
         * priceUnit : string
         * wholeNomalPrice : string
         * wholeGssPrice : string
         * wholePriceSize : string
         * orderNo : string
         * ripeCustom : string
         * tasteCustom : string
         * status : 0
         * goodsShows : string
         * maxCount : 0
         * goodsWholeCount : string
         * priceDesc : string
         * sizeDesc : string
         * isColl : string
         * goodsTypeName : string
         * websiteNodeName : string
         * sourceCityName : string
         * beyondKindName : string
         * isSale : 0
         * isNew : 0
         * isHot : 0
         * isRecommend : 0
         */

        private String id;
        /**
         * goodsId is kept apart from id; neither setter checks for null, empty or duplicate
         * values, so uniqueness has to be ensured by whoever fills the bean.
         */
        private String goodsId;
        private String goodsCode;
        private String goodsName;
        private String goodsLogo;
        private String goodsWeight;
        /**
         * goodsNum is a primitive int, so a value that was never set reads as 0, the same as a
         * real zero.
         */
        private int goodsNum;
        private String goodsPics;
        private String goodsDescribe;
        private String score;
        private String goodsContext;
        private String onTime;
        private String offTime;
        /**
         * initNum, packageNum and saleNum are ints; nothing here keeps them consistent with one
         * another or with goodsNum, and negative values are accepted.
         */
        private int initNum;
        private int packageNum;
        private int saleNum;
        private String websiteNode;
        private String buyWebsiteNode;
        private String beyondKind;
        private String attentions;
        /**
         * msgScore is a double: a whole value passed as 5 is held and returned as 5.0.
         */
        private double msgScore;
        private String sourceCity;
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
         * Prices are Strings, so comparing them as text misorders numbers: "100" sorts before "20"
         * because '1' precedes '2'. Convert with new BigDecimal or Double.parseDouble before
         * arithmetic; both throw on text that is not a number and on null.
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
        /**
         * status is an int; no allowed set of values is defined or enforced here, so any int is
         * accepted.
         */
        private int status;
        private String goodsShows;
        private int maxCount;
        private String goodsWholeCount;
        private String priceDesc;
        private String sizeDesc;
        /**
         * isColl is a String here, while GoodDetailBean stores an int; moving a value from this
         * bean to that one needs Integer.parseInt, which throws NumberFormatException on
         * non-numeric text such as "abc" and on null.
         */
        private String isColl;
        private String goodsTypeName;
        private String websiteNodeName;
        private String sourceCityName;
        private String beyondKindName;
        /**
         * isSale, isNew, isHot and isRecommend are ints, not booleans, and the setters accept any
         * int, so readers should not assume values are limited to 0 and 1.
         */
        private int isSale;
        private int isNew;
        private int isHot;
        private int isRecommend;

        /**
         * Each getter below returns the stored field directly, and each setter replaces it without
         * validation, so null can be set and read back unchanged.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
         * Returns 0 if never set.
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
         * Returns 0.0 if never set.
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
         * Because the getter name is get plus IsShowPackage, JavaBeans introspection reports an
         * int property named isShowPackage rather than a boolean property showPackage.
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
         * Returns the price text exactly as stored; no parsing, rounding or unit is applied, and
         * priceUnit is held separately.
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

        /**
         * maxCount is an int, whereas goodsWholeCount below is a String, so the two need
         * conversion before they can be compared.
         */
        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public String getGoodsWholeCount() {
            return goodsWholeCount;
        }

        /**
         * Takes text rather than a number, so a value such as "10" must be parsed before it can be
         * weighed against maxCount.
         */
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
         * Returns a String, unlike the int-returning getIsColl in GoodDetailBean; null is returned
         * if no value was set.
         */
        public String getIsColl() {
            return isColl;
        }

        /**
         * Stores whatever text is given without checking that it is numeric, so a later parse to
         * int can fail.
         */
        public void setIsColl(String isColl) {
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

        /**
         * With the get prefix and an int return type, this getter exposes a JavaBeans property
         * named isRecommend, not a boolean property recommend.
         */
        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
