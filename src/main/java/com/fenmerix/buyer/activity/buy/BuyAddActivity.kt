/*
 * Shows one purchase bill, fetched by the id passed in the "detailId" extra, and lets the buyer
 * enter the actual quantity, unit price and weight on a bottom-sheet numeric keypad, then computes
 * the total and submits it. initNetData loads the details, and showDetail fills the labels and
 * sets isInputWeight from the price unit. That flag decides whether the total is weight × price or
 * amount × price, and whether weight is required on commit. Tapping a field sets inputNumber and
 * opens a fresh keypad dialog, whose confirm button writes the typed text back to that field.
 * addBuy sends the update and returns result code 211 on success.
 */
package com.fenmerix.buyer.activity.buy

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.UIUtils
import com.fenmerix.buyer.utils.keyboard.VirtualKeyboardView
import com.fenmerix.guoss.appfactory.customize.AlertDialog
import com.fenmerix.guoss.bean.Bean.BuyDetailsBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

import kotlinx.android.synthetic.main.activity_buy_add.*

import java.lang.reflect.Method

class BuyAddActivity : BaseActivity() {
    /**
     * Key entries of the keypad view, read by their "name" key at each grid position; reassigned
     * every time initKeyBoard builds a dialog.
     */
    private lateinit var valueList: ArrayList<Map<String, String>>
    private lateinit var gridView: GridView
    /**
     * Stays false until the details load, so before that the total is computed as amount × price.
     */
    private var isInputWeight = false
    private var bottomDialog: Dialog? = null
    private lateinit var input_confirm: TextView
    /**
     * Selects the target field for the keypad's confirm button: 1 = actual amount, 2 = actual
     * price, 3 = actual weight.
     */
    private var inputNumber = 1
    private lateinit var keyboard_idcard: VirtualKeyboardView
    private lateinit var input: EditText
    override fun customDestroy() {

    }

    override fun getContentLayoutRes(): Int = R.layout.activity_buy_add

    override fun initView() {
        title = "采购单详情"
        setBackAndLeftTitle("").setOnClickListener {
            finish()
        }

        setClick()
    }

    /**
     * Filled from the intent in initNetData and reused by the commit button for the update
     * request.
     */
    private var buyerBillId = ""
    override fun initNetData() {
        buyerBillId = intent.getStringExtra("detailId")
        GetNetCenter().GetNetCenter(this, MyApplication.api.BUYER_BILL_DETAILS(buyerBillId), object : Response<ResultsData<BuyDetailsBean>>() {
            override fun OK(data: ResultsData<BuyDetailsBean>) {
                showDetail(data.data)
            }

            override fun Fail(e: Throwable) {
                Log.e("wangwu", e.message.orEmpty())
                // Errors whose message contains ConstantsCode.SUCCESS are ignored. Others whose
                // message contains "Code" are parsed as an ErrorBean JSON and its msg is toasted.
                // Anything else is only logged.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val bean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(bean.msg)
                    }
                }
            }

            override fun complete() {
            }

        })
    }

    fun showDetail(data: BuyDetailsBean) {
        tv_goods_name.text = data.goodsName
        tv_buyer_name.text = data.buyerName
        tv_buy_date.text = data.buyDate
        // For example, a quote of "12" with priceUnit "kg" shows "12元/kg".
        tv_yesterday_quote.text = data.yestodayQuote + "元/" + data.priceUnit
        tv_pre_buy_amount.text = data.preBuyNum.toString() + data.priceUnit
        tv_supplier_name.text = data.realSupplierName
        tv_supplier_phone.text = data.linkTel
        tv_unit_price.text = "元/" + data.priceUnit
        // Any unit other than "件" counts as priced by weight, which makes weight mandatory on
        // commit and the basis of the total.
        isInputWeight = data.priceUnit != "件"
    }

    //采购的重量、件数、单价、净重进行输入。
    //计算出总价
    lateinit var myDialog: AlertDialog
    fun setClick() {
        //实采量的点击
        et_actual_buy_amount.setOnClickListener {
            // The field's current text seeds the keypad, so the user edits the existing value
            // instead of retyping it.
            inputNumber = 1
            initKeyBoard(et_actual_buy_amount.text.toString())
        }
        et_actual_buy_price.setOnClickListener {
            inputNumber = 2
            initKeyBoard(et_actual_buy_price.text.toString())
        }
        et_actual_buy_weight.setOnClickListener {
            inputNumber = 3
            initKeyBoard(et_actual_buy_weight.text.toString())
        }
        tv_supplier_phone.setOnClickListener {
            // With the permission granted, a dialog shows the number and its positive button opens
            // the dialer. Without it, the permission is requested with code 10000, and the user
            // must tap the number again afterwards.
            if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                val tel = tv_supplier_phone.text.toString().trim()
                myDialog = AlertDialog(activity).builder()
                myDialog.setGone()
                        .setMsg(tel)
                        .setNegativeButton("取消", R.color.main_color, null)
                        .setPositiveButton("呼叫", R.color.main_color, View.OnClickListener {

                            // 封装一个拨打电话的intent，并且将电话号码包装成一个Uri对象传入
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                            // The dial intent is started with FLAG_ACTIVITY_NEW_TASK, so the
                            // dialer opens as a separate task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // 启动intent
                            startActivity(intent);

                        }).show()
            } else {
                AndPermission.with(activity)
                        .permission(Manifest.permission.CALL_PHONE)
                        .requestCode(10000).send()
            }
        }
        // Checks run in order (amount, price, weight only when priced by weight, then total) and
        // stop at the first empty one. The total is empty until a keypad confirm has computed it
        // from two parseable numbers.
        btn_commit.setOnClickListener {
            val buyNumber = et_actual_buy_amount.text.toString()
            if (buyNumber.length == 0) {
                showToast("请输入实采量")
                return@setOnClickListener
            }
            val buyPrice = et_actual_buy_price.text.toString()
            if (buyPrice.length == 0) {
                showToast("请输入实采单价")
                return@setOnClickListener
            }
            // When the unit is "件", weight stays an empty string and is sent as such.
            var buyWeight = ""
            if (isInputWeight) {
                buyWeight = et_actual_buy_weight.text.toString()
                if (buyWeight.length == 0) {
                    showToast("请输入实采重量")
                    return@setOnClickListener
                }
            }
            val buyTotalMoney = tv_actual_buy_total_money.text.toString()
            if (buyTotalMoney.length == 0) {
                showToast("需要计算一下")
                return@setOnClickListener
            }
            val buyRemark = et_buy_remark.text.toString()

            Log.e("wangwu", "数量" + buyNumber)
            Log.e("wangwu", "单价" + buyPrice)
            Log.e("wangwu", "重量" + buyWeight)
            Log.e("wangwu", "总价" + buyTotalMoney)
            Log.e("wangwu", "备注" + buyRemark)
            addBuy(buyerBillId, buyPrice, buyWeight, buyTotalMoney, buyNumber, buyRemark)
        }

    }


    //自定义数字键盘
    private fun initKeyBoard(number: String) {
        // A new Dialog is built on every field tap and replaces bottomDialog, so keyBoardDismiss
        // acts only on the latest one.
        bottomDialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_dialog, null)
        bottomDialog?.setContentView(contentView)
        val layoutParams = contentView.layoutParams
        // The content view is stretched to the full screen width so the keypad spans the bottom
        // edge.
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        bottomDialog?.window?.setGravity(Gravity.BOTTOM)
        bottomDialog?.setCanceledOnTouchOutside(true)
        bottomDialog?.window?.setWindowAnimations(R.style.BottomDialog_Animation)
        bottomDialog?.show()
        input = contentView.findViewById(R.id.input)
        input_confirm = contentView.findViewById(R.id.input_confirm)
        keyboard_idcard = contentView.findViewById(R.id.keyboard_idcard)
        input.setText(number)
        // Puts the cursor after the seeded text so keypad input is appended at the end.
        input.setSelection(number.length)
        //点击确定
        input_confirm.setOnClickListener {
            //赋值
            if (inputNumber == 1) {
                et_actual_buy_amount.text = input.text
            } else if (inputNumber == 2) {
                et_actual_buy_price.text = input.text
            } else if (inputNumber == 3) {
                et_actual_buy_weight.text = input.text
            }
            //如果是按重量,就需要输入重量
            if (isInputWeight) {
                val buyWeight = et_actual_buy_weight.text.toString()
                if (buyWeight.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }
                val buyPrice = et_actual_buy_price.text.toString()
                if (buyPrice.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }
                val count = buyWeight.toDouble() * buyPrice.toDouble()
                tv_actual_buy_total_money.setText(UIUtils.formatDoule(count.toString()))
                keyBoardDismiss()
            } else {
                // Per-piece case: the same check-then-multiply steps, using the actual amount
                // instead of the weight.
                val buyAmount = et_actual_buy_amount.text.toString()
                if (buyAmount.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }
                val buyPrice = et_actual_buy_price.text.toString()
                if (buyPrice.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }
                val count = buyAmount.toDouble() * buyPrice.toDouble()
                tv_actual_buy_total_money.setText(UIUtils.formatDoule(count.toString()))
                keyBoardDismiss()
            }
        }
        // On SDK 10 or lower, the field's input type is cleared. On newer versions, the soft
        // keyboard is kept hidden and setShowSoftInputOnFocus(false) is invoked by reflection, so
        // the field keeps its cursor without bringing up the system keyboard. Any failure here is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            input.inputType = InputType.TYPE_NULL
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus: Method
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(input, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 得到gradview的实例
        valueList = keyboard_idcard.valueList
        gridView = keyboard_idcard.gridView
        // Grid taps go to onItemClickListener, which edits the text of this dialog's input field.
        gridView.onItemClickListener = onItemClickListener

    }

    /**
     * Re-shows the dialog last built by initKeyBoard without rebuilding it.
     */
    private fun keyBoardShow(number: String) {
        bottomDialog?.show()
    }


    private fun keyBoardDismiss() {
        // bottomDialog is set by initKeyBoard before any confirm tap can reach this method.
        if (bottomDialog!!.isShowing()) {
            bottomDialog!!.dismiss()
        }
    }

    private val onItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            // Positions 0–10, except 9, append that key's "name". Position 9 appends only while
            // the text has no "." yet. Position 11 deletes the last character. Any higher position
            // does nothing.
            if (position < 11 && position != 9) {

                input.setText(input.text.toString().trim() + valueList[position]["name"])
                input.setSelection(input.text.length)
            } else {
                if (position == 9) {
                    if (!input.text.toString().trim().contains(".")) {
                        input.setText(input.text.toString().trim() + valueList[position]["name"])
                        input.setSelection(input.text.length)
                    }
                }
                if (position == 11) {
                    val string=input.text.toString().trim()
                    if (string.length > 0) {
                        // The text is trimmed before deleting, so trailing spaces never count as
                        // the character removed. Empty text is left as is.
                        val s =string.substring(0,string.length -1)
                        input.setText(s)
                        input.setSelection(input.text.length)
                    }
                }
            }
        }
    }


    fun addBuy(buyerBillId: String, realBuyPrice: String, realBuyWeight: String, realBuyMoney: String, realBuyNum: String, note: String) {
        // The arguments go to UPDATE_BUYER_BILL in this order: id, price, weight, money, count,
        // note. The commit button passes them in the same order.
        GetNetCenter().GetNetCenter(this, MyApplication.api.UPDATE_BUYER_BILL(buyerBillId, realBuyPrice, realBuyWeight, realBuyMoney, realBuyNum, note), object : Response<ResultsData<BuyDetailsBean>>() {
            override fun OK(data: ResultsData<BuyDetailsBean>) {
                val intent = Intent()
                intent.putExtra("data", "success")
                // Result code 211 with "data" = "success" is returned only on a successful update;
                // on failure the screen stays open with the user's input intact.
                setResult(211, intent)
                // Closing right after setResult hands the 211 result back to the opening screen.
                finish()
            }

            override fun Fail(e: Throwable) {
                Log.e("wangwu", e.message.orEmpty())
                // Errors are handled the same way as in the detail load.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val bean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(bean.msg)
                    }
                }
            }

            override fun complete() {

            }

        })
    }


}
