/*
 * Shows a paged list of either quotations or purchase orders for one date, in one of four modes
 * chosen from the "fromType" extra. initView binds the views and creates the two backing lists,
 * and initNetData then sets CurrentType, builds the matching adapter and loads page 1 in the two
 * history modes. QuotationDataList and PurchasingDataList share CurrentPage, isLast, CurrentTime
 * and SearchText: page 1 replaces the list, later pages append to it, and a failure rolls the page
 * back. In history mode, touching the search box or tapping search starts a new instance of this
 * activity in search mode, carrying the date. A search-mode instance loads only when the search
 * button is tapped.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.yanzhenjie.permission.AndPermission
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.activity.buy.BuyAddActivity
import com.fenmerix.buyer.activity.buy.BuyDetailActivity
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.BuyBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.QuoteBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class QuotationHisActivity : BaseActivity() {
    /**
     * Mode codes held in CurrentType; the two search modes are only set in an instance started
     * with a fromType that contains "_".
     */
    private val QUOTATION_HISTORY = 1 //报价单列表
    private val PURCHASE_ORDER_HISTORY = 2 //采购单列表
    private val PURCHASE_ORDER_SEARCH =3//采购单搜索
    private val QUOTATION_LIST_SEARCH = 4 //竞价单搜索

    /**
     * One-based page number sent with each request; load more raises it before requesting,
     * refresh, search, date picking and child results set it back to 1, and a failed later page
     * lowers it again.
     */
    var CurrentPage = 1
    /**
     * Copied from the server's isIsLast flag after each successful page; once it is true, load
     * more shows the toast instead of requesting.
     */
    private var isLast =false

    /**
     * Date filter in yyyy-MM-dd form, sent with every request and handed to search instances as
     * "fromTime".
     */
    var CurrentTime = ""
    private var titleStr:String = ""
    /**
     * Trimmed keyword; only the search button sets it, so history modes send it as an empty
     * string.
     */
    var SearchText = ""
    /**
     * Only "typeQuotation", "typeQuotation_Search" and "typeBuy_Search" are tested; any other
     * value without "_" is treated as purchase-order history, and any other value with "_" as
     * purchase-order search.
     */
    var fromType = ""

    var CurrentType =1//当前页面需要加载的类型 1报价单列表 2采购单列表 3今日采购单搜索 4今日报价单搜索

    //输入框点击事件
    private val touchLis = object : View.OnTouchListener{
        // On press-down, opens a search instance for the same kind of list and date. Returning
        // true consumes every touch, so the EditText's own touch handling does not run in history
        // mode.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event!!.action == MotionEvent.ACTION_DOWN){
                val intent = Intent(this@QuotationHisActivity, QuotationHisActivity::class.java)
                if (this@QuotationHisActivity.intent.getStringExtra("fromType").equals("typeQuotation"))
                    intent.putExtra("fromType","typeQuotation_Search")
                else
                    intent.putExtra("fromType","typeBuy_Search")
                intent.putExtra("fromTime",CurrentTime)
                startActivity(intent)
            }
            return true
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_quotation_his

    override fun customDestroy() {

    }

    /**
     * Must run before initNetData, which reads fromType. Both lists are created here so that
     * SetUpAdapter can hand either one to its adapter.
     */
    override fun initView() {
        fromType =  getIntent().getStringExtra("fromType");
        etSearch = findViewById<EditText>(R.id.et_search)
        data_less_layout = findViewById<LinearLayout>(R.id.data_less_layout)
        dataList = ArrayList<QuoteBean.ObjectsBean>()
        dataListForBuy = ArrayList<BuyBean.ObjectsBean>()
        SearchSection = findViewById<LinearLayout>(R.id.search_contain)
        recycList = findViewById<XRecyclerView>(R.id.cacheRv)

    }

    /**
     * List view that supplies pull-to-refresh and load-more through loadingEvent.
     */
    private lateinit var recycList:XRecyclerView

    private lateinit var etSearch:EditText
    private lateinit var data_less_layout:LinearLayout
    private lateinit var SearchSection:LinearLayout

    //搜索
    fun setUpSearch() {
        // In history modes the tap opens a search instance with only fromType and fromTime, so
        // that instance starts with an empty keyword. In search modes it queries this instance
        // directly.
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Back to page 1, so the results for a new keyword replace the current list
                // instead of being appended.
                CurrentPage = 1
                SearchText = etSearch.text.toString().trim()

                if(CurrentType==QUOTATION_HISTORY){//当前状态是报价单列表，那么类型变为搜索的竞价单搜索
                    val intent = Intent(this@QuotationHisActivity, QuotationHisActivity::class.java)
                    intent.putExtra("fromType", "typeQuotation_Search")
                    intent.putExtra("fromTime", CurrentTime)
                    startActivity(intent)
                }else if(CurrentType==PURCHASE_ORDER_HISTORY){//当前状态是采购单列表，那么类型变为搜索的采购单搜索
                    val intent = Intent(this@QuotationHisActivity, QuotationHisActivity::class.java)
                    intent.putExtra("fromType", "typeBuy_Search")
                    intent.putExtra("fromTime", CurrentTime)
                    startActivity(intent)
                }else if(CurrentType==PURCHASE_ORDER_SEARCH) {//当前状态是采购单搜索，那么直接加载采购单
                    PurchasingDataList()
                } else if(CurrentType==QUOTATION_LIST_SEARCH) {//当前状态是报价单搜索，那么直接报价单
                    QuotationDataList()
                }
            }
        })
    }

    //销毁刷新
    fun StopLoading() {
        // Both completions are ended because a response may answer either a pull-to-refresh or a
        // load-more.
        recycList.refreshComplete()
        recycList.loadMoreComplete()
    }

    //加载采购单
    private lateinit var QuoteAdapterForBuy:CommonAdapter<BuyBean.ObjectsBean>
    private lateinit var dataListForBuy: ArrayList<BuyBean.ObjectsBean>
    /**
     * Requests page CurrentPage, 20 rows per page, of purchase orders for the stored user ID, date
     * and keyword. Arguments go ID, date, keyword, page, size. The adapter is notified in place,
     * so QuoteAdapterForBuy must exist first.
     */
    fun PurchasingDataList() {
        GetNetCenter().GetNetCenter(MyApplication.api.BUYER_BILL_LIST(SharedPreferencesUtil.getID(),CurrentTime,SearchText,CurrentPage.toString(),"20"),object : com.example.netcenter.Event.Response<ResultsData<BuyBean>>(){
            override fun OK(bean: ResultsData<BuyBean>?) {
                StopLoading()
                isLast = bean!!.data.isIsLast//当前请求是否最后一页
                // The empty view shows only when page 1 comes back empty.
                if(CurrentPage==1 && bean.data.objects.size==0){
                    data_less_layout.visibility=View.VISIBLE
                }else{
                    data_less_layout.visibility=View.GONE

                }
                // For example, page 1 with 20 rows leaves 20 rows, and page 2 with 15 more leaves
                // 35.
                if(CurrentPage==1){//如果是第一页则先清空，否则在原有基础上加载
                    dataListForBuy.clear()
                }
                dataListForBuy.addAll(bean.data.objects)
                QuoteAdapterForBuy.notifyDataSetChanged()
            }


            override fun Fail(e: Throwable?) {
                StopLoading()
                // a failed page is asked for again by the next load more
                if (CurrentPage > 1) CurrentPage--
                Log.e("applog",e!!.message.orEmpty())
                    if(!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)){
                    if(e.localizedMessage.orEmpty().contains("Code")){
                        val errorBean =  Gson().fromJson(e.message,ErrorBean::class.java)


                    }
                }
            }

            override fun complete() {
            }


        })
    }
    //加载报价行
    private lateinit var QuoteAdapter:CommonAdapter<QuoteBean.ObjectsBean>
    private lateinit var dataList: ArrayList<QuoteBean.ObjectsBean>
    /**
     * Same flow as PurchasingDataList for quotations, except that the page-size argument "20"
     * comes before the page number, and the empty view depends on the whole list, not on page 1
     * alone.
     */
    fun QuotationDataList() {
        GetNetCenter().GetNetCenter(MyApplication.api.QUOTED_LIST(SharedPreferencesUtil.getID(),CurrentTime,SearchText,"20",CurrentPage.toString()),object :Response<ResultsData<QuoteBean>>(){
            override fun OK(bean: ResultsData<QuoteBean>?) {
                StopLoading()

                isLast = bean!!.data.isIsLast

                if(CurrentPage==1){
                    dataList.clear()
                }

                dataList.addAll(bean!!.data.objects)
                // After a page-1 clear this is that page's size. After later pages the list is
                // never empty, so the empty view stays hidden.
                if(dataList.size==0){
                    data_less_layout.visibility=View.VISIBLE
                }else{
                    data_less_layout.visibility=View.GONE

                }
                QuoteAdapter.notifyDataSetChanged()
            }

            override fun Fail(e: Throwable?) {
                StopLoading()
                // a failed page is asked for again by the next load more
                if (CurrentPage > 1) CurrentPage--
                Log.e("applog",e!!.message.orEmpty())
                if(!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)){
                    if(e.localizedMessage.orEmpty().contains("Code")){
                        val errorBean =  Gson().fromJson(e.message,ErrorBean::class.java)

                    }
                }

            }

            override fun complete() {
            }

        })

    }


    // 滑动监听 上拉 下拉加载
        val loadingEvent  = object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                when (CurrentType) {
                    QUOTATION_HISTORY -> {//报价单历史列表加载
                        // Example: 20 rows on page 1 gives 20/1 = 20, so page 2 is requested. 35
                        // rows after page 2 gives 35/2 = 17, so the toast shows instead.
                        if(!isLast && dataList.size/CurrentPage>=20){//不为最后一页并且当前页面的数据量大于一页
                            CurrentPage++
                            QuotationDataList()
                        }else{
                            showToast("没有更多数据")
                            // No request is made on this path, so StopLoading will not run; the
                            // load-more indicator has to be ended here.
                            recycList.loadMoreComplete()
                        }
                    }
                    QUOTATION_LIST_SEARCH -> {//报价单搜索
                        if(!isLast && dataList.size/CurrentPage>=20){//不为最后一页并且当前页面的数据量大于一页
                            CurrentPage++
                            QuotationDataList()
                        }else{
                            showToast("没有更多数据")
                            recycList.loadMoreComplete()
                        }
                    }
                    PURCHASE_ORDER_HISTORY -> {//采购单历史列表加载
                        if(!isLast && dataListForBuy.size/CurrentPage>=20){
                            CurrentPage++
                            PurchasingDataList()
                        }else{
                            showToast("没有更多数据")
                            recycList.loadMoreComplete()
                        }
                    }
                    PURCHASE_ORDER_SEARCH -> {//采购单搜索
                        if(!isLast && dataListForBuy.size/CurrentPage>=20){
                            CurrentPage++
                            PurchasingDataList()
                        }else{
                            showToast("没有更多数据")
                            recycList.loadMoreComplete()
                        }
                    }
                }
            }

            // Resets paging and reloads page 1 for the current mode. Search modes reuse the last
            // keyword.
            override fun onRefresh() {
                CurrentPage = 1
                isLast=false

                when (CurrentType) {
                    QUOTATION_HISTORY -> {//报价单历史列表
                        QuotationDataList()
                    }
                    QUOTATION_LIST_SEARCH -> {//报价单搜索
                        QuotationDataList()
                    }
                    PURCHASE_ORDER_HISTORY -> {//采购单历史列表
                        PurchasingDataList()
                    }
                    PURCHASE_ORDER_SEARCH -> {//采购单搜索
                        PurchasingDataList()
                    }
                }
            }

        }

    //时间选择器
    fun PickUpDateView() {
        // The picked date replaces CurrentTime and page 1 is reloaded for it. Every mode other
        // than quotation history goes to the purchase branch, but the calendar button that opens
        // this picker is only wired in history modes.
        val pvTime = TimePickerBuilder(this,OnTimeSelectListener{ date: Date?,  v: View? ->
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            CurrentTime = sdf.format(date)

            CurrentPage = 1
            if(CurrentType==QUOTATION_HISTORY){
                QuotationDataList()
                setTitle("${CurrentTime}报价单")
            }else{
                PurchasingDataList()
                setTitle("${CurrentTime}采购单")
            }

        }).setContentTextSize(20).build()
        pvTime.show()
    }

    //刷新Adapter
    private fun SetUpAdapter(layoutId: Int) {
        // Each adapter wraps the same list object that the request methods clear and fill, so
        // those lists must never be reassigned. Only one of the two adapters is created per
        // instance, so the other kind's request method must not run in it.
        if(layoutId==R.layout.item_buy){
            QuoteAdapterForBuy = object : CommonAdapter<BuyBean.ObjectsBean>(this,layoutId,dataListForBuy){
                override fun convert(holder: ViewHolder?, t: BuyBean.ObjectsBean?, position: Int) {
                    ListOfPurchases(holder!!,t!!)
                }

            }
            recycList.adapter = QuoteAdapterForBuy
        }else{
            QuoteAdapter  = object : CommonAdapter<QuoteBean.ObjectsBean>(this,layoutId,dataList){
                override fun convert(holder: ViewHolder?, t: QuoteBean.ObjectsBean?, position: Int) {
                    ListOfQuotations(holder!!,t!!)
                }

            }
            recycList.adapter = QuoteAdapter
        }

        // The layout manager and listener are attached once, after the adapter is chosen.
        val manager = LinearLayoutManager(context)
        recycList.layoutManager = manager
        recycList.setLoadingListener(loadingEvent)


    }

    //采购单列表
    private fun ListOfPurchases(holder: ViewHolder, t: BuyBean.ObjectsBean) {
        // Status 3 shows the completed icon and sends the tap to BuyDetailActivity. Any other
        // status opens BuyAddActivity.
        if(t.status==3){
            holder.setVisible(R.id.buy_complete_icon,true)
        }else{
            holder.setVisible(R.id.buy_complete_icon,false)
        }
        holder.setText(R.id.GoodsName,t.goodsName).setText(R.id.realBuyPrice,"${t.realBuyPrice}元/${t.priceUnit}").setText(R.id.realBuyNum,"${t.realBuyNum}件").setText(R.id.PreparePurchasing,"${t.preBuyNum} ${t.priceUnit}")

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = if(t.status==3){
                    Intent(context, BuyDetailActivity::class.java)
                }else{
                    Intent(context, BuyAddActivity::class.java)

                }
                intent.putExtra("detailId", t.id)
                // onActivityResult tests the result code, not this request code, so the opened
                // screen must finish with result code 211 and "success" in "data" to reload page
                // 1.
                startActivityForResult(intent,211)
            }

        })
    }

    /**
     * Holders are recycled, so both supplier rows are reset before each bind. Row 1 gets
     * placeholders, row 2 is blanked, and the stale dial listeners are removed.
     */
    private fun EmptyData(holder: ViewHolder) {
        holder.setText(R.id.supplierName1,"暂无").setText(R.id.FirstNumber,"暂无").setText(R.id.quote1, "暂无").setText(R.id.statu1,"暂无")
        holder.setText(R.id.supplierName2,"").setText(R.id.SecondNumber,"").setText(R.id.quote2, "").setText(R.id.statu2,"")
        holder.setOnClickListener(R.id.FirstNumber, null).setOnClickListener(R.id.SecondNumber, null)

    }

    /**
     * Only the first two entries of qrs are drawn, into rows 1 and 2; later entries only advance
     * index. The status maps to a label, a text colour and a status colour. Because these are
     * declared outside the loop, a status other than -1, 0, 1 or 2 keeps the previous entry's
     * values.
     */
    fun ListOfQuotations(holder: ViewHolder, t: QuoteBean.ObjectsBean) {
        holder.setText(R.id.TheNameOfTheFruit,t.name)
        EmptyData(holder)
        if(t.qrs.size>0){
            var index = 0

            var textColor = "#333333"
            var color = "#2DC12D"
            var statusStr = ""

            for(s in t.qrs){
                when(s.status){
                    1->{
                        statusStr = "竞价成功"
                        textColor = "#333333"
                        color = "#2DC12D"
                    }
                    0->{

                        statusStr = "竞价中"
                        textColor = "#333333"
                        color = "#ee204c"
                    }

                    -1->{
                        statusStr = "竞价失败"
                        textColor = "#cccccc"
                        color = "#cccccc"
                    }
                    2->{
                        statusStr = "备选"
                        textColor = "#333333"
                        color = "#2DC12D"
                    }
                }

                // Row 1 shows the supplier, phone number, price per unit and status; tapping the
                // number passes it to call.
                if(index==0){
                    holder.setText(R.id.supplierName1,s.supplierName)
                        .setTextColor(R.id.supplierName1,Color.parseColor(textColor))
                        .setText(R.id.FirstNumber,s.supplierTel)
                        .setOnClickListener(R.id.FirstNumber, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                call(s.supplierTel)
                            }
                        })
                        .setText(R.id.quote1,"${s.price}元/${s.priceUnit}")
                        .setTextColor(R.id.quote1,Color.parseColor(textColor))
                        .setText(R.id.statu1,statusStr)
                        .setTextColor(R.id.statu1,Color.parseColor(color))
                }
                if(index==1){
                    holder.setText(R.id.supplierName2,s.supplierName)
                        .setTextColor(R.id.supplierName2,Color.parseColor(textColor))
                        .setText(R.id.SecondNumber,s.supplierTel)
                        .setOnClickListener(R.id.SecondNumber, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                call(s.supplierTel)
                            }
                        })
                        .setText(R.id.quote2,"${s.price}元/${s.priceUnit}")
                        .setTextColor(R.id.quote2,Color.parseColor(textColor))
                        .setText(R.id.statu2,statusStr)
                        .setTextColor(R.id.statu2,Color.parseColor(color))
                }


                index++

            }
        }

        // A state of "-1" shows the completion logo. The state is also passed to the detail
        // screen, which reloads this list through result code 210.
        if(t.state.equals("-1")){
            holder.setVisible(R.id.ToCompleteTheLogo,true)
        }else{
            holder.setVisible(R.id.ToCompleteTheLogo,false)

        }
        //点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                intent.putExtra("detailId", t.id)
                intent.putExtra("state", t.state)
                startActivityForResult(intent,210)
            }

        })

    }

    /**
     * A null or empty number is ignored. Without CALL_PHONE it only requests the permission, with
     * code 10000, and does not dial, so the user has to tap again once it is granted.
     */
    fun call(tel:String?){
        if(tel.isNullOrEmpty())
            return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .requestCode(10000)
                .send()
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            intent.data = Uri.parse("tel:$tel")
            startActivity(intent)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 210 reloads quotations and 211 reloads purchase orders, each only when the
        // returned "data" extra equals "success".
        if(resultCode==210){
                val result = data!!.getSerializableExtra("data")
                if(result=="success"){
                     // Reloads from page 1, as a refresh does, so that the list is replaced.
                     CurrentPage = 1
                     isLast = false
                     QuotationDataList()
                }
        }
        // Page 1 is reset here too, so the reloaded list replaces the current one.
        if(resultCode==211){
                val result = data!!.getSerializableExtra("data")
                if(result=="success"){
                    CurrentPage = 1
                    isLast = false
                    PurchasingDataList()
             }
        }


    }

    /**
     * A fromType without "_" means history mode: it starts on today's date, loads at once and gets
     * the calendar button. Otherwise it is search mode: it takes the caller's date and waits for
     * the search button.
     */
    override fun initNetData() {
        //如果包含"_"，这说明是搜索页面
        if(!fromType.contains("_")){
            // Formatted like the picker's dates, so a later pick and this default send the same
            // yyyy-MM-dd shape.
            val date = Date()//获取当前时间
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            CurrentTime = sdf.format(date)
            if(fromType.equals("typeQuotation")){
                titleStr = "${CurrentTime}报价单"
                CurrentType = QUOTATION_HISTORY
                SetUpAdapter(R.layout.item_quoation)
                QuotationDataList()
            }else{
                titleStr = "${CurrentTime}采购单"
                SetUpAdapter(R.layout.item_buy)
                CurrentType = PURCHASE_ORDER_HISTORY
                PurchasingDataList()

            }

            //日期选择按钮
            setActionBtn(R.mipmap.calendar).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    PickUpDateView()
                }

            })
            //刷入搜索页面
            etSearch.setOnTouchListener(touchLis)
        }else {//else说明是单纯的搜索页面
            // The date comes from the caller, so a search covers the day the history screen was
            // showing.
            CurrentTime = intent.getStringExtra("fromTime")
            if(fromType.equals("typeQuotation_Search")){
                titleStr = "今日报价单"
                CurrentType = QUOTATION_LIST_SEARCH
                SetUpAdapter(R.layout.item_quoation)
            }else{
                titleStr = "今日采购单"
                CurrentType = PURCHASE_ORDER_SEARCH
                SetUpAdapter(R.layout.item_buy)

            }
            // When a date came through, the title shows only the date instead of the default
            // label.
            if(CurrentTime.isNotEmpty())
            {
                titleStr = "${CurrentTime}"
            }
            // Focus goes to the box so the keyword can be typed at once; no request is made until
            // the search button is tapped.
            etSearch.requestFocus()
            setUpSearch()
        }
        setTitle(titleStr)
        // The left title button closes this screen.
        setBackAndLeftTitle("").setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }


        })

    }

}
