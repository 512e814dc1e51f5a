/*
 * Shows the details of one purchase bill. initNetData reads the "detailId" extra and requests that
 * bill through GetNetCenter with MyApplication.api.BUYER_BILL_DETAILS. On success, showDetail
 * writes each field into its TextView. initView wires the back button and makes the supplier phone
 * text tappable: a tap opens a confirmation dialog with a dial action, or asks for CALL_PHONE
 * permission if it is missing. The number dialled is read from the same TextView that showDetail
 * fills, so it is whatever the last loaded bill put there.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.annotation.SuppressLint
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

class BuyDetailActivity : BaseActivity() {

    /**
     * Holds the bill id taken from the launching intent; it stays empty until initNetData runs.
     */
    private var buyerBillId = "";
    /**
     * Reassigned with a new dialog on every permitted tap; because it is lateinit, reading it
     * before the first such tap throws.
     */
    lateinit var myDialog: AlertDialog
    override fun getContentLayoutRes() = R.layout.activity_buy_detail

    override fun initView() {
        setTitle("采购单详情")
        setBackAndLeftTitle("").setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

        findViewById<TextView>(R.id.tv_supplier_phone).setOnClickListener(object:View.OnClickListener{
            @SuppressLint("MissingPermission")
            override fun onClick(v: View?) {
                // Without the permission no dialog appears; only the request with code 10000 is
                // sent, so the user must tap again after granting it.
                if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                    var phone = findViewById<TextView>(R.id.tv_supplier_phone).text.toString()
                    // Trimming drops surrounding whitespace so the tel: URI carries only the
                    // number text, e.g. " 123 " becomes "tel:123".
                    phone = phone.trim()
                    myDialog =  AlertDialog(activity).builder()
                    myDialog.setGone()
                        .setMsg(phone)
                        .setNegativeButton("取消", R.color.main_color, null)
                        .setPositiveButton("呼叫", R.color.main_color,object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call directly.
                                val intent = Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:$phone")
                                )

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
        // The !! throws if the activity was started without a "detailId" extra, so callers must
        // always supply it.
        buyerBillId = intent.getStringExtra("detailId")!!
        GetNetCenter().GetNetCenter(
            this,
            MyApplication.api.BUYER_BILL_DETAILS(buyerBillId),
            object : Response<ResultsData<BuyDetailsBean>>() {
                override fun OK(data: ResultsData<BuyDetailsBean>) {
                    showDetail(data.data)
                }

                override fun complete() {

                }

                override fun Fail(e: Throwable) {
                    Log.e("lixl", e.message.orEmpty())
                    // Failures whose message contains ConstantsCode.SUCCESS are ignored. Messages
                    // containing "Code" are parsed as JSON into ErrorBean and its msg is toasted.
                    // Any other failure is only logged.
                    if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    } else if (e.localizedMessage.orEmpty().contains("Code")) {
                        val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(errorBean.msg)

                    }
                }

            })
    }

    override fun customDestroy() {

    }

    fun showDetail(data: BuyDetailsBean) {
        findViewById<TextView>(R.id.tv_goods_name).text = data.goodsName
        findViewById<TextView>(R.id.tv_buyer_name).text = data.buyerName
        findViewById<TextView>(R.id.tv_buy_date).text = data.buyDate
        // Price fields join the value, the currency character and the unit, e.g. yestodayQuote 5
        // with priceUnit "kg" shows "5元/kg".
        findViewById<TextView>(R.id.tv_yesterday_quote).text =
            "${data.yestodayQuote}元/${data.priceUnit}"
        // Amounts append the unit with no separator, e.g. preBuyNum 20 with "kg" shows "20kg".
        findViewById<TextView>(R.id.tv_pre_buy_amount).text =
            "${data.preBuyNum}${data.priceUnit}"
        findViewById<TextView>(R.id.tv_supplier_name).text = data.realSupplierName
        // This text is later read back by the phone click listener as the number to dial.
        findViewById<TextView>(R.id.tv_supplier_phone).text = data.linkTel
        findViewById<TextView>(R.id.tv_actual_buy_amount).text =
            "${data.realBuyNum}${data.priceUnit}"
        findViewById<TextView>(R.id.tv_actual_buy_unit_price).text =
            "${data.realBuyPrice}元/${data.priceUnit}"
        findViewById<TextView>(R.id.tv_actual_buy_weight).text =
            "${data.realBuyWeight}${data.priceUnit}"
        findViewById<TextView>(R.id.tv_actual_buy_total_money).text =
            "${data.realBuyMoney}元"
        findViewById<TextView>(R.id.tv_buy_remark).text = data.note

    }

}
