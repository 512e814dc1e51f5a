/*
 * Shows sales of goods for one site node through a three-level drill-down: sites fill a picker,
 * first-level types become radio buttons, second-level types fill a side list, and the chosen
 * second type pages its goods into a load-more list. Each level's success handler selects its
 * first entry and starts the next request, so one call to getFirstType reloads types and goods for
 * the current node. The codes currentWebSiteNode, firstTypeCode and secondTypeCode, and pageNo,
 * are shared by these requests. initView must run before initNetData, since the requests read the
 * node and the adapters and dialog it sets up.
 */
package com.fenmerix.buyer.activity

import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.adapter.GoodListAdapter
import com.fenmerix.buyer.adapter.OnItemClickListener
import com.fenmerix.buyer.adapter.SecondTypeAdapter
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.DisplayUtils
import com.fenmerix.buyer.utils.MyLinearLayoutManager
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.FirstTypeBean
import com.fenmerix.guoss.bean.Bean.GoodsSalesBean
import com.fenmerix.guoss.bean.Bean.ResultsList
import com.fenmerix.guoss.bean.Bean.ResultsList2
import com.fenmerix.guoss.bean.Bean.SecondTypeBean
import com.fenmerix.guoss.bean.Bean.WebSiteNodeBean
import com.fenmerix.guoss.bean.Url.ConstantsCode

import kotlinx.android.synthetic.main.activity_goods_slaes.*

/**
 * 今日商品销量
 */

class GoodsSalesActivity : BaseActivity(), View.OnClickListener, OnItemClickListener, RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {

    // Null until the site list arrives, so taps on the site label do nothing before then.
    private var mOptionsPickerView: OptionsPickerView<String>? = null
    // webSiteNodes and firstTypes are replaced by each response, while secondTypes and goodList
    // are the instances held by their adapters and are only changed in place.
    private var webSiteNodes = ArrayList<WebSiteNodeBean>()
    private var firstTypes = ArrayList<FirstTypeBean>()
    private var secondTypes = ArrayList<SecondTypeBean>()
    private var goodList = ArrayList<GoodsSalesBean>()
    private lateinit var secondAdapter: SecondTypeAdapter  //二级分类列表
    private lateinit var goodListAdapter: GoodListAdapter  //商品列表
    private lateinit var firstTypeCode: String    //一级分类Code
    private lateinit var secondTypeCode: String     //二级分类Code
    private lateinit var currentWebSiteNode: String   // 当前选中的节点code
    private lateinit var currentWebSiteName: String   // 当前选中的节点name
    // One-based page of goods; reset to 1 whenever the second type changes, raised by load more
    // and lowered again when a page fails.
    private var pageNo = 1
    private val pageSize = 10
    // Taken from the last goods response; while true, load more only shows a toast.
    private var isLast = false
    // Set by the first load more and not cleared in this class, so after that complete() always
    // ends the load-more footer.
    private var isLoadMore: Boolean = false
    private var isRefresh: Boolean = false
    private lateinit var mDialog: ProgressDialog

    override fun initView() {
        setShowTitle(false)
        // ProgressDialog.show displays the dialog at once, so it stays up until the first request
        // chain cancels it.
        mDialog = ProgressDialog.show(activity, "", "努力加载中...")
        // The site stored in preferences is the default until the user picks another, and
        // getFirstType uses it on the first load.
        currentWebSiteName = SharedPreferencesUtil.getwebsiteName()  //默认客户所属站点
        currentWebSiteNode = SharedPreferencesUtil.getWebsiteNode() //默认客户所属站点节点
        tv_websiteNode.text = currentWebSiteName
        tv_websiteNode.setOnClickListener(this)
        icon_back.setOnClickListener(this)
        radio_group_category.setOnCheckedChangeListener(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        initSecondTypeMenuView() //二级分类列表
        initGoodsListView()
    }

    override fun initNetData() {
        //获取所以站点
        getAllWebSite()
        //获取一级分类
        getFirstType()
    }

    // Clicks are told apart by view id; the picker is only shown when it exists and is not already
    // open.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_websiteNode ->
                if (mOptionsPickerView != null) {
                    if (!mOptionsPickerView!!.isShowing) {
                        mOptionsPickerView!!.show()
                    }
                }
            R.id.icon_back ->
                finish()
        }
    }

    // Each radio button's id equals its index (set in createFirstTypeMenu), so checkedId selects
    // both the child view and the matching firstTypes entry; for example, the third button has id
    // 2 and maps to firstTypes[2].
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        // Ids past the number of buttons cannot be mapped to a type and are ignored.
        if (checkedId > radio_group_category.childCount) {
            return
        }
        //匹配选中
        for (i in 0..(radio_group_category.childCount - 1)) {
            val radio = radio_group_category.getChildAt(i) as RadioButton
            // Recolours every button: only the one whose index equals the checked id gets the main
            // colour.
            if (i == radio_group_category.checkedRadioButtonId) {
                radio.setTextColor(resources.getColor(R.color.main_color))
            } else {
                radio.setTextColor(resources.getColor(R.color.gray))
            }
        }


        val radio = radio_group_category.getChildAt(checkedId) as RadioButton // 手选中的分类类别
        // Scrolls the horizontal container so the chosen button's left edge is at its left.
        scrollView_radioGroup.scrollTo(radio.left, 0)    //radioGroup滚动至选中的位置（横向）

        // 获取一级分类编号
        firstTypeCode = firstTypes[radio_group_category.checkedRadioButtonId].typeCode
        //获取二级分类
        getSecondType()
    }

    // The adapters report clicks with the clicked row view, and its id tells a second-type row
    // from a goods row.
    override fun onItemClick(v: View?, position: Int) {

        when (v?.id) {
            R.id.container_second_type -> { //点击二级分类， 获取商品列表

                // A new second type starts from page 1, so createGoodsList replaces the list
                // instead of appending.
                secondTypeCode = secondTypes.get(position).typeCode
                pageNo = 1
                getGoodList()
            }
            R.id.containter_good_list -> {  //点击商品列表中的商品,进行跳转到商品详情界面
                val intent = Intent(activity, GoodDetailActivity::class.java)
                // The detail screen receives the goods id and today's sale count as extras.
                intent.putExtra("goodsId", goodList[position].id)
                intent.putExtra("todaySaleNum", goodList[position].saleNum)
                startActivity(intent)
            }
        }
    }

    // Reloads the whole chain from first types, which reselects the first first-level and
    // second-level types; the swipe spinner is stopped at once and the progress dialog shows the
    // load instead.
    override fun onRefresh() {
        //获取一级分类  自动刷新
        getFirstType()
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }
    /**
     * 获取所有登录用户  所属的采购站点
     */
    private fun getAllWebSite() {
        // Requests the sites for the stored user id and builds the picker from them; this request
        // does not use the progress dialog.
        NetCenter<Any>().GetNetCenter(MyApplication.api.getAllWebSiteNode(SharedPreferencesUtil.getID()), object : Response<ResultsList2<WebSiteNodeBean>>() {
            override fun OK(data: ResultsList2<WebSiteNodeBean>) {
                Log.e("devuser", data.toString())
                webSiteNodes = data.data as ArrayList<WebSiteNodeBean>
                //创建站点Spinner
                mOptionsPickerView = createOptionPickView(webSiteNodes)
            }

            override fun Fail(e: Throwable) {
                Log.e("devuser", e.message.orEmpty())
                // Messages that contain "Code" but not the success code are parsed as an ErrorBean
                // JSON and its msg is shown; any other message is shown as is.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, errorBean.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun complete() {
            }
        })
    }
    /**
     * 获取所有一级分类
     */
    private fun getFirstType() {
        // The dialog stays up through the chain and is only cancelled on a failure, on an empty
        // type list, or when the goods request completes.
        showDialog()
        NetCenter<Any>().GetNetCenter(MyApplication.api.getFirstType(currentWebSiteNode), object : Response<ResultsList2<FirstTypeBean>>() {
            override fun OK(data: ResultsList2<FirstTypeBean>) {
                Log.e("devuser", data.toString())  //创建一级分类菜单
                createFirstTypeMenu(data)
            }

            override fun Fail(e: Throwable) {
                Log.e("devuser", e.message.orEmpty())
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, errorBean.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
                cancelDialog()
            }

            override fun complete() {
            }
        })
    }
    /**
     * 获取所有二级分类
     */
    private fun getSecondType() {
        showDialog()
        // Any second-type load restarts paging, because the goods that follow belong to a new
        // type.
        pageNo = 1
        NetCenter<Any>().GetNetCenter(MyApplication.api.getSecondType(currentWebSiteNode, firstTypeCode), object : Response<ResultsList2<SecondTypeBean>>() {
            override fun OK(data: ResultsList2<SecondTypeBean>) {
                Log.e("devuser", data.toString())  //二级分类
                createSecondTypeMenu(data)
            }

            override fun Fail(e: Throwable) {
                Log.e("devuser", e.message.orEmpty())
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, errorBean.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
                cancelDialog()
            }

            override fun complete() {
            }
        })
    }
    /**
     * 获取所有商品列表
     */
    private fun getGoodList() {
        showDialog()
        NetCenter<Any>().GetNetCenter(MyApplication.api.getGoodList(currentWebSiteNode, secondTypeCode, pageNo.toString(), pageSize.toString()), object : Response<ResultsList<GoodsSalesBean>>() {
            override fun OK(data: ResultsList<GoodsSalesBean>) {
                Log.e("devuser", data.toString())
                createGoodsList(data) // 创建商品列表
            }

            override fun Fail(e: Throwable) {
                Log.e("devuser", e.message.orEmpty())
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity, errorBean.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
                // a failed page is asked for again by the next load more
                if (pageNo > 1) pageNo--
                xrv_goodlist.loadMoreComplete()
                cancelDialog()
            }

            // Ends the list's indicators and closes the dialog for the whole chain.
            override fun complete() {
                if (isRefresh) {
                    xrv_goodlist.refreshComplete()
                }
                if (isLoadMore) {
                    xrv_goodlist.loadMoreComplete()
                }
                cancelDialog()
            }
        })
    }
    /**
     * 创建站点 Spinner
     *
     * @param list
     * @return
     */
    private fun createOptionPickView(list: List<WebSiteNodeBean>): OptionsPickerView<String> {
        // options1 is the index of the chosen row; the rows are built from list in the same order,
        // so list[options1] is the chosen site, and picking one reloads types and goods for it.
        val mOptionsPickerView: OptionsPickerView<String> = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                tv_websiteNode.setText(list[options1].getWebsiteName())
                currentWebSiteNode = list[options1].getWebsiteNode()
                // Only exceptions thrown while starting the request are caught here.
                try {
                    getFirstType()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
                .setSubmitColor(context.resources.getColor(R.color.main_color))
                .setCancelColor(context.resources.getColor(R.color.main_color))
                .build()
        val options1Items = ArrayList<String>()
        for (webSiteNodeType in list) {
            options1Items.add(webSiteNodeType.getWebsiteName())
        }
        mOptionsPickerView.setPicker(options1Items)
        return mOptionsPickerView
    }

    /**
     * 根据一级分类 生成RadioGroup
     */
    private fun createFirstTypeMenu(data: ResultsList2<FirstTypeBean>) {
        // Rebuilds the radio group from scratch for each first-type response.
        firstTypes.clear()
        firstTypes = data.data as ArrayList<FirstTypeBean>
        radio_group_category.removeAllViews()
        for (i in 0..(firstTypes.size - 1)) {
            val rbMainCategory = RadioButton(activity)
            //判断手机屏幕显示效果 单位为dp
            val rbMainCategoryParams = RadioGroup.LayoutParams(DisplayUtils.dip2px(activity, 72F), DisplayUtils.dip2px(activity, 34F))
            rbMainCategoryParams.setMargins(DisplayUtils.dip2px(activity, 12F), DisplayUtils.dip2px(activity, 5F), 0, DisplayUtils.dip2px(activity, 5F)) //RadioButton之间留的边距
            // This index-as-id rule is what onCheckedChanged relies on to find the type.
            rbMainCategory.id = i //为每个RadioButton定义id序号
            rbMainCategory.setTextColor(resources.getColor(R.color.gray))  //设置字体颜色为灰色
            rbMainCategory.setBackgroundResource(R.drawable.btn_maincategory) //背景
            rbMainCategory.setButtonDrawable(android.R.color.transparent)  //隐藏单选圆圈
            rbMainCategory.text = firstTypes[i].typeName     //设置分类文字
            rbMainCategory.gravity = Gravity.CENTER  // 水平 竖直居中
            rbMainCategory.layoutParams = rbMainCategoryParams
            radio_group_category.addView(rbMainCategory)
        }
        if (firstTypes.isEmpty()) {
            // a site with no types has no goods to show
            secondTypes.clear()
            secondAdapter.xNotifyDataSetChanged()
            goodList.clear()
            goodListAdapter.notifyDataSetChanged()
            cancelDialog()
            return
        }
        // With at least one type, the first button is checked and highlighted and its code drives
        // the second-type request.
        val rbFirstCategory = radio_group_category.getChildAt(0) as RadioButton
        rbFirstCategory.isChecked = true // 默认一级分类 选中第一个
        rbFirstCategory.setTextColor(resources.getColor(R.color.main_color))
        rbFirstCategory.setBackgroundResource(R.drawable.shape_arc_blue_white)

        firstTypeCode = firstTypes[0].typeCode//默认 第一个一级分类的编号
        // 根据一级分类code,获取二级分类
        getSecondType()

    }

    /**
     * 二级分类菜单
     */
    private fun createSecondTypeMenu(data: ResultsList2<SecondTypeBean>) {
        // Changed in place so the adapter bound in initSecondTypeMenuView sees the new rows.
        secondTypes.clear()
        secondTypes.addAll(data.data)
        secondAdapter.xNotifyDataSetChanged()
        // With no second types there is nothing to page, so the goods list is emptied and the
        // dialog closed here because no goods request will do it.
        if (secondTypes.isEmpty()) {
            goodList.clear()
            goodListAdapter.notifyDataSetChanged()
            cancelDialog()
            return
        }
        //默认获取第一个二级分类编号
        secondTypeCode = secondTypes[0].typeCode
        //根据二级分类编号 获取商品列表
        getGoodList()
    }
    /**
     * 创建商品列表
     */
    private fun createGoodsList(data: ResultsList<GoodsSalesBean>) {
        // Page 1 replaces the list and later pages append; for example, page 1 with 10 goods and
        // then page 2 with 10 more leaves 20 rows.
        isLast = data.data.isIsLast    //是否最后一页
        val goodsLists: ArrayList<GoodsSalesBean> = data.data.objects as ArrayList<GoodsSalesBean>
        if (pageNo == 1) {
            goodList.clear()
        }
        goodList.addAll(goodsLists)
        goodListAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化二级分类菜单
     */
    private fun initSecondTypeMenuView() {
        // The adapter holds secondTypes itself, which is why that list must never be reassigned.
        secondAdapter = SecondTypeAdapter(secondTypes, activity)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_good_categorylist.layoutManager = linearLayoutManager
        rv_good_categorylist.adapter = secondAdapter
        secondAdapter.setOnItemClickListener(this)
    }
    /**
     * 初始化商品列表
     */
    private fun initGoodsListView() {
        // Same sharing rule as the second-type adapter: goodList is only cleared and refilled.
        goodListAdapter = GoodListAdapter(activity, goodList)
        //设置线性显示
        val linearLayoutManager = MyLinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        xrv_goodlist.layoutManager = linearLayoutManager
        xrv_goodlist.setRefreshProgressStyle(22)      //各种动画请查看ProgressStyle内的静态字段,可以尝试不同的动画样式
        xrv_goodlist.setLoadingMoreProgressStyle(7)
        xrv_goodlist.setArrowImageView(R.mipmap.iconfont_downgrey)   //设置下拉箭头
        xrv_goodlist.adapter = (goodListAdapter)
        xrv_goodlist.setLoadingMoreEnabled(true)
        // Pull-to-refresh is handled by the surrounding SwipeRefreshLayout, so this list only
        // loads more and its own onRefresh stays empty.
        xrv_goodlist.setPullRefreshEnabled(false)
        goodListAdapter.setOnItemClickListener(this)
        xrv_goodlist.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }
            override fun onLoadMore() {
                isLoadMore = true
                // At the last page no request is sent, but the footer still has to be ended.
                if (isLast) {
                    showToast("当前已经没有更多数据了")
                    xrv_goodlist.loadMoreComplete()
                    return
                }
                // The page is raised before the request; the failure handler lowers it again so
                // the same page is asked for next time.
                pageNo++
                getGoodList()
            }
        })

    }
    // Both helpers check isShowing first, so the chain can call them repeatedly in any order.
    private fun showDialog() {
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
    private fun cancelDialog() {
        if (mDialog.isShowing) {
            mDialog.cancel()
        }
    }

    // Closes a dialog still showing when the screen is destroyed.
    override fun customDestroy() {
        cancelDialog()
    }

    // Supplies the layout whose views the synthetic imports above refer to.
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_goods_slaes
    }

}
