/*
 * Lets the user pick which buyer staff member is assigned to one goods item, then reports the
 * server's answer back to the launching screen. initView reads the goods and current buyer from
 * the launching intent, labels the fruit kind and builds the list adapter over chooseList.
 * initNetData then fills that same list from the buyer-list endpoint. Tapping a row or the "none"
 * icon calls setBuyer, which posts the assignment and, on success, sets the result and finishes.
 * chooseAdapter is lateinit, so initAdapter must have run before the list response calls
 * notifyDataSetChanged.
 */
package com.fenmerix.buyer.activity.buy

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.netcenter.Event.Response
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

class ChooseBuyerActivity : BaseActivity() {
    private var goodsId = ""
    private var goodsName = ""
    private var kind = ""
    private var buyerId = ""
    private var buyerName = ""
    /**
     * The adapter holds this same instance, so rows come from appending to it in place rather than
     * from replacing it.
     */
    private var chooseList = ArrayList<BuyerStaffBean>()
    private lateinit var chooseAdapter: CommonAdapter<BuyerStaffBean>
    override fun getContentLayoutRes(): Int = R.layout.activity_choose_buyer

    override fun customDestroy() {
    }

    override fun initView() {
        setTitle("选择采购员")
        setBackAndLeftTitle("").setOnClickListener { finish() }
        tv_kind_name = findViewById(R.id.tv_kind_name)
        iv_not_choose = findViewById(R.id.iv_not_choose)
        // This is the "no buyer" option: it marks its icon blue and sends an empty buyer id to
        // setBuyer.
        iv_not_choose.setOnClickListener {
            iv_not_choose.setImageResource(R.mipmap.icon_choose_blue)
            setBuyer("")
        }
        goodsId = intent.getStringExtra("goodsId")
        goodsName = intent.getStringExtra("goodsName")
        kind = intent.getStringExtra("kind")
        buyerId = intent.getStringExtra("buyerId")
        buyerName = intent.getStringExtra("buyerName")
        // A kind of exactly "1" gets the domestic-fruit label; any other value gets the
        // imported-fruit label.
        if (kind == "1") {
            tv_kind_name.text = "国产水果-$goodsName"
        } else {
            tv_kind_name.text = "进口水果-$goodsName"
        }
        initAdapter()
    }

    lateinit var rv_choose: RecyclerView;
    lateinit var tv_kind_name: TextView;
    lateinit var iv_not_choose: ImageView
    override fun initNetData() {
        GetNetCenter().GetNetCenter(this, MyApplication.api.BUYER_LIST(SharedPreferencesUtil.getID()), object : Response<ResultsList2<BuyerStaffBean>>() {

            override fun OK(data: ResultsList2<BuyerStaffBean>) {
                // Items are appended to the existing list, and notifyDataSetChanged then rebinds
                // every row.
                chooseList.addAll(data.data)
                chooseAdapter.notifyDataSetChanged()
            }

            override fun complete() {
            }

            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())
                // Only server error bodies containing "Code" are parsed and shown
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        this@ChooseBuyerActivity.showToast(errorBean.msg)
                    }
                }
            }
        })
    }

    fun initAdapter() {
        rv_choose = findViewById(R.id.rv_choose)
        rv_choose.layoutManager = LinearLayoutManager(this)
        chooseAdapter = object : CommonAdapter<BuyerStaffBean>(this, R.layout.item_choose, chooseList) {
            override fun convert(holder: ViewHolder?, t: BuyerStaffBean?, position: Int) {
                holder?.setText(R.id.tv_buyer_staff, t?.buyerName)
                // The blue mark follows a name match against the buyerName from the intent, not
                // the id. For example, two staff rows with that same name would both show blue.
                if (buyerName != t?.buyerName) {
                    holder?.setImageResource(R.id.iv_buyer_choose, R.mipmap.icon_choose_gray)
                } else {
                    holder?.setImageResource(R.id.iv_buyer_choose, R.mipmap.icon_choose_blue)
                }
            }
        }
        chooseAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Rows are rebound here, but highlighting still compares against the incoming
                // buyerName, which this click leaves unchanged.
                chooseAdapter.notifyDataSetChanged()
                // The position indexes chooseList directly, and the tapped staff id is what gets
                // assigned.
                setBuyer(chooseList[position].id)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
        rv_choose.adapter = chooseAdapter
    }

    /**
     * Posts buyerId with this screen's goodsId to the set-buyer endpoint. An empty buyerId is what
     * the "none" icon sends.
     */
    fun setBuyer(buyerId: String) {
        GetNetCenter().GetNetCenter(this, MyApplication.api.SET_BUYER_RIGHT(buyerId, goodsId), object : Response<ResultsData<BuyerSetBean>>() {

            override fun OK(data: ResultsData<BuyerSetBean>) {
                var buyerSetBean = data.data
                var intent = Intent(activity, BuyerPowerDistributionActivity::class.java)
                intent.putExtra("goodsId", buyerSetBean.id)
                intent.putExtra("buyerName", buyerSetBean.buyerName)
                // The result code is the kind value returned by the server, not a standard OK
                // code. The extras carry the returned bean's id under the "goodsId" key along with
                // its buyerName.
                setResult(buyerSetBean.kind, intent)
                finish()
            }

            override fun complete() {
            }

            // The handling matches the list request: the message is always logged, and a toast
            // appears only for non-success messages containing "Code".
            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())
                // Only server error bodies containing "Code" are parsed and shown
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        this@ChooseBuyerActivity.showToast(errorBean.msg)
                    }
                }
            }

        })
    }
}
