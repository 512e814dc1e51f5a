/*
 * Shows one purchase bill's details and lets the user record the actual amount, unit price, weight
 * and note, then submits them. initNetData fetches the bill by the "detailId" extra, and
 * showDetail fills the screen and sets isInputWeight from the price unit. Tapping an input field
 * opens a bottom-sheet keypad built by initKeyBoard; inputNumber records which field the keypad's
 * confirm button writes back to, and confirm then recomputes the total. The commit button checks
 * that every required field is non-empty before addBuy sends the update, which returns result 211
 * and closes the screen on success.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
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

/**
 * 采购单详情
 *
 */


class BuyAddActivity : BaseActivity() {

    /**
     * Built afresh on each tap of the supplier phone field that has CALL_PHONE granted; it is
     * never read before that.
     */
    lateinit var myDialog: AlertDialog
    private var buyerBillId = ""
    /**
     * 1, 2 and 3 select the amount, price and weight fields; setClick sets it and the keypad
     * confirm reads it.
     */
    private var inputNumber = 1//用户点击的输入框序数
    /**
     * When false, the total is amount × price and the weight is neither required nor sent (an
     * empty string is passed to addBuy).
     */
    private var isInputWeight = false//是否需要输入重量

    /**
     * Uses input and valueList, which are lateinit and assigned only in initKeyBoard, so it must
     * only be attached after that runs.
     */
    private val onItemClickListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // Positions 0–8 and 10 append that entry's "name" value; 9 and 11 are handled below.
            if (position < 11 && position != 9) { //点击0-9按钮
                var editable = input.text.toString()
                var value = editable

                value = value.trim()
                value += valueList.get(position).get("name")
                input.setText(value)
                editable = input.getText().toString()
                // Keeps the cursor at the end after each edit, since setText would otherwise move
                // it.
                input.setSelection(editable.length)

            } else {
                if (position == 9) { //点击.
//                    valueList数组第10位是"."，string类型
                    var editable = input.text.toString()

                    var value = editable

                    value = value.trim()

                    // Only one "." is allowed: with "3.5" already typed, another tap on position 9
                    // leaves the text unchanged.
                    if (!value.contains(".")) {
                        value += valueList.get(position).get("name")
                        input.setText(value)
                        editable = input.getText().toString()
                        input.setSelection(editable.length)
                    }

                }

                if (position == 11) {   //点击退格键
                    var editable = input.text.toString()
                    var value = editable

                    value = value.trim()

                    // On empty text the backspace does nothing; otherwise it drops the last
                    // character, e.g. "12." becomes "12".
                    if (value.length > 0) {
                        var edit: String = value.substring(0, value.length - 1)
                        input.setText(edit)
                        var editable = input.getText().toString()
                        input.setSelection(editable.length)
                    }
                }
            }
        }
    }

    /**
     * These keypad views are replaced each time initKeyBoard inflates a new dialog, so they always
     * point at the latest one.
     */
    private lateinit var keyboard_idcard: VirtualKeyboardView
    private lateinit var input: EditText
    private lateinit var input_confirm: TextView
    private var bottomDialog: Dialog? = null
    private lateinit var gridView: GridView
    private lateinit var valueList: ArrayList<Map<String, String>>

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_buy_add
    }

    override fun initView() {

        setTitle("采购单详情")
        val et = setBackAndLeftTitle("")
        et.setOnClickListener { finish() }
        setClick()

    }

    override fun initNetData() {
        // The bill id is kept so addBuy can send the update against the same bill.
        buyerBillId = intent.getStringExtra("detailId")

        GetNetCenter().GetNetCenter(this, MyApplication.api.BUYER_BILL_DETAILS(buyerBillId), object : Response<ResultsData<BuyDetailsBean>>() {
            override fun OK(data: ResultsData<BuyDetailsBean>) {
                showDetail(data.data)
            }

            // An error body is parsed and shown as a toast only when the message lacks
            // ConstantsCode.SUCCESS and contains "Code"; any other failure is only logged.
            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())

                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {

                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        var error = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(error.msg)
                    }
                }
            }

            override fun complete() {

            }

        })
    }

    /**
     * Fills the read-only fields, adding the price unit to the quote and pre-buy amount, e.g. "8"
     * with unit "斤" shows "8元/斤".
     */
    fun showDetail(data: BuyDetailsBean) {
        findViewById<TextView>(R.id.tv_goods_name).text = data.goodsName
        findViewById<TextView>(R.id.tv_buyer_name).text = data.buyerName
        findViewById<TextView>(R.id.tv_buy_date).text = data.buyDate
        findViewById<TextView>(R.id.tv_yesterday_quote).text = data.yestodayQuote + "元/" + data.priceUnit
        findViewById<TextView>(R.id.tv_pre_buy_amount).text = data.preBuyNum.toString() + data.priceUnit
        findViewById<TextView>(R.id.tv_supplier_name).text = data.realSupplierName
        findViewById<TextView>(R.id.tv_supplier_phone).text = data.linkTel
        findViewById<TextView>(R.id.tv_unit_price).text = "元/" + data.priceUnit

        // A unit of exactly "件" means counted items, so no weight is asked for; any other unit
        // requires a weight.
        if (data.priceUnit.equals("件")) {
            isInputWeight = false
        } else {
            isInputWeight = true
        }
    }

    fun setClick() {
        // Each field opens the keypad with its current text, so editing continues from the
        // existing value.
        findViewById<TextView>(R.id.et_actual_buy_amount).setOnClickListener {
            inputNumber = 1
            initKeyBoard(findViewById<TextView>(R.id.et_actual_buy_amount).text.toString())
        }

        findViewById<TextView>(R.id.et_actual_buy_price).setOnClickListener {
            inputNumber = 2
            initKeyBoard(findViewById<TextView>(R.id.et_actual_buy_price).text.toString())
        }

        findViewById<TextView>(R.id.et_actual_buy_weight).setOnClickListener {
            inputNumber = 3
            initKeyBoard(findViewById<TextView>(R.id.et_actual_buy_weight).text.toString())
        }

        findViewById<TextView>(R.id.tv_supplier_phone).setOnClickListener {

            // Without CALL_PHONE this tap only asks for the permission (request code 10000), so
            // the user has to tap again once it is granted.
            if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {

                val tel = findViewById<TextView>(R.id.tv_supplier_phone).text.toString().trim()

                myDialog = AlertDialog(activity).builder()
                myDialog.setGone()
                        .setMsg(tel)
                        .setNegativeButton("取消", R.color.main_color, null)
                        .setPositiveButton("呼叫", R.color.main_color, View.OnClickListener {
                            // ACTION_DIAL opens the dialer with the number filled in, and the user
                            // still has to place the call.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        })
                        .show()

            } else {
                AndPermission.with(activity).permission(Manifest.permission.CALL_PHONE).requestCode(10000).send()
            }


        }


        // Checks the fields in order and stops at the first empty one with a toast; only emptiness
        // is checked here, since the keypad already restricts what can be typed.
        findViewById<Button>(R.id.btn_commit).setOnClickListener {

            val realBuyNum = findViewById<TextView>(R.id.et_actual_buy_amount).text.toString()

            if (realBuyNum.length == 0) {
                showToast("请输入实采量")
                return@setOnClickListener
            }


            val realBuyPrice = findViewById<TextView>(R.id.et_actual_buy_price).text.toString()

            if (realBuyPrice.length == 0) {
                showToast("请输入实采单价")
                return@setOnClickListener
            }


            var realBuyWeight = ""
            if (isInputWeight) {
                realBuyWeight = findViewById<TextView>(R.id.et_actual_buy_weight).text.toString()
                if (realBuyWeight.length == 0) {
                    showToast("请输入实采重量")
                    return@setOnClickListener
                }
            }


            // The total is filled only by the keypad's confirm when both numbers parse, so this
            // blocks a submit before any total has been calculated.
            val realBuyMoney = findViewById<TextView>(R.id.tv_actual_buy_total_money).text.toString()
            if (realBuyMoney.length == 0) {
                showToast("需要计算一下")
                return@setOnClickListener
            }

            val note = findViewById<EditText>(R.id.et_buy_remark).text.toString()

            Log.e("lixl", "数量" + realBuyNum)
            Log.e("lixl", "单价" + realBuyPrice)
            Log.e("lixl", "重量" + realBuyWeight)
            Log.e("lixl", "总价" + realBuyMoney)
            Log.e("lixl", "备注" + note)

            addBuy(buyerBillId, realBuyPrice, realBuyWeight, realBuyMoney, realBuyNum, note)

        }

    }

    /**
     * Builds a new full-width bottom dialog on every call, so keyboard state never carries over
     * from a previous field.
     */
    private fun initKeyBoard(number: String) {
        bottomDialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_dialog, null)
        bottomDialog?.setContentView(contentView)
        val layoutParams = contentView.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        bottomDialog?.window?.setGravity(Gravity.BOTTOM) //可以指定弹出的位置
        bottomDialog?.setCanceledOnTouchOutside(true) //点击外部是否可以关闭
        bottomDialog?.window?.setWindowAnimations(R.style.BottomDialog_Animation) //设置弹出动画

        // The dialog is shown before the views below are looked up; lookup works either way
        // because they come from the inflated contentView.
        keyBoardShow(number);//显示

        input = contentView.findViewById(R.id.input)
        input_confirm = contentView.findViewById(R.id.input_confirm)
        keyboard_idcard = contentView.findViewById(R.id.keyboard_idcard)

        input.setText(number);
        input.setSelection(number.length); //光标置于末尾

        // Copies the keypad text into the field chosen by inputNumber, then tries to recompute the
        // total from the current field values.
        input_confirm.setOnClickListener {

            if (inputNumber == 1) {
                findViewById<TextView>(R.id.et_actual_buy_amount).text = input.getText()
            } else if (inputNumber == 2) {
                findViewById<TextView>(R.id.et_actual_buy_price).text = input.getText()
            } else if (inputNumber == 3) {
                findViewById<TextView>(R.id.et_actual_buy_weight).text = input.getText()
            }

            var realBuyWeight = ""
            var realBuyPrice = ""

            //计算得出总价
            if (isInputWeight) {

                realBuyWeight = findViewById<TextView>(R.id.et_actual_buy_weight).text.toString()
                // If either operand is empty or not a number, the keypad closes and the old total
                // is left unchanged.
                if (realBuyWeight.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }

                realBuyPrice = findViewById<TextView>(R.id.et_actual_buy_price).text.toString()
                if (realBuyPrice.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }
            } else {

                // For counted items the amount field takes the weight's role, e.g. amount "3" and
                // price "2.5" give a total of 7.5.
                realBuyWeight = findViewById<TextView>(R.id.et_actual_buy_amount).text.toString()
                if (realBuyWeight.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }

                realBuyPrice = findViewById<TextView>(R.id.et_actual_buy_price).text.toString()
                if (realBuyPrice.toDoubleOrNull() == null) {
                    keyBoardDismiss()
                    return@setOnClickListener
                }

            }

            val totalPrice = realBuyWeight.toDouble() * realBuyPrice.toDouble()


            // Total is formatted with UIUtils.formatDoule before display; commit later reads this
            // text as realBuyMoney.
            findViewById<TextView>(R.id.tv_actual_buy_total_money).text = UIUtils.formatDoule(totalPrice.toString())

            keyBoardDismiss()

        }
        // Old platform levels get TYPE_NULL so no system keyboard opens; newer ones hide it for
        // the window and turn off showing it on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            input.inputType = InputType.TYPE_NULL
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val cls = EditText::class.java
                // Called through reflection with false so focusing the field does not bring up the
                // system keyboard; if the lookup fails, the exception is only printed and the
                // keypad still works.
                val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(input, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The grid and its labels come from the keypad view, and the shared listener maps grid
        // positions onto valueList entries.
        valueList = keyboard_idcard.valueList

        gridView = keyboard_idcard.gridView

        gridView.onItemClickListener = onItemClickListener


    }


    /**
     * The number argument is not used; the text is set after the views are looked up.
     */
    private fun keyBoardShow(number: String) {
        if (bottomDialog != null) {
            bottomDialog?.show()
        }
    }

    /**
     * Uses !!, so this may only run after initKeyBoard has created bottomDialog.
     */
    private fun keyBoardDismiss() {
        if (bottomDialog!!.isShowing) {
            bottomDialog!!.dismiss()
        }
    }

    override fun customDestroy() {
    }

    /**
     * Sends all values as strings, with realBuyWeight left empty for counted items, and reuses the
     * same error handling as initNetData.
     */
    fun addBuy(buyerBillId: String, realBuyPrice: String, realBuyWeight: String, realBuyMoney: String, realBuyNum: String, note: String) {
        GetNetCenter().GetNetCenter(this, MyApplication.api.UPDATE_BUYER_BILL(buyerBillId, realBuyPrice, realBuyWeight, realBuyMoney, realBuyNum, note), object : Response<ResultsData<BuyDetailsBean>>() {
            override fun OK(data: ResultsData<BuyDetailsBean>) {

                var intent = Intent()
                intent.putExtra("data", "success")
                // Result code 211 with data="success" tells the caller the bill was updated.
                setResult(211, intent)
                finish()
            }

            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())

                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {

                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        var error = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(error.msg)
                    }
                }
            }

            override fun complete() {

            }

        })
    }

}
