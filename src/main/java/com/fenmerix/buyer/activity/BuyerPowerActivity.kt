/*
 * Shows each buyer's purchasing rights as a three-level nested list: a buyer row, two fixed
 * fruit-category rows beneath it, and a wrapped list of names under each category. initNetData
 * loads the list for the stored ID into rightList, which backs the outer adapter. Binding a buyer
 * row refills the shared fruitList and builds a new inner adapter, and binding each category row
 * in turn builds a new MyAdapter through initNameAdapter. Pull-to-refresh re-runs the load, and so
 * does onResume when the distribution screen's static isRefresh flag is set. An empty result swaps
 * the list for the empty layout.
 */
package com.fenmerix.buyer.activity

import android.content.Intent
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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

/**
 * 采购权
 */
class BuyerPowerActivity : BaseActivity() {

    private var rightList: ArrayList<BuyerRightBean> = ArrayList()
    private var fruitList: ArrayList<String> = ArrayList()
    private var isRefresh = false
    private lateinit var rightAdapter: CommonAdapter<BuyerRightBean>
    private lateinit var fruitAdapter: CommonAdapter<String>
    lateinit var nameAdapter: MyAdapter
    var nameList = ArrayList<String>()

    override fun initView() {
        setTitle("采购权")
        setBackAndLeftTitle("").setOnClickListener { finish() }
        // Staff whose grade is 3 get no 分配 action button; every other grade can open the
        // distribution screen from it.
        if (SharedPreferencesUtil.getStaffGrade() != 3) {
            setActionBtn_text("分配").setOnClickListener {
                startActivity(Intent(activity, BuyerPowerDistributionActivity::class.java))
            }
        }
        initAdapter()

    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_buyer_power
    }

    override fun customDestroy() {

    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(this, MyApplication.api.BUYER_RIGHT_LIST(SharedPreferencesUtil.getID()), object : Response<ResultsList2<BuyerRightBean>>() {
            override fun OK(data: ResultsList2<BuyerRightBean>) {
                // Each successful load replaces rightList in place, cleared and then refilled from
                // data.data, so repeated loads never stack rows.
                rightList.clear()
                rightList.addAll(data.data)
                // On an empty result the adapter is not notified; the recycler is hidden behind
                // ll_empty instead, and the next non-empty load notifies it while showing it
                // again.
                if (rightList.size != 0) {
                    showEmpty(false)
                    rightAdapter.notifyDataSetChanged()
                } else {
                    showEmpty(true)
                }
            }

            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())
                // The message is parsed as an ErrorBean JSON body only when it mentions "Code" and
                // does not contain ConstantsCode.SUCCESS; any other failure is only logged, with
                // no toast.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val bean = Gson().fromJson(e.message, ErrorBean::class.java)
                    showToast(bean.msg)
                }
            }

            override fun complete() {
                // isRefresh is set by the pull listener and not cleared in this class, so the
                // spinner is cleared for a load started by a pull and for every load after the
                // first pull.
                if (isRefresh) {
                    dataRefresh.isRefreshing = false
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The distribution screen clears this flag in its initView, so coming back here reloads
        // only if it was set to true after that screen opened.
        if (BuyerPowerDistributionActivity.isRefresh) {
            initNetData()
            Log.e("lixl采购权分配", "onResume可以走刷新")
        }

    }

    /**
     * 显示空布局:不显示空布局
     */
    private fun showEmpty(isShow: Boolean) {
        if (isShow) {
            ll_empty.visibility = View.VISIBLE
            rv_buyer_right.visibility = View.GONE
        } else {
            ll_empty.visibility = View.GONE
            rv_buyer_right.visibility = View.VISIBLE
        }
    }

    /**初始化Adapter*/
    private fun initAdapter() {

        rv_buyer_right.layoutManager = LinearLayoutManager(this@BuyerPowerActivity)
        // rightList is handed over once here and afterwards only changed in place, never
        // reassigned, so the adapter keeps reading the current contents.
        rightAdapter = object : CommonAdapter<BuyerRightBean>(this@BuyerPowerActivity, R.layout.item_buyer_right, rightList) {
            override fun convert(holder: ViewHolder, buyerRight: BuyerRightBean, position: Int) {
                holder.setText(R.id.tv_name, buyerRight.buyerName.toString())
                val rv_fruit = holder.getView<RecyclerView>(R.id.rv_fruit)

                // fruitList is shared by every buyer row and refilled on each bind. Position 0 is
                // always 国产水果 and position 1 is always 进口水果, which matches the branches in
                // initFruitAdapter.
                fruitList.clear()
                fruitList.add("国产水果")
                fruitList.add("进口水果")
                initFruitAdapter(rv_fruit, buyerRight)

            }
        }

        rv_buyer_right.adapter = rightAdapter

        // The pull sets isRefresh before loading so that complete() knows to stop the refresh
        // spinner.
        dataRefresh.setOnRefreshListener {
            isRefresh = true
            initNetData()
        }

    }

    /**
     * 初始化二级水果分配角色列表
     */
    private fun initFruitAdapter(rv_fruit: RecyclerView, buyerRight: BuyerRightBean) {
        rv_fruit.layoutManager = LinearLayoutManager(this@BuyerPowerActivity)
        // fruitAdapter is reassigned on every buyer-row bind, so the field refers only to the most
        // recently bound row's adapter, while each row's RecyclerView keeps the one set on it.
        fruitAdapter = object : CommonAdapter<String>(this, R.layout.item_buyer_right_fruit, fruitList) {
            override fun convert(holder: ViewHolder, fruit: String, position: Int) {
                // nameList and nameAdapter are activity fields shared by every category row, so
                // the list is cleared and a new adapter created first; nameAdapter.add must follow
                // initNameAdapter within this same call or the names would go to another row's
                // adapter.
                nameList.clear()
                val rv_name = holder.getView<RecyclerView>(R.id.rv_name)
                initNameAdapter(rv_name)
                // Position 0 reads buyerRight.gc and any other position reads jk. An empty
                // category shows the single placeholder 暂未分配; for example gc = [] gives one name
                // row and gc = [A, B] gives two.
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
                    // jk is treated as empty when it is null as well as when it has no items.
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

    /**显示每个水果品类具体名称*/
    internal fun initNameAdapter(rv_name: RecyclerView) {
        // Auto-measure lets the nested name list size itself to its content inside the category
        // row.
        val layoutManager = MyLayoutManager()
        layoutManager.setAutoMeasureEnabled(true)
        rv_name.layoutManager = layoutManager
        nameAdapter = MyAdapter()
        rv_name.adapter = nameAdapter
    }


    // add only appends and never clears. Each instance is filled once, right after initNameAdapter
    // creates it.
    class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var nameList: ArrayList<String> = ArrayList()

        fun add(list: ArrayList<String>) {
            nameList.addAll(list)
            notifyDataSetChanged()
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_buyer_right_fruit_name, parent, false)
            // The inflated item's layout params are replaced so that each name chip wraps its text
            // in both width and height.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return FruitRecyclerHolder(itemView)
        }

        override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only FruitRecyclerHolder
            // instances.
            val tv_fruit_name = (holder as BuyerPowerActivity.FruitRecyclerHolder).tv_fruit_name
            tv_fruit_name.text = nameList[position]
        }

        override fun getItemCount(): Int {
            return nameList.size
        }

    }

    class FruitRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_fruit_name: TextView = itemView.findViewById(R.id.tv_fruit_name)
    }
}
