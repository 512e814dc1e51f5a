/*
 * Lets the user pick which staff member is assigned to one goods item and passes the result back
 * to the screen that opened it. initView reads the goods and current buyer from the intent and
 * builds the list adapter over chooseList. initNetData fills that same list from the server, so
 * the adapter must already exist when the response arrives. Tapping a row or the "none" icon calls
 * setBuyer. On success, setBuyer returns the response's id and buyerName through setResult, using
 * the response's kind as the result code, and closes the screen.
 */
package com.fenmerix.buyer.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.BuyerSetBean
import com.fenmerix.guoss.bean.Bean.BuyerStaffBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.ResultsList2
import com.fenmerix.guoss.bean.Url.ConstantsCode

//选择采购员
class ChooseBuyerActivity() : BaseActivity() {

    private var goodsId = ""//商品id
    private var goodsName = ""//商品名称
    /**
     * "1" selects the domestic-fruit header, and any other value selects the imported-fruit
     * header.
     */
    private var kind = ""//商品种类 1：国产水果  其他：进口水果
    /**
     * Only buyerName is used for highlighting; this field is filled from the intent but not read
     * elsewhere in this class.
     */
    private var buyerId = ""//采购员ID
    private var buyerName = ""//采购员姓名
    lateinit var tv_kind_name: TextView
    lateinit var iv_not_choose: ImageView
    private var chooseList = ArrayList<BuyerStaffBean>()
    lateinit var rv_choose: RecyclerView
    private lateinit var chooseAdapter: CommonAdapter<BuyerStaffBean>

    override fun initView() {
        setTitle("选择采购员")
        setBackAndLeftTitle("").setOnClickListener {
            finish()
        }
        tv_kind_name = findViewById(R.id.tv_kind_name)
        iv_not_choose = findViewById(R.id.iv_not_choose)
        // Turns the icon blue and sends an empty buyer ID together with the current goodsId.
        iv_not_choose.setOnClickListener {
            iv_not_choose.setImageResource(R.mipmap.icon_choose_blue)
            setBuyer("")
        }

        //获取 传递过来的值 并赋值
        goodsId = intent.getStringExtra("goodsId")
        goodsName = intent.getStringExtra("goodsName")
        kind = intent.getStringExtra("kind")
        buyerId = intent.getStringExtra("buyerId")
        buyerName = intent.getStringExtra("buyerName")

        // For example, with kind "2" and goodsName "Apple", the header reads "进口水果-Apple".
        if (kind == "1") {
            tv_kind_name.text = "国产水果-${goodsName}"
        } else {
            tv_kind_name.text = "进口水果-${goodsName}"
        }

        initAdapter()



    }

    override fun initNetData() {
        //采购员列表
        GetNetCenter().GetNetCenter(
            this@ChooseBuyerActivity,
            MyApplication.api.BUYER_LIST(SharedPreferencesUtil.getID()),
            object : com.example.netcenter.Event.Response<ResultsList2<BuyerStaffBean>>() {
                override fun OK(data: ResultsList2<BuyerStaffBean>) {
                    // Appends to the list rather than replacing it, so a repeated call would show
                    // each staff member twice.
                    chooseList.addAll(data.data)
                    chooseAdapter.notifyDataSetChanged()
                }

                override fun Fail(e: Throwable) {
                    Log.e("devlog", e.message.orEmpty())
                    // Failures whose message contains ConstantsCode.SUCCESS are ignored. Others
                    // are toasted only when the message contains "Code", in which case e.message
                    // is parsed as ErrorBean JSON; any other failure is only logged.
                    if (!e.localizedMessage.orEmpty().contains(
                            ConstantsCode.SUCCESS
                        )
                    ) {
                        if (e.localizedMessage.orEmpty().contains("Code")) {
                            val error: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(error.msg)
                        }
                    }
                }

                override fun complete() {

                }
            })
    }


    override fun customDestroy() {


    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_choose_buyer
    }

    fun initAdapter() {
        //选择采购员列表
        rv_choose = findViewById(R.id.rv_choose)
        rv_choose.layoutManager = LinearLayoutManager(this@ChooseBuyerActivity)
        chooseAdapter = object :
            CommonAdapter<BuyerStaffBean>(
                this@ChooseBuyerActivity,
                R.layout.item_choose,
                chooseList
            ) {
            override fun convert(
                holder: ViewHolder?,
                staffBean: BuyerStaffBean?,
                position: Int
            ) {
                holder?.setText(R.id.tv_buyer_name, staffBean?.buyerName)
                // Rows are matched to the incoming buyerName by name, not by id, so every row with
                // that name shows the blue icon. Tapping a row does not change buyerName, so the
                // highlight stays where it started.
                if (!buyerName.equals(staffBean?.buyerName)) {
                    holder?.setImageResource(R.id.iv_buyer_choose, R.mipmap.icon_choose_gray)
                } else {
                    holder?.setImageResource(R.id.iv_buyer_choose, R.mipmap.icon_choose_blue)
                }

            }


        }
        chooseAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                chooseAdapter.notifyDataSetChanged()
                // position indexes chooseList directly, because the adapter was built on that same
                // list object.
                setBuyer(chooseList[position].id)
            }

        })
        rv_choose.adapter = chooseAdapter
    }

    fun setBuyer(buyerId: String) {
        GetNetCenter().GetNetCenter(
            this@ChooseBuyerActivity,
            MyApplication.api.SET_BUYER_RIGHT(buyerId, goodsId),
            object : com.example.netcenter.Event.Response<ResultsData<BuyerSetBean>>() {
                override fun OK(data: ResultsData<BuyerSetBean>) {
                    val buyerSetb: BuyerSetBean = data.data
                    val intent =
                        Intent(activity, BuyerPowerDistributionActivity::class.java)
                    // Under the "goodsId" key, the caller receives the id from the server
                    // response, not the goodsId sent in the request.
                    intent.putExtra("goodsId", buyerSetb.id)
                    intent.putExtra("buyerName", buyerSetb.buyerName)
                    setResult(buyerSetb.kind, intent)
                    finish()

                }

                // Uses the same filtering as the list request; on any failure the screen stays
                // open and nothing is returned.
                override fun Fail(e: Throwable) {
                    Log.e("devlog", e.message.orEmpty())
                    if (!e.localizedMessage.orEmpty().contains(
                            ConstantsCode.SUCCESS
                        )
                    ) {
                        if (e.localizedMessage.orEmpty().contains("Code")) {
                            val error: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(error.msg)
                        }
                    }
                }

                override fun complete() {

                }
            })
    }

}
