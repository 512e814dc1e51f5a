package com.fenmerix.guoss.bean.Url;

/**
 * 常量代码
 */
public interface ConstantsCode {
    //请求成功代码
    String SUCCESS = "100000";

    //登录
    String buyer_login = "buyer_login";

    //自动登录
    String auto_login = "auto_login";

    //退出登录
    String logout = "buyer_logout";

    //修改密码
    String update_passwd = "update_passwd";

    //查询我的信息
    String buyer_info = "buyer_info";

    //查询安全说明
    String gss_safety_desc = "gss_safety_desc";

    //新增商品
    String new_goods_add = "";
}
