/*
 * Holds one notification record as a mutable value object with a getter and setter per field and
 * no other behavior. The record's own id and staffId are Strings while notifyMsgId and buyerId are
 * ints, so an unset numeric id reads as 0 rather than null. No constructor, toString, equals or
 * hashCode is declared, so a new instance starts with null Strings and zero ints and compares by
 * identity.
 */
package com.fenmerix.guoss.bean.Bean;

public class MessageBean {

        /**
         * id : string
         * notifyMsgId : 0
         * staffId : string
         * status : 0
         * createTime : string
         * websiteNode : string
         * buyerId : 0
         * notifyMsgName : string
         * notifyMsgContent : string
         */

        private String id;
        private int notifyMsgId;
        private String staffId;
        /**
         * status is an int with no enforced set of values; any int is accepted.
         */
        private int status;
        private String createTime;
        private String websiteNode;
        /**
         * buyerId is an int while staffId is a String, so the two cannot be compared without
         * converting one of them.
         */
        private int buyerId;
        private String notifyMsgName;
        private String notifyMsgContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNotifyMsgId() {
            return notifyMsgId;
        }

        public void setNotifyMsgId(int notifyMsgId) {
            this.notifyMsgId = notifyMsgId;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public int getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(int buyerId) {
            this.buyerId = buyerId;
        }

        public String getNotifyMsgName() {
            return notifyMsgName;
        }

        public void setNotifyMsgName(String notifyMsgName) {
            this.notifyMsgName = notifyMsgName;
        }

        public String getNotifyMsgContent() {
            return notifyMsgContent;
        }

        public void setNotifyMsgContent(String notifyMsgContent) {
            this.notifyMsgContent = notifyMsgContent;
        }
    }
