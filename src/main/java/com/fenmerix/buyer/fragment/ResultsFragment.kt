/*
 * Shows a buyer's sales totals for today, this week or this month next to the previous period,
 * and, for staff whose grade is not 3, a per-buyer list that can be sorted by money or by count.
 * onViewCreated binds the views and click listeners, builds the list adapter when the grade
 * allows, then calls selectView(1). selectView and the two sort headers change the shared fields
 * showType and sort, and each calls initNetData. initNetData sends both fields with the stored ID,
 * and a successful answer goes to showData, which fills the totals and replaces the list.
 */
package com.fenmerix.buyer.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.BuyerResultBean
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 * Use the [ResultsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ResultsFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Counts clicks on the money header s1 and is reset to 0 when s2 is clicked; its value mod 3
     * picks the sort state. For example, clicks 1, 2 and 3 give desc ("2"), asc ("1") and then
     * none ("") again.
     */
    private var buyer1Count = 0
    /**
     * Counts clicks on the count header s2 in the same way as buyer1Count, and is reset by a click
     * on s1.
     */
    private var buyer2Count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance, and then both params
        // stay null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_results, container, false)
    }

    lateinit var  tv_select_day:TextView
    lateinit var  tv_select_week:TextView
    lateinit var  tv_select_month:TextView
    lateinit var  tv_firstTitle:TextView
    lateinit var  tv_secondTitle:TextView
    lateinit var tv_buyer_money: TextView
    lateinit var tv_buyer_count: TextView
    lateinit var s1: RelativeLayout
    lateinit var s1_1: ImageView
    lateinit var s2: RelativeLayout
    lateinit var s2_2: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_select_day= view.findViewById(R.id.tv_select_day)
        tv_select_week= view.findViewById(R.id.tv_select_week)
        tv_select_month= view.findViewById(R.id.tv_select_month)
        tv_firstTitle= view.findViewById(R.id.tv_firstTitle)
        tv_secondTitle= view.findViewById(R.id.tv_secondTitle)
        s1= view.findViewById(R.id.s1)
        s2= view.findViewById(R.id.s2)
        s1_1= view.findViewById(R.id.s1_1)
        s2_2= view.findViewById(R.id.s2_2)
        tv_buyer_money= view.findViewById(R.id.tv_buyer_money)
        tv_buyer_count= view.findViewById(R.id.tv_buyer_count)
        tv_select_day.setOnClickListener (this)
        tv_select_week.setOnClickListener(this)
        tv_select_month.setOnClickListener(this)
        s1.setOnClickListener(this)
        s2.setOnClickListener(this)
        // At grade 3 initAdapter is never called, so resultsAdapter and rv_results stay
        // uninitialized. showData repeats this same check before it touches the adapter, and the
        // two checks must stay in step.
        if (SharedPreferencesUtil.getStaffGrade()!=3){
            requireView().findViewById<LinearLayout>(R.id.ll_buyer_sort).visibility = View.VISIBLE
            initAdapter(view)
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_buyer_sort).visibility = View.GONE
        }

        // Runs after the listeners and adapter are set up, because it starts the first request and
        // a grade-allowed answer fills the adapter. The day tab is the default.
        selectView(1)
    }

    /**
     * The three tab branches restyle all three segments so that exactly one shows white text on a
     * selected background, then refetch through selectView. The s1 and s2 branches change only
     * sort and refetch directly.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_day -> {
                tv_select_day.setTextColor(resources.getColor(R.color.white))
                tv_select_day.setBackgroundResource(R.drawable.shape_arc_blue_left_selected)

                tv_select_week.setTextColor(resources.getColor(R.color.main_color))
                tv_select_week.setBackgroundResource(R.drawable.shape_arc_blue_middle)

                tv_select_month.setTextColor(resources.getColor(R.color.main_color))
                tv_select_month.setBackgroundResource(R.drawable.shape_arc_blue_right)
                selectView(1)
            }
            R.id.tv_select_week -> {
                tv_select_day.setTextColor(resources.getColor(R.color.main_color))
                tv_select_day.setBackgroundResource(R.drawable.shape_arc_blue_left)

                tv_select_week.setTextColor(resources.getColor(R.color.white))
                tv_select_week.setBackgroundResource(R.drawable.shape_arc_blue_middle_selected)

                tv_select_month.setTextColor(resources.getColor(R.color.main_color))
                tv_select_month.setBackgroundResource(R.drawable.shape_arc_blue_right)
                selectView(2)
            }
            R.id.tv_select_month -> {
                tv_select_day.setTextColor(resources.getColor(R.color.main_color))
                tv_select_day.setBackgroundResource(R.drawable.shape_arc_blue_left)

                tv_select_week.setTextColor(resources.getColor(R.color.main_color))
                tv_select_week.setBackgroundResource(R.drawable.shape_arc_blue_middle)

                tv_select_month.setTextColor(resources.getColor(R.color.white))
                tv_select_month.setBackgroundResource(R.drawable.shape_arc_blue_right_selected)
                selectView(3)
            }
            // Clicking the money header clears the count header's counter, grey text and icon, so
            // only one column is sorted at a time. The sort value sent is "2" with the desc icon,
            // "1" with the asc icon and "" with the default icon.
            R.id.s1 -> {
                buyer2Count = 0
                //点击一次  切换一次图标
                buyer1Count++
                tv_buyer_money.setTextColor(resources.getColor(R.color.main_color))
                tv_buyer_count.setTextColor(resources.getColor(R.color.gray))
                s2_2.setImageDrawable(resources.getDrawable(R.mipmap.sort_defult))
                if (buyer1Count % 3 == 0) {
                    s1_1.setImageDrawable(resources.getDrawable(R.mipmap.sort_defult))
                    sort = ""
                } else if (buyer1Count % 3 == 1) {
                    s1_1.setImageDrawable(resources.getDrawable(R.mipmap.sort_desc))
                    sort = "2"
                } else if (buyer1Count % 3 == 2) {
                    s1_1.setImageDrawable(resources.getDrawable(R.mipmap.sort_asc))
                    sort = "1"
                }
                initNetData()
            }
            // Mirrors the s1 branch for the count column. It sends "4" with the desc icon, "3"
            // with the asc icon and "" with the default icon, and it clears the money header's
            // state.
            R.id.s2 -> {
                buyer1Count = 0
                buyer2Count++
                tv_buyer_count.setTextColor(resources.getColor(R.color.main_color))
                tv_buyer_money.setTextColor(resources.getColor(R.color.gray))
                s1_1.setImageDrawable(resources.getDrawable(R.mipmap.sort_defult))
                if (buyer2Count % 3 == 0) {
                    s2_2.setImageDrawable(resources.getDrawable(R.mipmap.sort_defult))
                    sort = ""
                } else if (buyer2Count % 3 == 1) {
                    s2_2.setImageDrawable(resources.getDrawable(R.mipmap.sort_desc))
                    sort = "4"
                } else if (buyer2Count % 3 == 2) {
                    s2_2.setImageDrawable(resources.getDrawable(R.mipmap.sort_asc))
                    sort = "3"
                }
                initNetData()
            }
        }
    }

    /**
     * Sent as the period dimension: "1" for the day tab, "2" for week, "3" for month. It is set
     * only in selectView.
     */
    private var showType = "1"//显示 今日  本周 本月等维度
    /**
     * Holds "" until a header is clicked and is set only in onClick. It is not reset on a tab
     * change, so the chosen order carries over to the day, week and month requests.
     */
    private var sort = ""//排序方式
    /**
     * Sets the two period titles and showType for items 1 to 3. Any other value leaves both
     * unchanged, but the method still fetches.
     */
    private fun selectView(currentSelectedItem: Int) {
        if (currentSelectedItem == 1) {
            tv_firstTitle.setText("今日")
            tv_secondTitle.setText("昨日")
             showType = "1"
        } else if (currentSelectedItem == 2) {
            tv_firstTitle.setText("本周")
            tv_secondTitle.setText("上周")
            showType = "2"
        } else if (currentSelectedItem == 3) {
            tv_firstTitle.setText("本月")
            tv_secondTitle.setText("上月")
            showType = "3"
        }
        initNetData()
    }

      /**
       * Every call sends the current showType and sort, so callers update those fields first.
       * Earlier requests are not cancelled, and whichever OK arrives calls showData.
       */
      fun initNetData(){
        NetCenter<ResultsData<BuyerResultBean>>().GetNetCenter(activity,
            MyApplication.api.BUYER_ACHIEVEMENTS( SharedPreferencesUtil.getID(),showType,sort),object  :Response<ResultsData<BuyerResultBean>>(){
            override fun OK(data: ResultsData<BuyerResultBean>) {
                Log.e("lixl",data.toString())
                // a view left before the answer came has nothing to show it in
                if (view == null) return
                showData(data)
            }

            override fun complete() {

            }

            // The failure is logged before the view check, so it is recorded even when no toast
            // can be shown.
            override fun Fail(e: Throwable) {
                Log.e("lixl",e.message.orEmpty())
                if (view == null) return
                // When the message has no ConstantsCode.SUCCESS and contains "Code", it is parsed
                // as ErrorBean JSON and its msg is shown. Otherwise the raw message is shown.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)&&e.localizedMessage.orEmpty().contains("Code")){
                    val error = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(activity,error.msg,Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity,e.message,Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    /**
     * Backing list shared with resultsAdapter. showData changes it in place, so the adapter always
     * reads this same instance.
     */
    private val resultsList=ArrayList<BuyerResultBean.SubBean>()

    private lateinit var  resultsAdapter:CommonAdapter<BuyerResultBean.SubBean>
    private lateinit var  rv_results:RecyclerView
    private lateinit var  dataRefresh:SwipeRefreshLayout
    fun initAdapter(view :View){
        rv_results=view.findViewById(R.id.rv_results)
        dataRefresh=view.findViewById(R.id.data_refresh)
        rv_results.layoutManager= LinearLayoutManager(activity)
        // Turns off nested scrolling for the list, so it does not take part in a scrolling
        // parent's nested scroll.
        rv_results.isNestedScrollingEnabled=false
        resultsAdapter = object :CommonAdapter<BuyerResultBean.SubBean>(activity,R.layout.item_results,resultsList){
            override fun convert(holder: ViewHolder?, t: BuyerResultBean.SubBean?, position: Int) {
                holder?.setText(R.id.tv_name,t?.buyerName)
                // A null item gives "null" before the unit, because toString on a null receiver
                // returns "null".
                holder?.setText(R.id.tv_money,t?.moeny.toString()+"元")
                holder?.setText(R.id.tv_count,t?.count.toString()+"件")
            }
        }
        // Pull-to-refresh only hides the spinner again and sends no request.
        dataRefresh.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                dataRefresh.isRefreshing=false
            }

        })
        rv_results.adapter =resultsAdapter
    }

    fun showData(data: ResultsData<BuyerResultBean>){
        // today and last hold the current and previous period of whatever showType was sent. This
        // matches the titles set in selectView, whatever the view ids suggest.
        var today=data.data.getToday()
        var last=data.data.getLast()

       requireView().findViewById<TextView>(R.id.tv_today_buyer_count1).text=today.count.toString()+"件"
        requireView().findViewById<TextView>(R.id.tv_today_buyer_money2).text=today.moeny.toString()+"元"

       requireView().findViewById<TextView>(R.id.tv_yestday_buyer_count1).text=last.count.toString()+"件"
       requireView().findViewById<TextView>(R.id.tv_yestday_buyer_money2).text=last.moeny.toString()+"元"
        // Same grade test as onViewCreated, because resultsAdapter exists only when that test
        // passed there.
        if (SharedPreferencesUtil.getStaffGrade()!=3){
            // Clearing and then adding replaces the whole list with the rows for the latest
            // showType and sort, so rows from an earlier answer are not kept.
            resultsList.clear()
            resultsAdapter.notifyDataSetChanged()
            resultsList.addAll(data.data.getSub())
            resultsAdapter.notifyDataSetChanged()
        }
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ResultsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ResultsFragment().apply {
                // Stores the params under the same keys that onCreate reads back.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
