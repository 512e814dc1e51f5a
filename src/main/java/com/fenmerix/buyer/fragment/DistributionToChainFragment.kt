/*
 * Shows a pull-to-refresh list of goods loaded from GOODS_TYPE_LIST("1"), with each row showing
 * its assigned buyer or a gray prompt to choose one. onViewCreated builds the adapter over
 * goodsList first and then starts the first request. The success callback appends to that shared
 * list, and a pull-to-refresh clears the list before it fetches again. Tapping a row opens
 * ChooseBuyerActivity, and a returned result writes the chosen buyer name back into the matching
 * row. Load more never fetches anything.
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

class DistributionToChainFragment : Fragment() {

    private lateinit var xRecyclerView : XRecyclerView
    private lateinit var goodsAdapter : CommonAdapter<GoodsBean>
    /**
     * The adapter is built on this same list object, so it is changed in place with addAll and
     * clear rather than reassigned; that way notifyDataSetChanged shows what the adapter holds.
     */
    private var goodsList = ArrayList<GoodsBean>()
    /**
     * Only onRefresh sets this, and nothing here clears it. After the first pull, every later
     * request end also calls refreshComplete.
     */
    private var isRefresh = false
    private var isLoadMore = false
    private lateinit var ll_empty : LinearLayout

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dis_to_chain, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_empty = view.findViewById(R.id.ll_empty)
        xRecyclerView = view.findViewById(R.id.recyclerview)
        // The adapter must exist before initNetData, because the network callbacks touch the
        // lateinit goodsAdapter and would throw if it were still uninitialized.
        setAdapter()
        initNetData()
    }

    protected fun initNetData() {
        NetCenter<ResultsList2<GoodsBean>>().GetNetCenter(activity, MyApplication.api.GOODS_TYPE_LIST("1"), object : Response<ResultsList2<GoodsBean>>() {
            override fun OK(data: ResultsList2<GoodsBean>) {
                // Results are appended, not swapped in. A second fetch without the clear in
                // onRefresh would duplicate rows.
                goodsList.addAll(data.data)
                goodsAdapter.notifyDataSetChanged()

            }

            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())
                // A message that contains "Code" but not ConstantsCode.SUCCESS is parsed as an
                // ErrorBean JSON, and its msg is shown. Any other message is shown as is.
                if(!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")){
                    val error = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun complete() {
                // Only a request started by a pull has a spinner to stop. The first load, from
                // onViewCreated, leaves isRefresh false.
                if (isRefresh) {
                    xRecyclerView.refreshComplete()
                }
            }
        })
    }

    private fun setAdapter() {
        xRecyclerView.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        xRecyclerView.setRefreshProgressStyle(22)
        xRecyclerView.setLoadingMoreProgressStyle(7)
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey)
        xRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                isRefresh = true
                goodsList.clear()
                goodsAdapter.notifyDataSetChanged()
                initNetData()
            }

            override fun onLoadMore() {
                // There is no paging. Load more only tells the user there is no more data and ends
                // the loading footer at once.
                Toast.makeText(activity, "当前已经没有更多数据了", Toast.LENGTH_SHORT).show()
                xRecyclerView.loadMoreComplete()
            }
        })

        goodsAdapter = object : CommonAdapter<GoodsBean>(activity, R.layout.item_distribution, goodsList) {
            override fun convert(holder: ViewHolder, goodsBean: GoodsBean, position: Int) {
                holder.setText(R.id.tv_goods, goodsBean.name)

                // A blank buyer name shows the gray placeholder prompt. A set name shows in the
                // main color.
                if(goodsBean.buyerName.isBlank()){
                    holder.setText(R.id.tv_buyer_name, "选择采购员")
                    holder.setTextColorRes(R.id.tv_buyer_name, R.color.gray)
                }else{
                    holder.setText(R.id.tv_buyer_name, goodsBean.buyerName)
                    holder.setTextColorRes(R.id.tv_buyer_name, R.color.main_color)
                }
            }
        }

        goodsAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                var position = position
                // The click position counts the list's refresh header row, so one is subtracted to
                // index goodsList. For example, tapping the first goods row gives 1, which becomes
                // index 0.
                --position

                var intent = Intent(activity, ChooseBuyerActivity::class.java)
                intent.putExtra("goodsId", goodsList[position].id)
                intent.putExtra("goodsName", goodsList[position].name)
                intent.putExtra("kind", "1")
                intent.putExtra("buyerId", goodsList[position].buyerId)
                intent.putExtra("buyerName", goodsList[position].buyerName)
                // The request code 110 must match the check in onActivityResult.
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
        // The chooser has to return result code 1 exactly. The usual RESULT_OK is -1 and would be
        // ignored here.
        if(requestCode == 110 && resultCode == 1){
            // The parent screen's flag is set even when no row below matches the returned id.
            BuyerPowerDistributionActivity.isRefresh = true
            val id = data?.getStringExtra("goodsId")
            val buyerName = data?.getStringExtra("buyerName")
            // Only the first row whose id equals the returned goodsId gets the new buyer name. If
            // goodsId is missing, id is null and only a row with a null id could match.
            for((index, item) in goodsList.withIndex()){
                if(item.id == id){
                    item.buyerName = buyerName
                    goodsList[index] = item
                    goodsAdapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

}
