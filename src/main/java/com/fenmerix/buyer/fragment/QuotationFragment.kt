/*
 * Shows the buyer's quotations as a paged list that can be pulled to refresh and loaded further,
 * fetched through a NetCenter request to QUOTED_LIST and drawn by a CommonAdapter over dataList.
 * The two fetch methods share CurrentPage, isLast and dataList: page 1 replaces the list, later
 * pages are appended, and both end the loading indicators through StopLoading. Each row shows up
 * to two suppliers' bids, coloured by bid status. Tapping a row opens the detail screen for a
 * result that can trigger a reload. Tapping the search bar opens the history screen, and tapping a
 * phone number dials it once the call permission is granted.
 */
package com.fenmerix.buyer.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.yanzhenjie.permission.AndPermission
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.activity.QuotationDetailActivity
import com.fenmerix.buyer.activity.QuotationHisActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.QuoteBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

class QuotationFragment :Fragment(){
    /**
     * Both GetListData and GetListDataForNoDataRefresh use this single NetCenter, and getNetCenter
     * hands it to outside callers.
     */
    private val netCenter = NetCenter<ResultsData<QuoteBean>>()
    lateinit private var recycList : XRecyclerView
    lateinit private var SearchSection : LinearLayout
    lateinit private var etSearch : EditText
    lateinit private var data_less_layout : LinearLayout
    lateinit private var click_to_refresh : ImageView
    /**
     * One-based page number, sent as a string. Refresh and the empty-state button set it to 1,
     * load more raises it, and a failed later page in GetListData lowers it again.
     */
    private var CurrentPage : Int =1
    /**
     * Copied from the server's isIsLast on each successful response. While it is true, onLoadMore
     * fetches nothing, and onRefresh clears it.
     */
    private var isLast = false
    /**
     * The same list instance backs QuoteAdapter, so it is changed in place and the adapter is
     * notified after every fetch.
     */
    lateinit private var dataList : ArrayList<QuoteBean.ObjectsBean>
    lateinit private var QuoteAdapter : CommonAdapter<QuoteBean.ObjectsBean>

    companion object {
        @JvmStatic
        fun newInstance() : QuotationFragment{
            val fragment = QuotationFragment()
            return  fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_quoation, container, false)
        recycList = root.findViewById(R.id.cacheRv)
        SearchSection = root.findViewById(R.id.search_contain)
        etSearch = root.findViewById(R.id.et_search)
        // Both the box and its container use touchLis, so touching either one opens the search
        // screen instead of letting the user type.
        etSearch.setOnTouchListener(touchLis)
        SearchSection.setOnTouchListener(touchLis)
        data_less_layout = root.findViewById(R.id.data_less_layout)
        click_to_refresh = root.findViewById(R.id.click_to_refresh)
        dataList = ArrayList()
        // The empty-state button restarts at page 1 through GetListDataForNoDataRefresh, which
        // differs from GetListData only in its failure handling and in passing a context.
        click_to_refresh.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                CurrentPage = 1
                GetListDataForNoDataRefresh()
            }
        })
        // Must come after dataList is created, since the adapter is built over that list.
        SetUpAdapter()
        // Starts the list in the refreshing state. Pages are loaded by the listener that
        // SetUpAdapter registers.
        recycList.setRefreshing(true)
        return root
    }

    private fun SetUpAdapter() {
        QuoteAdapter = object : CommonAdapter<QuoteBean.ObjectsBean>(getContext(), R.layout.item_quoation, dataList){

            // Rows are recycled, so EmptyData resets both supplier slots first. Only the first two
            // entries of qrs fill slots. A third entry only changes the colour variables, and an
            // empty qrs leaves placeholders in slot 1 and a blank slot 2.
            override fun convert(holder: ViewHolder, t: QuoteBean.ObjectsBean, position: Int) {
                holder.setText(R.id.TheNameOfTheFruit,t.name)
                EmptyData(holder)
                var index = 0
                // Colors and status text carry over to the next supplier when a status is not matched
                var color2Stri = "#333333"
                var color1Stri = "#2DC12D"
                var statuStri = ""
                for (item in t.qrs){
                    // Status 0 gives a red status label, 1 and 2 give green, and -1 gives grey.
                    // Any other value keeps the previous entry's label and colours.
                    when(item.status){
                        0->{ //报价中
                            color1Stri = "#ee204c"
                            color2Stri = "#333333"
                            statuStri = "竞价中"
                        }
                        1->{ //成功
                            color1Stri = "#2DC12D"
                            color2Stri = "#333333"
                            statuStri = "竞价成功"
                        }
                        -1->{ //失败
                            color1Stri = "#cccccc"
                            // Only a failed status grays the name and price.
                            color2Stri = "#cccccc"
                            statuStri = "竞价失败"
                        }
                        2->{ //备选
                            color1Stri = "#2DC12D"
                            color2Stri = "#333333"
                            statuStri = "备选"
                        }
                    }
                    // index counts entries of qrs: 0 fills the first slot and 1 fills the second.
                    // The price cell joins price, a fixed separator and priceUnit.
                    if(index == 0){
                        holder.setText(R.id.supplierName1,item.supplierName)
                            .setTextColor(R.id.supplierName1,Color.parseColor(color2Stri))
                            .setText(R.id.FirstNumber,item.supplierTel)
                            .setOnClickListener(R.id.FirstNumber,View.OnClickListener {
                                call(item.supplierTel)
                            })
                            .setText(R.id.quote1,""+item.price+"元/"+item.priceUnit)
                            .setTextColor(R.id.quote1,Color.parseColor(color2Stri))
                            .setText(R.id.statu1,statuStri)
                            .setTextColor(R.id.statu1,Color.parseColor(color1Stri))
                    }
                    if(index == 1){
                        holder.setText(R.id.supplierName2,item.supplierName)
                            .setTextColor(R.id.supplierName2,Color.parseColor(color2Stri))
                            .setText(R.id.SecondNumber,item.supplierTel)
                            .setOnClickListener(R.id.SecondNumber,View.OnClickListener {
                                call(item.supplierTel)
                            })
                            .setText(R.id.quote2,""+item.price+"元/"+item.priceUnit)
                            .setTextColor(R.id.quote2,Color.parseColor(color2Stri))
                            .setText(R.id.statu2,statuStri)
                            .setTextColor(R.id.statu2,Color.parseColor(color1Stri))
                    }
                    index++;
                }
                // state is compared as the string "-1". The marker is hidden in every other case
                // so that a recycled row does not keep it.
                if(t.state == "-1"){
                    holder.setVisible(R.id.ToCompleteTheLogo,true)
                }else{
                    holder.setVisible(R.id.ToCompleteTheLogo,false)
                }
                // Sends the row's id and state to the detail screen with request code 210.
                // indexGood records the position minus one.
                holder.itemView.setOnClickListener {
                    var intent = Intent(getContext(),QuotationDetailActivity::class.java)
                    intent.putExtra("detailId",t.id)
                    intent.putExtra("state",t.state)
                    indexGood = position-1
                    startActivityForResult(intent,210)

                }
            }

        }
        // The adapter, layout manager and loadingEvent listener are all set on the same
        // XRecyclerView.
        recycList.setAdapter(QuoteAdapter)
        var manager = LinearLayoutManager(getContext())
        recycList.setLayoutManager(manager)
        recycList.setLoadingListener(loadingEvent)
    }

    /**
     * Fills slot 1 with placeholder text, blanks slot 2 and removes both phone listeners, so a
     * recycled row cannot dial a previous row's supplier.
     */
    fun  EmptyData(holder: ViewHolder){
        holder!!.setText(R.id.supplierName1,"暂无")
            .setText(R.id.FirstNumber,"暂无")
            .setText(R.id.quote1,"暂无")
            .setText(R.id.statu1,"暂无")

        holder!!.setText(R.id.supplierName2,"")
            .setText(R.id.SecondNumber,"")
            .setText(R.id.quote2,"")
            .setText(R.id.statu2,"")
            .setOnClickListener(R.id.FirstNumber, null)
            .setOnClickListener(R.id.SecondNumber, null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode 210. It reloads from page 1 only when the returned
        // "data" extra equals "success". Because of data!!, a result with that code must carry an
        // Intent.
        when(resultCode){
            210->{
                if(data!!.getSerializableExtra("data") == "success"){
                    loadingEvent.onRefresh()
                }
            }
        }
    }

    fun call(tel : String?) {
        // An empty or missing number does nothing.
        if (tel.isNullOrEmpty()) {
            return
        }
        // Without the permission, it only asks for it through AndPermission with code 10000 and
        // does not dial, so the user has to tap the number again after granting.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(requireActivity()).permission(Manifest.permission.CALL_PHONE).requestCode(10000).send()
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer.
            intent.data = Uri.parse("tel:" + tel)
            startActivity(intent)
        }
    }


    //为recycvle设置loading
    private val loadingEvent = object  : XRecyclerView.LoadingListener{
        // After the server has reported the last page, this only shows a toast and closes the
        // load-more footer. Otherwise it fetches the next page.
        override fun onLoadMore() {
            if(isLast){
                Toast.makeText(getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                recycList.loadMoreComplete();
            }else {
                CurrentPage = CurrentPage+1
                GetListData()
            }
        }

        // Resetting isLast lets load more work again after a list that had reached its end is
        // refreshed.
        override fun onRefresh() {
            CurrentPage = 1
            isLast = false
            GetListData()
        }
    }

    fun getNetCenter(): NetCenter<ResultsData<QuoteBean>> {
         return netCenter
    }

    private var indexGood : Int= 0

    /**
     * Lets outside callers trigger a refresh or a load more on this fragment.
     */
    fun getLoadingEvent() : XRecyclerView.LoadingListener{
        return loadingEvent
    }

    /**
     * Both indicators are ended because a response cannot tell whether it came from a refresh or
     * from a load more.
     */
    fun StopLoading(){
        recycList.refreshComplete()
        recycList.loadMoreComplete()
    }
    /**
     * Asks for 20 items of page CurrentPage for the stored user id, with the two filter arguments
     * left empty.
     */
    fun GetListData() {
        netCenter.GetNetCenter(
            MyApplication.api.QUOTED_LIST(SharedPreferencesUtil.getID(), "", "", "20", "" + CurrentPage),
            object : Response<ResultsData<QuoteBean>>() {
                override fun OK(data: ResultsData<QuoteBean>) {
                    // For example, a page-1 response with no objects clears the list and shows the
                    // empty layout, while a page-3 response with 20 objects appends them after the
                    // 40 already shown.
                    isLast = data.data.isIsLast
                    data_less_layout!!.visibility = View.GONE
                    if (CurrentPage == 1){
                        if (data.data.objects.size <= 0) data_less_layout!!.visibility = View.VISIBLE
                        dataList.clear()
                    }
                    dataList.addAll(data.data.objects)
                    QuoteAdapter.notifyDataSetChanged()
                    StopLoading()
                }
                override fun Fail(e: Throwable) {
                    StopLoading();
                    // a failed page is asked for again by the next load more
                    if (CurrentPage > 1) CurrentPage--
                    Log.e("quotation", e.message.orEmpty())
                    // A toast appears only when the message contains "Code" and does not contain
                    // ConstantsCode.SUCCESS. In that case the message itself is parsed as an
                    // ErrorBean JSON.
                    if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                        val bean = Gson().fromJson(e.message, ErrorBean::class.java) //解析错误信息
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun complete() {}
            })
    }

    /**
     * Handles success the same way as GetListData. On failure it neither lowers CurrentPage nor
     * shows a toast.
     */
    fun GetListDataForNoDataRefresh() {
        netCenter.GetNetCenter(
            context,
            MyApplication.api.QUOTED_LIST(SharedPreferencesUtil.getID(), "", "", "20", "" + CurrentPage),
            object : Response<ResultsData<QuoteBean>>() {
                override fun OK(data: ResultsData<QuoteBean>) {
                    isLast = data.data.isIsLast
                    data_less_layout!!.visibility = View.GONE
                    if (CurrentPage == 1){
                        if (data.data.objects.size <= 0) data_less_layout!!.visibility = View.VISIBLE
                        dataList.clear()
                    }
                    dataList.addAll(data.data.objects)
                    QuoteAdapter.notifyDataSetChanged()
                    StopLoading()
                }
                override fun Fail(e: Throwable) {
                    StopLoading();
                    Log.e("quotation", e.message.orEmpty())
                    if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                        val bean = Gson().fromJson(e.message, ErrorBean::class.java) //解析错误信息
                    }
                }
                override fun complete() {}
            })
    }

    /**
     * Returns true for every event, so the touched view never takes focus. Each ACTION_DOWN opens
     * QuotationHisActivity with the quotation-search fromType and an empty fromTime.
     */
    private val touchLis = object : View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when(event!!.action){
                MotionEvent.ACTION_DOWN->{
                    var intent = Intent(getContext(),QuotationHisActivity::class.java)
                    intent.putExtra("fromTime","")
                    intent.putExtra("fromType","typeQuotation_Search")
                    startActivity(intent)
                }
            }
            return true
        }
    }
}
