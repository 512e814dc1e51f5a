/*
 * Shows a pull-to-refresh list of goods requested with type "2", where each row shows the goods
 * name and its assigned buyer, or a grey prompt if no buyer is set. onViewCreated builds the
 * adapter first and then sends the first request. OK appends the results to goodsList, and a
 * refresh clears that list before requesting again. Tapping a row opens ChooseBuyerActivity with
 * request code 110. A result code of 2 writes the returned buyer name into the matching goods
 * entry. Load-more makes no request and only shows a message.
 */
package com.fenmerix.buyer.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.activity.buy.BuyerPowerDistributionActivity
import com.fenmerix.buyer.activity.buy.ChooseBuyerActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.GoodsBean
import com.fenmerix.guoss.bean.Bean.ResultsList2
import com.fenmerix.guoss.bean.Url.ConstantsCode

class DistributionToOverseasFragment : Fragment() {

    private lateinit var xRecyclerView: XRecyclerView
    private lateinit var goodsAdapter: CommonAdapter<GoodsBean>
    /**
     * Backing list handed to the adapter at construction; it is only changed in place with addAll,
     * clear and set, and never reassigned.
     */
    private var goodsList: ArrayList<GoodsBean> = ArrayList()
    /**
     * Becomes true on the first pull-to-refresh and is never set back to false, so every later
     * request also calls refreshComplete.
     */
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false
    private lateinit var ll_empty: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dis_to_chain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_empty = view.findViewById(R.id.ll_empty)
        xRecyclerView = view.findViewById(R.id.recyclerview)
        // Must come before initNetData, because OK calls notifyDataSetChanged on the lateinit
        // goodsAdapter.
        setAdapter()
        initNetData()
    }

    protected fun initNetData() {
        //数据请求代码
        NetCenter<ResultsList2<GoodsBean>>().GetNetCenter(activity, MyApplication.api.GOODS_TYPE_LIST("2"), object : Response<ResultsList2<GoodsBean>>() {

            override fun OK(data: ResultsList2<GoodsBean>) {

                // Appends instead of replacing the rows, so it relies on onRefresh clearing the
                // list first to avoid duplicate rows.
                goodsList.addAll(data.data)
                goodsAdapter.notifyDataSetChanged()
            }

            override fun Fail(e: Throwable) {
                Log.e("appdev", e.message.orEmpty())
                // A message that contains "Code" but not the success constant is parsed as an
                // ErrorBean JSON and its msg is shown; any other message is shown as it is.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean = Gson().fromJson<ErrorBean>(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, errorBean.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun complete() {
                // The first load from onViewCreated has no refresh spinner to stop, so the call
                // only happens once a pull-to-refresh has set the flag.
                if (isRefresh)
                    xRecyclerView.refreshComplete()
            }

        })
    }

    private fun setAdapter() {
        xRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader)
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate)
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey)

        xRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                isRefresh = true
                // Clearing and notifying before the request removes the stale rows at once and
                // keeps OK's addAll from stacking the new results onto the old ones.
                goodsList.clear()
                goodsAdapter.notifyDataSetChanged()
                initNetData()
            }

            override fun onLoadMore() {
                Toast.makeText(activity, "当前已经没有更多数据了", Toast.LENGTH_SHORT).show()
                xRecyclerView.loadMoreComplete()
            }
        })

        goodsAdapter = object : CommonAdapter<GoodsBean>(activity, R.layout.item_distribution, goodsList) {
            override fun convert(holder: ViewHolder, goodsBean: GoodsBean, position: Int) {
                holder.setText(R.id.tv_goods, goodsBean.name)

                // An empty or whitespace-only buyerName counts as unassigned.
                if (goodsBean.buyerName.isBlank()) {
                    holder.setText(R.id.tv_buyer_name, "选择采购员")
                    holder.setTextColorRes(R.id.tv_buyer_name, R.color.gray)
                } else {
                    holder.setText(R.id.tv_buyer_name, goodsBean.buyerName)
                    holder.setTextColorRes(R.id.tv_buyer_name, R.color.main_color)
                }
            }
        }

        goodsAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // position counts the refresh header, so shift by one
                val intent = Intent(activity, ChooseBuyerActivity::class.java)
                // For example, the first data row arrives as position 1 and maps to goodsList[0].
                intent.putExtra("goodsId", goodsList[position - 1].id)
                intent.putExtra("goodsName", goodsList[position - 1].name)
                intent.putExtra("kind", "2")
                intent.putExtra("buyerId", goodsList[position - 1].buyerId)
                intent.putExtra("buyerName", goodsList[position - 1].buyerName)
                // Code 110 must match the check in onActivityResult, or the chosen buyer is never
                // applied.
                startActivityForResult(intent, 110)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })

        xRecyclerView.adapter = goodsAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The returned "goodsId" extra, stored in buyerId, picks the first goods with an equal id.
        // That entry gets the returned buyerName, and the loop stops there. The flag on
        // BuyerPowerDistributionActivity is set even when no row matches.
        if (requestCode == 110 && resultCode == 2) {
            BuyerPowerDistributionActivity.isRefresh = true
            val buyerId = data?.getStringExtra("goodsId")
            val buyerName = data?.getStringExtra("buyerName")
            for ((i, goods) in goodsList.withIndex()) {
                if (goods.id.equals(buyerId)) {
                    goods.buyerName = buyerName
                    goodsList[i] = goods
                    goodsAdapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }
}
