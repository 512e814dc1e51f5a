/*
 * Shows each buyer's purchasing rights as a list, where every buyer row holds a domestic section
 * and an imported section, and each section lists the names assigned to that buyer. initNetData
 * loads the list into rightList through GetNetCenter. initAdapter builds the three nested lists,
 * with the outer adapter creating a fruit adapter per buyer row and each fruit row creating a name
 * adapter. The list reloads on a swipe, and in onResume when
 * BuyerPowerDistributionActivity.isRefresh is true. The nested levels share the fields fruitList,
 * nameList, fruitAdapter and nameAdapter, and each bind overwrites them.
 */
package com.fenmerix.buyer.activity.buy

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.appfactory.customize.MyLayoutManager
import com.fenmerix.guoss.bean.Bean.BuyerRightBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsList2
import com.fenmerix.guoss.bean.Url.ConstantsCode
import kotlinx.android.synthetic.main.activity_buyer_power.*

/** 采购权 */
class BuyerPowerActivity : BaseActivity() {
    // The outer adapter holds this same list object, so OK refills it in place instead of
    // assigning a new list.
    private var rightList: ArrayList<BuyerRightBean> = ArrayList()
    private lateinit var rightAdapter: CommonAdapter<BuyerRightBean>
    // This list is shared by every buyer row's fruit adapter; each outer bind clears it and adds
    // the same two section titles.
    private var fruitList: ArrayList<String> = ArrayList()
    private lateinit var fruitAdapter: CommonAdapter<String>
    // nameList is refilled on every section bind, and nameAdapter always points to the most
    // recently created MyAdapter.
    var nameList: ArrayList<String> = ArrayList()
    lateinit var nameAdapter: MyAdapter
    // This is set true on the first swipe and never set back, so complete() clears the spinner
    // after every later load too.
    private var isRefresh = false
    override fun getContentLayoutRes(): Int = R.layout.activity_buyer_power
    override fun initView() {
        setTitle("采购权")
        setBackAndLeftTitle("").setOnClickListener { finish() }
        // A staff grade of 3 gets no "分配" button, and any other grade can open the distribution
        // screen.
        if (SharedPreferencesUtil.getStaffGrade() != 3) {
            setActionBtn_text("分配").setOnClickListener {
                startActivity(Intent(activity, BuyerPowerDistributionActivity::class.java))
            }
        }

        initAdapter()
    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(
            this@BuyerPowerActivity,
            MyApplication.api.BUYER_RIGHT_LIST(SharedPreferencesUtil.getID()),
            object : Response<ResultsList2<BuyerRightBean>>() {
                // rightAdapter is lateinit, so this callback needs initAdapter to have run before
                // it.
                override fun OK(data: ResultsList2<BuyerRightBean>) {
                    rightList.clear()
                    rightList.addAll(data.data)
                    // On an empty result only the empty layout is shown; the adapter is not
                    // notified, so the hidden list keeps its old rows.
                    if (rightList.size != 0) {
                        showEmpty(false)
                        rightAdapter.notifyDataSetChanged()
                    } else {
                        showEmpty(true)
                    }
                }

                override fun Fail(e: Throwable) {
                    Log.e("lixl", e.message.orEmpty())
                    // Messages containing ConstantsCode.SUCCESS are ignored. Messages containing
                    // "Code" are parsed as an ErrorBean JSON and its msg is shown as a toast. Any
                    // other failure is only logged.
                    if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    } else if (e.localizedMessage.orEmpty().contains("Code")) {
                        val bean: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(bean.msg)
                    }

                }

                override fun complete() {
                    if (isRefresh) {
                        dataRefresh.isRefreshing = false
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The flag is static and is cleared only when the distribution screen's initView runs, so
        // every resume reloads until that screen opens again.
        if (BuyerPowerDistributionActivity.isRefresh) {
            initNetData()
            Log.e("lixl采购权分配", "onResume可以走刷新")
        }
    }

    // Exactly one of the empty layout and the list is visible after each call.
    private fun showEmpty(isShow: Boolean) {
        if (isShow) {
            ll_empty.visibility = View.VISIBLE// 显示空页面
            rv_buyer_right.visibility = View.GONE
        } else {
            ll_empty.visibility = View.GONE
            rv_buyer_right.visibility = View.VISIBLE
        }
    }

    override fun customDestroy() {

    }

    private fun initAdapter() {
        rv_buyer_right.layoutManager = LinearLayoutManager(this)
        rightAdapter = object : CommonAdapter<BuyerRightBean>(
            this@BuyerPowerActivity, R.layout.item_buyer_right, rightList
        ) {
            // Every bind of a buyer row, including a rebind of a recycled row, builds a new fruit
            // adapter for that row's inner list.
            override fun convert(holder: ViewHolder, buyerRight: BuyerRightBean, position: Int) {
                holder.setText(R.id.tv_name, buyerRight.buyerName.toString())
                val rv_fruit = holder.getView<RecyclerView>(R.id.rv_fruit)
                fruitList.clear()
                fruitList.add("国产水果")
                fruitList.add("进口水果")
                initFruitAdapter(rv_fruit, buyerRight)
            }
        }
        rv_buyer_right.adapter = rightAdapter
        dataRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                isRefresh = true
                initNetData()
            }
        })

    }

    private fun initFruitAdapter(rv_fruit: RecyclerView, buyerRight: BuyerRightBean) {
        rv_fruit.layoutManager = LinearLayoutManager(this)
        fruitAdapter = object : CommonAdapter<String>(
            this@BuyerPowerActivity, R.layout.item_buyer_right_fruit, fruitList
        ) {
            override fun convert(holder: ViewHolder, fruit: String, position: Int) {
                // nameList is shared too. initNameAdapter must run before nameAdapter.add, or the
                // names would go into the adapter of the section bound before this one.
                nameList.clear()
                val rv_name = holder.getView<RecyclerView>(R.id.rv_name)
                initNameAdapter(rv_name)
                // Position 0 is the domestic section and reads gc; every other position reads jk.
                // An empty list becomes the single entry "暂未分配". Only jk is also checked for null;
                // gc is only checked for size.
                if (position == 0) {
                    holder.setText(R.id.tv_fruit_title, "国产水果")
                    if (buyerRight.gc.size == 0) {
                        nameList.add("暂未分配")
                    } else {
                        nameList.addAll(buyerRight.gc)
                    }
                    nameAdapter.add(nameList)
                } else {
                    holder.setText(R.id.tv_fruit_title, "进口水果")
                    if (buyerRight.jk == null || buyerRight.jk.size == 0) {
                        nameList.add("暂未分配")
                    } else {
                        nameList.addAll(buyerRight.jk)
                    }
                    nameAdapter.add(nameList)
                }

            }
        }
        rv_fruit.adapter = fruitAdapter
    }

    // Each call replaces nameAdapter with a new, empty adapter on the given list.
    fun initNameAdapter(rv_name: RecyclerView) {
        val manager = MyLayoutManager()
        manager.setAutoMeasureEnabled(true)
        rv_name.layoutManager = manager
        nameAdapter = MyAdapter()
        rv_name.adapter = nameAdapter
    }


    // add appends to the existing entries rather than replacing them. It relies on each instance
    // starting empty, which initNameAdapter provides by creating a new one per section.
    class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var nameList = ArrayList<String>()
        fun add(list: ArrayList<String>) {
            nameList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The layout params are replaced with WRAP_CONTENT in both dimensions, so each name
            // item takes the size of its text inside the MyLayoutManager.
            val view = LayoutInflater.from(BaseActivity.getActivity())
                .inflate(R.layout.item_buyer_right_fruit_name, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return FruitRecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds only because onCreateViewHolder returns a FruitRecyclerHolder for
            // every view type.
            holder as FruitRecyclerHolder
            holder.tv_fruit_name.text = nameList[position]
        }

        override fun getItemCount(): Int {
            return nameList.size
        }

    }

    class FruitRecyclerHolder : RecyclerView.ViewHolder {
        var tv_fruit_name: TextView

        constructor(itemView: View) : super(itemView) {
            tv_fruit_name = itemView.findViewById(R.id.tv_fruit_name)
        }
    }
}
