/*
 * Shows the buyer's purchase list as a paged, pull-to-refresh list and sends taps to a search,
 * detail or entry screen. onCreateView binds the views, builds the adapter over dataList and sets
 * the list refreshing. The XRecyclerView listener then drives GetListData, which asks for page
 * CurrentPage of 20 rows and either replaces dataList (page 1) or appends to it. CurrentPage and
 * isLast are shared by the listener, both request methods and onActivityResult, and every response
 * path calls StopLoading.
 */
package com.fenmerix.buyer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.activity.QuotationHisActivity
import com.fenmerix.buyer.activity.buy.BuyAddActivity
import com.fenmerix.buyer.activity.buy.BuyDetailActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.BuyBean
import com.fenmerix.guoss.bean.Bean.ResultsData

class BuyFragment : Fragment(){
    private lateinit var PurchasingList: XRecyclerView
    private lateinit var BuyAdapter: CommonAdapter<BuyBean.ObjectsBean>
    val netCenter : NetCenter<ResultsData<BuyBean>> = NetCenter()
    /**
     * 1-based page number sent as text with each request; every reload sets it to 1 and only load
     * more raises it.
     */
    private var CurrentPage = 1
    /**
     * Copied from each successful response; while true, load more shows a toast instead of
     * requesting.
     */
    private var isLast:Boolean =false
    private lateinit var SearchSection: LinearLayout
    private lateinit var etSearch: EditText
    private lateinit var data_less_layout: LinearLayout
    private lateinit var click_to_refresh: ImageView

    /**
     * Handed to the adapter by reference, so callbacks change what is shown by mutating this list
     * and calling notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    private lateinit var dataList: ArrayList<BuyBean.ObjectsBean>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_buy,container,false)
        PurchasingList=view.findViewById(R.id.PurchasingList)
        SearchSection=view.findViewById(R.id.search_contain)
        etSearch=view.findViewById(R.id.et_search)
        data_less_layout=view.findViewById(R.id.data_less_layout)
        // Both the field and its container share touchLis, so touching either opens the search
        // screen instead of editing here.
        etSearch.setOnTouchListener(touchLis)
        SearchSection.setOnTouchListener(touchLis)
        // Must exist before SetUpAdapter, which passes this list to the adapter.
        dataList= ArrayList()
        click_to_refresh=view.findViewById(R.id.click_to_refresh)
        click_to_refresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                CurrentPage = 1
                GetListDataForNoDataRefresh()
            }

        })

        SetUpAdapter()
        // Runs after SetUpAdapter has attached loadingEvent; the spinner is cleared by StopLoading
        // once the request answers or fails.
        PurchasingList.refreshing=true
        return view
    }

    /**
     * 被无数据界面的点击刷新调用的刷新方法
     */
    private fun GetListDataForNoDataRefresh() {
        // Same request and page handling as GetListData, with context also passed; its only caller
        // sets CurrentPage to 1 first, so a success replaces the list.
        netCenter.GetNetCenter(context,MyApplication.api.BUYER_BILL_LIST(SharedPreferencesUtil.getID(),"","",""+CurrentPage,"20"),
            object : Response<ResultsData<BuyBean>>(){
                override fun OK(data: ResultsData<BuyBean>) {
                    isLast=data.data.isIsLast
                    StopLoading()
                    // Hidden on every success and shown again only when page 1 comes back empty.
                    data_less_layout.visibility=View.GONE
                    if(CurrentPage==1){
                        dataList.clear()
                        if(data.data.objects.size<=0){
                            data_less_layout.visibility=View.VISIBLE
                        }
                    }
                    dataList.addAll(data.data.objects)
                    BuyAdapter.notifyDataSetChanged()
                }

                override fun Fail(e: Throwable?) {
                    StopLoading()
                }

                override fun complete() {
                }

            })
    }

    //其他页面的刷新消息 在重写的这个方法里处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 211 with the extra "data" equal to "success" reloads the list from
        // page 1, as a refresh does.
        if(resultCode==211){
            if (data == null) {
                throw NullPointerException()
            }
            // Compared with == against a String, so only an extra equal to "success" triggers the
            // reload; any other value leaves the list as it is.
            if(data.getSerializableExtra(("data"))=="success"){
                CurrentPage = 1
                isLast = false
                GetListData()
            }
        }
    }

    private val touchLis=object :View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Only ACTION_DOWN starts the activity, so a tap opens it once rather than again on
            // ACTION_UP.
            if(event?.action==MotionEvent.ACTION_DOWN){
                val intent = Intent(context, QuotationHisActivity::class.java)
                intent!!.putExtra("fromTime", "")
                intent!!.putExtra("fromType", "typeBuy_Search")
                startActivity(intent)
            }
            // Returning true consumes every event, so the EditText never handles touches itself.
            return true
        }
    }
     fun StopLoading() {
        // Ends both indicators because the caller does not track whether a refresh or a load more
        // started the request.
        PurchasingList!!.refreshComplete()
        PurchasingList!!.loadMoreComplete()
    }
    //这里是 异步刷新的 监听 回调
     val loadingEvent: XRecyclerView.LoadingListener = object : XRecyclerView.LoadingListener {
        override fun onRefresh() {
            CurrentPage = 1
            GetListData()
        }

        override fun onLoadMore() {
            // Once the last page has arrived no further page is requested until a later response
            // sets isLast to false.
            if (isLast) {
                Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show()
                PurchasingList!!.loadMoreComplete()
            } else {
                // Advanced before the request because GetListData reads CurrentPage when building
                // it.
                CurrentPage++
                GetListData()
            }
        }
    }

    /**
     * 每次更新列表数据时调用的方法
     */
     fun GetListData() {
        netCenter.GetNetCenter(MyApplication.api.BUYER_BILL_LIST(SharedPreferencesUtil.getID(),"","",""+CurrentPage,"20"),
            object :Response<ResultsData<BuyBean>>(){
                override fun OK(data: ResultsData<BuyBean>) {
                    isLast=data.data.isIsLast
                    StopLoading()
                    data_less_layout.visibility=View.GONE
                    // Page 1 replaces the contents; later pages append, e.g. page 3 after 40 rows
                    // gives 60 rows when it returns 20.
                    if(CurrentPage==1){
                        dataList.clear()
                        if(data.data.objects.size<=0){
                            data_less_layout.visibility=View.VISIBLE
                        }
                    }
                    dataList.addAll(data.data.objects)
                    BuyAdapter.notifyDataSetChanged()
                }

                override fun Fail(e: Throwable?) {
                    StopLoading()
                    // a failed page is asked for again by the next load more
                    if (CurrentPage > 1) CurrentPage--
                }

                override fun complete() {
                }

            })
    }

    private fun SetUpAdapter() {
        // The adapter keeps dataList and binds each row through ListOfPurchases.
        BuyAdapter= object : CommonAdapter<BuyBean.ObjectsBean>(context,R.layout.item_buy,dataList){
            override fun convert(holder: ViewHolder?, t: BuyBean.ObjectsBean, position: Int) {
                ListOfPurchases(holder!!, t)
            }
        }
        PurchasingList.adapter=BuyAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        PurchasingList.layoutManager=linearLayoutManager
        // Connects onRefresh and onLoadMore to the list's pull-down and scroll-to-end gestures.
        PurchasingList.setLoadingListener(loadingEvent)
    }

    /**
     * 具体的每一item列的构造
     */
    private fun ListOfPurchases(holder: ViewHolder, t: BuyBean.ObjectsBean) {
        //3已完成
        if(t.status==3){//登上 已完成的标签
            holder.setVisible(R.id.buy_complete_icon, true)
        }else{//其他状态  不进行状体标签处理
            // Rows are recycled, so the icon must be hidden explicitly for other statuses or it
            // would stay from a completed item bound earlier.
            holder.setVisible(R.id.buy_complete_icon, false)
        }
        // Texts are built by concatenation, e.g. realBuyPrice "12" with priceUnit "kg" shows
        // "12元/kg", and realBuyNum "5" shows "5件".
        holder.setText(R.id.GoodsName, t.goodsName)
            .setText(R.id.realBuyPrice, t.realBuyPrice + "元/" + t.priceUnit)
            .setText(R.id.realBuyNum, t.realBuyNum + "件")
            .setText(R.id.PreparePurchasing, t.preBuyNum + " " + t.priceUnit)
        // A new listener is set on every bind so the click uses this row's item t, not the item
        // the recycled view held before.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent:Intent
                if(t.status==3){//已完成的进入详情
                     intent = Intent(context, BuyDetailActivity::class.java)
                }else{//其他状态进入采购录入
                     intent = Intent(context, BuyAddActivity::class.java)
                }
                intent!!.putExtra("detailId", t.id)
                // Started with request code 211; onActivityResult tests the result code against
                // 211, not this request code.
                startActivityForResult(intent,211)
            }

        })
    }


    companion object {
        /**
         * Creates a new instance of fragment BuyFragment.
         */
        @JvmStatic
        fun newInstance() =
            BuyFragment()
    }
}
