/*
 * Shows one quotation's goods and supplier bids, and lets the buyer assign each pending bid an
 * outcome and submit it. initNetData fetches the detail by the "detailId" extra, then fills the
 * goods fields and the property lists. If the "state" extra is "-1", it shows the bids read-only
 * through BlockThree. Otherwise CandidateArea builds radio-button rows. Those rows and
 * SubmitTheForm share jsonArr, which holds one {qId, status} object per bound bid row and is sent
 * as the bid result list. A successful submit returns result code 210 to the caller.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yanzhenjie.permission.AndPermission
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.QuoteDetailBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

import kotlinx.android.synthetic.main.activity_quotaion_detail.*

class QuotationDetailActivity : BaseActivity() {

    // Quotation id taken from the launching intent; both the detail request and the update request
    // use it.
    var detailId = ""
    // Backing list for the editable bid rows; CandidateArea builds the adapter over it, and
    // initNetData then fills it from the response.
    private lateinit var Candidate: MutableList<QuoteDetailBean.QuotedsBean>
    // Shared state between the row binder and SubmitTheForm: each object has string fields "qId"
    // and "status" ("1" success, "2" standby, "-1" failure, "0" pending). Row taps only change
    // "status"; objects are never removed.
    var jsonArr = JsonArray()
    // Count of entries with status "1", reset at the start of each submit attempt.
    var IsThatRepeatedSelection = 0

    override fun getContentLayoutRes(): Int = R.layout.activity_quotaion_detail

    override fun initView() {
        setTitle("报价单详情")
        setBackAndLeftTitle("")
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        // A missing "state" extra compares unequal to "-1" under Kotlin's nullable equals, so the
        // screen then opens in editable mode.
        detailId = intent.getStringExtra("detailId")
        Candidate = java.util.ArrayList()
        //state 为 -1 时只读：隐藏提交按钮并禁止编辑备注
        if (intent.getStringExtra("state").equals("-1")) {
            btn_add.visibility = View.GONE
            et_fruit_mark.setKeyListener(null)
        } else {
            btn_add.visibility = View.VISIBLE
            btn_add.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SubmitTheForm()
                }
            })
        }
        // Parts one to three stay hidden until the detail response shows the ones that have data.
        rl_quotation_part_one.visibility = View.GONE
        rl_quotation_part_two.visibility = View.GONE
        rl_quotation_part_three.visibility = View.GONE
    }

    // Loads the quotation detail; every view filling happens in OK, so nothing but the static
    // layout shows before the response arrives.
    override fun initNetData() {
        GetNetCenter().GetNetCenter(
            this, MyApplication.api.QUOTED_DETAILS(detailId),
            object : Response<ResultsData<QuoteDetailBean>>() {
                override fun OK(data: ResultsData<QuoteDetailBean>) {
                    // Read-only branch: an empty note is shown as the placeholder "暂无", and the
                    // bid list section appears only when there is at least one bid.
                    if (intent.getStringExtra("state").equals("-1")) {
                        et_fruit_mark.setText(if (data.data.note.length == 0) "暂无" else data.data.note)
                        if (data.data.quoteds.size > 0) {
                            rl_quotation_part_three.visibility = View.VISIBLE
                            BlockThree(data.data.quoteds)
                        }
                    } else {
                        // The adapter is attached over Candidate first, then Candidate is refilled
                        // with this response's bids, so the rows bind from the refreshed list.
                        CandidateArea()
                        Candidate.clear()
                        Candidate.addAll(data.data.quoteds)
                    }
                    // Part four and the goods text fields are filled in both modes; in read-only
                    // mode part four gets no adapter here.
                    rl_quotation_part_four.visibility = View.VISIBLE
                    TheAssignmentOperation(data.data)
                    if (data.data.goods.props.size > 0) {
                        rl_quotation_part_one.visibility = View.VISIBLE
                        BlockOne(data.data.goods.props)
                    }
                    if (data.data.goods.sizeProp.size > 0) {
                        rl_quotation_part_two.visibility = View.VISIBLE
                        BlockTwo(data.data.goods.sizeProp)
                    }
                }

                override fun Fail(e: Throwable) {
                    Log.e("QuoteDetail", e.message.orEmpty())
                    // Only errors whose localized message mentions "Code" and lacks the success
                    // code are read as a JSON ErrorBean and toasted; every other failure is only
                    // logged.
                    if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                        val bean = Gson().fromJson<ErrorBean>(e.message, ErrorBean::class.java)
                        showToast(bean.msg)
                    }
                }

                override fun complete() {
                }
            })
    }

    override fun customDestroy() {
    }

    /**
     * 提交表单
     */
    private fun SubmitTheForm() {
        // Counts "1" statuses over all entries, including rows that were already successful from
        // the server. For example, statuses ["1","2","1"] reach a count of 2 on the third entry,
        // so the toast shows and nothing is sent.
        IsThatRepeatedSelection = 0
        for (jsonElement in jsonArr) {
            if (jsonElement.asJsonObject.get("status").asString == "1") {
                IsThatRepeatedSelection++
                if (IsThatRepeatedSelection > 1) {
                    showToast("竞标成功数不能大于1")
                    return
                }
            }
        }

        // Sends the trimmed note and the whole jsonArr as a JSON string; rows never bound have no
        // entry and are not sent.
        GetNetCenter().GetNetCenter(
            this, MyApplication.api.QUOTED_UPDATE(detailId, et_fruit_mark.text.trim().toString(), jsonArr.toString()),
            object : Response<ResultsData<QuoteDetailBean>>() {
                override fun OK(data: ResultsData<QuoteDetailBean>) {
                    var intent = Intent()
                    intent.putExtra("data", "success")
                    // Result code 210 with data "success" tells the calling screen the update went
                    // through; on failure the screen stays open and only a log line is written.
                    setResult(210, intent)
                    finish()
                }

                override fun Fail(e: Throwable) {
                    Log.e("QuoteForm", e.localizedMessage.orEmpty())
                }

                override fun complete() {
                }
            })
    }

    /**
     * 依次赋值
     */
    @SuppressLint("SetTextI18n")
    fun TheAssignmentOperation(data: QuoteDetailBean) {
        // Copies the goods' name, source city, size description, packaging, pesticide standard and
        // code straight into their TextViews; null fields are passed to setText as they are.
        findViewById<TextView>(R.id.fruit_name).text = data.goods.name
        findViewById<TextView>(R.id.tv_fruit_require).text = data.goods.sourceCity
        findViewById<TextView>(R.id.tv_fruit_specification).text = data.goods.sizeDesc
        findViewById<TextView>(R.id.InnerPacdage).text = data.goods.inPack
        findViewById<TextView>(R.id.OuterPackage).text = data.goods.outPack
        findViewById<TextView>(R.id.PesticideStandard).text = data.goods.pesticideStandard
        findViewById<TextView>(R.id.SaftCode).text = data.goods.saftCode
    }

    // Dials the given number directly with ACTION_CALL once CALL_PHONE is granted.
    fun call(tel: String?) {
        // An empty or missing number does nothing.
        if (tel.isNullOrEmpty()) return
        val grant = PackageManager.PERMISSION_GRANTED
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != grant) {
            // Without the permission, this tap only sends the permission request (code 10000) and
            // returns, so no call is placed on this tap.
            AndPermission.with(activity).permission(Manifest.permission.CALL_PHONE)
                .requestCode(10000)
                .send()
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_CALL
        intent.data = Uri.parse("tel:$tel")
        startActivity(intent)
    }

    private fun CandidateArea() {
        val adapter = object : CommonAdapter<QuoteDetailBean.QuotedsBean>(this, R.layout.item_confirm_the_purchaser, Candidate) {
            // Binds one editable bid row: supplier name, address and phone, where a phone tap
            // calls through call(), plus an offer line built as price + "元/" + unit, e.g. price
            // 3.5 and unit "斤" give "3.5元/斤". It then sets the radio buttons from the bid's
            // status.
            override fun convert(holder: ViewHolder, t: QuoteDetailBean.QuotedsBean, position: Int) {
                //供应商信息
                holder.setText(R.id.tv_Supplier, t.supplierName)
                    .setText(R.id.tv_Address, t.supplierAddr)
                    .setText(R.id.tv_Supplier_phone, t.supplierTel)
                    .setOnClickListener(R.id.tv_Supplier_phone, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            call(t.supplierTel)
                        }
                    })
                    .setText(R.id.tv_offer, "" + t.price + "元/" + t.priceUnit)
                //设置RadioButton是否选中，判断是否可选，并根据状态给按钮绑定事件。
                val Successful = holder.getView<RadioButton>(R.id.rb_success)   //成功
                val Standby = holder.getView<RadioButton>(R.id.rb_candidate)    //备选
                val Failure = holder.getView<RadioButton>(R.id.rb_fail)         //失败
                val rg_group = holder.getView<RadioGroup>(R.id.rg_group)
                // Recycled holders keep their old state, so every bind first makes all three
                // buttons unclickable and drops the old row's listener. Only status 0 (pending)
                // turns them back on.
                rg_group.setOnCheckedChangeListener(null)
                Failure.isClickable = false
                Successful.isClickable = false
                Standby.isClickable = false
                // An entry is added when a row is first bound, one {qId, status} per candidate. Only
                // rows that have been bound at least once are in the submitted list.
                if (jsonArr.none { it.asJsonObject.get("qId").asString == "" + t.id }) {
                    val jsonObj = JsonObject()
                    jsonObj.addProperty("qId", "" + t.id)
                    jsonObj.addProperty("status", "" + t.status)
                    jsonArr.add(jsonObj)
                }
                // Statuses 1, 2 and -1 are final: the matching button is checked while the
                // listener is still null, so the check never writes to jsonArr and the row stays
                // unclickable.
                when (t.status) {
                    1 -> Successful.isChecked = true     //成功
                    2 -> Standby.isChecked = true        //备选
                    -1 -> Failure.isChecked = true        //失败
                    //待确定状态才能更改选择。
                    0 -> {
                        Failure.isClickable = true
                        Successful.isClickable = true
                        Standby.isClickable = true
                        // shows this row's own choice, or none
                        rg_group.check(when (jsonArr.first { it.asJsonObject.get("qId").asString == "" + t.id }.asJsonObject.get("status").asString) {
                            "1" -> R.id.rb_success
                            "2" -> R.id.rb_candidate
                            "-1" -> R.id.rb_fail
                            else -> -1
                        })
                        // The listener is attached only after the restoring check, so restoring a
                        // saved choice does not fire it and rewrite the entry.
                        rg_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                                val jsonObj = JsonObject()
                                // Maps the checked button back to the status codes used in
                                // jsonArr; any other id, such as -1 when the group is cleared,
                                // stores an empty status.
                                val radioButton = when (checkedId) {
                                    R.id.rb_success -> "1"              //成功
                                    R.id.rb_candidate -> "2"            //备选
                                    R.id.rb_fail -> "-1"                //失败
                                    else -> {
                                        ""
                                    }
                                }
                                jsonObj.addProperty("qId", "" + t.id)
                                jsonObj.addProperty("status", radioButton)
                                for (jsonElement in jsonArr) {
                                    val jsonObject = jsonElement.asJsonObject
                                    val asString = jsonObject.get("qId").asString
                                    // The entry whose qId matches this row is updated.
                                    if (asString == t.id) {
                                        jsonObject.addProperty("status", radioButton)
                                    }
                                }
                                Log.e("QuoteForm", "" + jsonArr)
                            }
                        })
                    }
                }
            }
        }
        // The bid rows stack vertically in part four's RecyclerView.
        quotation_part_four.adapter = adapter
        quotation_part_four.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    // Lists the goods' key/value properties as plain two-column rows in part one.
    fun BlockOne(data: List<QuoteDetailBean.GoodsBean.PropsBean>) {
        val adapter = object : CommonAdapter<QuoteDetailBean.GoodsBean.PropsBean>(this, R.layout.item_free_line, data) {
            override fun convert(holder: ViewHolder, t: QuoteDetailBean.GoodsBean.PropsBean, position: Int) {
                holder.setText(R.id.tv_key, t.key)
                    .setText(R.id.tv_value, t.value)
            }
        }
        quotation_part_one.adapter = adapter
        quotation_part_one.layoutManager = LinearLayoutManager(this)
    }

    // Same key/value rendering as BlockOne, for the size properties in part two.
    fun BlockTwo(data: List<QuoteDetailBean.GoodsBean.SizePropBean>) {
        val adapter = object : CommonAdapter<QuoteDetailBean.GoodsBean.SizePropBean>(this, R.layout.item_free_line, data) {
            override fun convert(holder: ViewHolder, t: QuoteDetailBean.GoodsBean.SizePropBean, position: Int) {
                holder.setText(R.id.tv_key, t.key)
                    .setText(R.id.tv_value, t.value)
            }
        }
        quotation_part_two.adapter = adapter
        quotation_part_two.layoutManager = LinearLayoutManager(this)
    }

    // Read-only bid list: each row shows the supplier, offer, phone and a status label, and
    // tapping the phone still dials through call().
    fun BlockThree(data: List<QuoteDetailBean.QuotedsBean>) {
        val adapter = object : CommonAdapter<QuoteDetailBean.QuotedsBean>(this, R.layout.item_quoteder, data) {
            override fun convert(holder: ViewHolder, t: QuoteDetailBean.QuotedsBean, position: Int) {
                // Defaults give the label "竞价中" in green with dark text. Status 0 keeps the text
                // but turns it red, and -1 greys out both the text and the label. Any status
                // outside 1, 2, 0 and -1 keeps these defaults.
                var text = "竞价中"
                var color = "#2DC12D"
                var textColor = "#333333"
                when (t.status) {
                    1 -> {
                        text = "竞价成功"
                    }
                    2 -> {
                        text = "备选"
                    }
                    0 -> {
                        text = "竞价中"
                        color = "#ee204c"
                    }
                    -1 -> {
                        text = "竞价失败"
                        textColor = "#cccccc"
                        color = textColor
                    }
                }
                // The address field is always blanked in this list, while it takes the same text
                // color as the other fields of the row.
                holder.setText(R.id.tv_quoteder, t.supplierName)
                    .setTextColor(R.id.tv_quoteder, Color.parseColor(textColor))
                    .setText(R.id.tv_address, "")
                    .setTextColor(R.id.tv_address, Color.parseColor(textColor))
                    .setText(R.id.tv_Offer, "" + t.price + "元/" + t.priceUnit)
                    .setTextColor(R.id.tv_Offer, Color.parseColor(textColor))
                    .setText(R.id.tv_state, text)
                    .setTextColor(R.id.tv_state, Color.parseColor(color))
                    .setTextColor(R.id.tv_state, Color.parseColor(color))
                    .setOnClickListener(R.id.tv_Supplier_phone, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            call(t.supplierTel)
                        }
                    })
                    .setText(R.id.tv_Supplier_phone, t.supplierTel)
            }
        }
        quotation_part_three.adapter = adapter
        quotation_part_three.layoutManager = LinearLayoutManager(this)
    }

}
