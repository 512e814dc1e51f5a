/*
 * Declares the client's HTTP calls as a Retrofit interface, where Retrofit turns each annotated
 * method into a request. Every method except DOWNLOAD_FILE returns an RxJava 1 Observable, so the
 * Retrofit instance that builds this interface needs an RxJava call adapter. All calls but the
 * download share the apiUrl prefix, which picks a server action through its method value. Most
 * calls send their arguments as query parameters; LOGIN and UPDATE_PWD are the only form-encoded
 * calls and put the credentials in the body, while UPDATE_PWD still sends tokenId in the query.
 * Most responses come wrapped in ResultsData for one value, or in ResultsList or ResultsList2 for
 * lists.
 */
package com.fenmerix.guoss.bean.Url;

import com.fenmerix.guoss.bean.Bean.BuyBean;
import com.fenmerix.guoss.bean.Bean.BuyDetailsBean;
import com.fenmerix.guoss.bean.Bean.BuyerResultBean;
import com.fenmerix.guoss.bean.Bean.BuyerRightBean;
import com.fenmerix.guoss.bean.Bean.BuyerSetBean;
import com.fenmerix.guoss.bean.Bean.BuyerStaffBean;
import com.fenmerix.guoss.bean.Bean.FirstTypeBean;
import com.fenmerix.guoss.bean.Bean.GoodDetailBean;
import com.fenmerix.guoss.bean.Bean.GoodsBean;
import com.fenmerix.guoss.bean.Bean.GoodsSalesBean;
import com.fenmerix.guoss.bean.Bean.LoginBean;
import com.fenmerix.guoss.bean.Bean.MessageBean;
import com.fenmerix.guoss.bean.Bean.QrCodeBean;
import com.fenmerix.guoss.bean.Bean.QuoteBean;
import com.fenmerix.guoss.bean.Bean.QuoteDetailBean;
import com.fenmerix.guoss.bean.Bean.ResultsData;
import com.fenmerix.guoss.bean.Bean.ResultsList;
import com.fenmerix.guoss.bean.Bean.ResultsList2;
import com.fenmerix.guoss.bean.Bean.SafetyDescBean;
import com.fenmerix.guoss.bean.Bean.SecondTypeBean;
import com.fenmerix.guoss.bean.Bean.ServiceBean;
import com.fenmerix.guoss.bean.Bean.UserBean;
import com.fenmerix.guoss.bean.Bean.VersionBean;
import com.fenmerix.guoss.bean.Bean.WebSiteNodeBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    String apiUrl = "server/buyer.do?method=";
    //登录
    @FormUrlEncoded
    @POST(apiUrl + "buyer_login")
    Observable<ResultsData<LoginBean>> LOGIN(@Field("mobile") String mobile,
                                             @Field("passwd") String passwd);

    //自动登录
    @GET(apiUrl + "auto_login")
    Observable<ResultsData<LoginBean>> LOGIN_AUTO(@Query("tokenId") String tokenId);

    //自动登录2
    @GET(apiUrl + "auto_login2")
    Observable<ResultsData<LoginBean>> LOGIN_AUTO2(@Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign);

    //退出
    @POST(apiUrl + "buyer_logout")
    Observable<String> LOGOUT(@Query("tokenId") String tokenId);

    //修改密码
    @FormUrlEncoded
    @POST(apiUrl + "update_passwd")
    Observable<ResultsData<LoginBean>> UPDATE_PWD(@Query("tokenId") String tokenId,
                                                  @Field("oldPassword") String oldPassword,
                                                  @Field("newPassword") String newPassword,
                                                  @Field("confirmPassword") String confirmPassword);

    //查询所有生意站
    @POST(apiUrl + "business_city")
    Observable<ResultsList2<WebSiteNodeBean>> getAllWebSiteNode(@Query("buyerId") String buyerId);

    //查询一级类型
    @POST(apiUrl + "goods_first_type")
    Observable<ResultsList2<FirstTypeBean>> getFirstType(@Query("websiteNode") String websiteNode);

    //查询二级类型
    @POST(apiUrl + "goods_second_type")
    Observable<ResultsList2<SecondTypeBean>> getSecondType(@Query("websiteNode") String websiteNode,
                                                           @Query("typeCode") String typeCode);

    //查询今日上货列表(分页)
    @POST(apiUrl + "goods_info_show2")
    Observable<ResultsList<GoodsSalesBean>> getGoodList(@Query("websiteNode") String websiteNode,
                                                        @Query("typeCode") String typeCode,
                                                        @Query("pageNo") String pageNo,
                                                        @Query("pageSize") String pageSize);

    //查询我的信息
    @GET(apiUrl + "buyer_info")
    Observable<ResultsData<UserBean>> BUYER_INFO(@Query("buyerId") String buyerId);

    //查询我的账单
    @GET(apiUrl + "buyer_bill_list")
    Observable<ResultsData<BuyBean>> BUYER_BILL_LIST(@Query("buyerId") String buyerId,
                                                     @Query("date") String date,
                                                     @Query("content") String content,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize);

    //查询我的业绩
    @POST(apiUrl + "buyer_achievements")
    Observable<ResultsData<BuyerResultBean>> BUYER_ACHIEVEMENTS(@Query("buyerId") String buyerId,
                                                                @Query("showType") String showType,
                                                                @Query("sort") String sort);

    //修改买家头像
    @POST(apiUrl + "face_img_upload")
    Observable<ResultsData<UserBean>> FACE_IMG_UPLOAD(@Query("buyerId") String buyerId,
                                                      @Query("faceImg") String faceImg);

    //查询账单详情
    @GET(apiUrl + "buyer_bill_details")
    Observable<ResultsData<BuyDetailsBean>> BUYER_BILL_DETAILS(@Query("buyerBillId") String buyerBillId);

    //修改账单
    @GET(apiUrl + "update_buyer_bill")
    Observable<ResultsData<BuyDetailsBean>> UPDATE_BUYER_BILL(@Query("buyerBillId") String buyerBillId,
                                                              @Query("realBuyPrice") String realBuyPrice,
                                                              @Query("realBuyWeight") String realBuyWeight,
                                                              @Query("realBuyMoney") String realBuyMoney,
                                                              @Query("realBuyNum") String realBuyNum,
                                                              @Query("note") String note);

    //查询服务热线
    @POST(apiUrl + "gss_desc")
    Observable<ResultsData<ServiceBean>> GSS_DESC(@Query("code") String code);

    //查询二维码
    @POST(apiUrl + "qr_code_show")
    Observable<ResultsList2<QrCodeBean>> QR_CODE_SHOW();

    //查询最新版本
    @POST(apiUrl + "version_check_android")
    Observable<ResultsData<VersionBean>> VERSION_CHECK_ANDROID();

    //查询消息列表(分页)
    @POST(apiUrl + "notify_msg_show")
    Observable<ResultsList<MessageBean>> MSG_LIST(@Query("buyerId") String buyerId,
                                                  @Query("pageNo") String pageNo,
                                                  @Query("pageSize") String pageSize);

    //查询信息详情
    @POST(apiUrl + "msg_details")
    Observable<ResultsData<MessageBean>> MSG_DETAILS(@Query("msgId") String msgId);

    //未读消息条数
    @POST(apiUrl + "msg_not_read")
    Observable<ResultsData<Integer>> MSG_NOT_READ(@Query("buyerId") String buyerId);

    //查询报价列表
    @GET(apiUrl + "quoted_list")
    Observable<ResultsData<QuoteBean>> QUOTED_LIST(@Query("buyerId") String buyerId,
                                                   @Query("date") String date,
                                                   @Query("goodsName") String goodsName,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("pageNo") String pageNo);

    //查询报价详情
    @GET(apiUrl + "quoted_details")
    Observable<ResultsData<QuoteDetailBean>> QUOTED_DETAILS(@Query("goodsId") String goodsId);

    //修改报价
    @GET(apiUrl + "quoted_update")
    Observable<ResultsData<QuoteDetailBean>> QUOTED_UPDATE(@Query("goodsId") String goodsId,
                                                           @Query("note") String note,
                                                           @Query("status") String status);

    //查询我的员工列表
    @POST(apiUrl + "buyer_list")
    Observable<ResultsList2<BuyerStaffBean>> BUYER_LIST(@Query("buyerId") String buyerId);

    //查询员工授权列表
    @POST(apiUrl + "buyer_right_list")
    Observable<ResultsList2<BuyerRightBean>> BUYER_RIGHT_LIST(@Query("buyerId") String buyerId);

    //修改员工授权
    @POST(apiUrl + "set_buyer_right")
    Observable<ResultsData<BuyerSetBean>> SET_BUYER_RIGHT(@Query("buyerId") String buyerId,
                                                          @Query("typeId") String typeId);

    //查询商品安全
    @POST(apiUrl + "gss_safety_desc")
    Observable<ResultsData<SafetyDescBean>> gssSafetyDesc(@Query("descType") String descType,
                                                          @Query("appType") String appType);

    //查询商品类型列表
    @POST(apiUrl + "goods_type_list")
    Observable<ResultsList2<GoodsBean>> GOODS_TYPE_LIST(@Query("kind") String kind);

    //查询商品详情
    @POST(apiUrl + "goods_get_by_id")
    Observable<ResultsData<GoodDetailBean>> Goods_get_by_id(@Query("goodsId") String goodsId);

    //下载供应商地址的文件
    @GET("supplier/server/supplier.do")
    Call<ResponseBody> DOWNLOAD_FILE();
}
