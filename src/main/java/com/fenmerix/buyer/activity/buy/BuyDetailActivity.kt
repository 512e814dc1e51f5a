/*
 * Loads one purchase order's details and lets the user dial its supplier. initNetData takes the
 * order id from the detailId extra and requests BUYER_BILL_DETAILS. It then passes the
 * BuyDetailsBean to showDetail, which writes each field into a text view with 元 or the order's
 * priceUnit appended. A tap on the supplier phone checks CALL_PHONE through AndPermission. When
 * the permission is held, a confirmation dialog shows the trimmed number and its 呼叫 button opens
 * the dialer; otherwise the permission is requested with code 10000.
 */
package com.fenmerix.buyer.activity.buy

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.appfactory.customize.AlertDialog
import com.fenmerix.guoss.bean.Bean.BuyDetailsBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

/**
 * 采购单详情页
 */
class BuyDetailActivity : BaseActivity() {


    /**
     * Rebuilt on every tap made while the permission is held; as a lateinit, reading it before the
     * first such tap throws UninitializedPropertyAccessException.
     */
    lateinit var myDialog: AlertDialog
    override fun customDestroy() {
    }

    /**
     * Empty until initNetData stores the detailId extra here.
     */
    private var buyerBillId = ""
    override fun initView() {
        setTitle("采购单详情")
        setBackAndLeftTitle("").setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_supplier_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                    // Read at tap time, so before showDetail has written linkTel it holds the
                    // layout text. Trimming keeps surrounding spaces out of the tel: URI.
                    var phone = findViewById<TextView>(R.id.tv_supplier_phone).text.toString()
                    phone = phone.trim()
                    myDialog = AlertDialog(activity).builder()
                    myDialog.setGone()
                        .setMsg(phone)
                        .setNegativeButton("取消",R.color.main_color,null)
                        .setPositiveButton("呼叫",R.color.main_color,object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call, and FLAG_ACTIVITY_NEW_TASK launches it in
                                // a new task.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            }

                        })
                        .show()
                } else {
                    AndPermission.with(activity)
                        .permission(Manifest.permission.CALL_PHONE)
                        .requestCode(10000)
                        .send()
                }
            }

        })
    }

    override fun initNetData() {
        // The id must be read before the request, because it is the argument to
        // BUYER_BILL_DETAILS.
        buyerBillId = intent.getStringExtra("detailId")
        GetNetCenter().GetNetCenter(
            this,
            MyApplication.api.BUYER_BILL_DETAILS(buyerBillId),
            object : Response<ResultsData<BuyDetailsBean>>() {
                override fun OK(data: ResultsData<BuyDetailsBean>) {
                    showDetail(data.data)
                }

                override fun Fail(e: Throwable) {
                    // Every failure is logged under devtag, whether or not a toast follows.
                    Log.e("devtag", e.message.orEmpty())
                    // The text is parsed as an ErrorBean only when localizedMessage lacks
                    // ConstantsCode.SUCCESS and contains "Code". The check uses localizedMessage,
                    // but the parse uses message. A JSON body carrying a Code field and a msg ends
                    // in a toast of that msg; any other failure is only logged.
                    if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                        if (e.localizedMessage.orEmpty().contains("Code")) {
                            var data = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(data.msg)
                        }
                    }
                }

                override fun complete() {
                }

            }
        )
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_buy_detail
    }

    fun showDetail(data: BuyDetailsBean) {
        findViewById<TextView>(R.id.tv_goods_name).text = data.goodsName
        findViewById<TextView>(R.id.tv_buyer_name).text = data.buyerName
        findViewById<TextView>(R.id.tv_buy_date).text = data.buyDate
        // Yesterday's quote and the unit price read as a price per unit, e.g. yestodayQuote 3.5
        // with priceUnit 斤 shows 3.5元/斤.
        findViewById<TextView>(R.id.tv_yesterday_quote).text = "${data.yestodayQuote}元/${data.priceUnit}"
        // Planned amount, actual amount and weight all take priceUnit as their suffix, e.g.
        // preBuyNum 100 shows 100斤.
        findViewById<TextView>(R.id.tv_pre_buy_amount).text = "${data.preBuyNum}${data.priceUnit}"
        findViewById<TextView>(R.id.tv_supplier_name).text = data.realSupplierName
        findViewById<TextView>(R.id.tv_supplier_phone).text = data.linkTel
        findViewById<TextView>(R.id.tv_actual_buy_amount).text = "${data.realBuyNum}${data.priceUnit}"
        findViewById<TextView>(R.id.tv_actual_buy_unit_price).text = "${data.realBuyPrice}元/${data.priceUnit}"
        findViewById<TextView>(R.id.tv_actual_buy_weight).text = "${data.realBuyWeight}${data.priceUnit}"
        // Total money carries only 元, e.g. realBuyMoney 350 shows 350元.
        findViewById<TextView>(R.id.tv_actual_buy_total_money).text = "${data.realBuyMoney}元"
        findViewById<TextView>(R.id.tv_buy_remark).text = data.note
    }
}
