/*
 * Holds fixed server root, download and upload addresses as constants, and the download and upload
 * addresses are identical.
 */
package com.fenmerix.guoss.bean.Url;

public interface ServerAddress {

    /**
     * 统一上传、下载地址
     */
    String ServerAddress = "http://buyer.market.example/gss_buyer2/";
    String DownLoadAddress = "http://buyer.market.example/gss_buyer2/gss_supplier/server/supplier.do";
    String UpLoadAddress = "http://buyer.market.example/gss_buyer2/gss_supplier/server/supplier.do";
}
