/*
 * Shows one product's details, fetched by the "goodsId" passed in the launching intent.
 * getGoodDetail stores the response bean and posts INITUI to the handler, so initUI builds the
 * picture carousel, indicator dots and text fields on the handler's thread. initUI then starts a
 * loop of PIC_CYCLE_PLAY messages that flips the carousel every CHANGE_TIMES milliseconds.
 * onPageScrolled keeps index and the dots in step with manual swipes. customDestroy clears every
 * pending message, which ends the loop.
 */
package com.fenmerix.buyer.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.example.netcenter.Event.Response
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.adapter.DetialAdpagerAdapter
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.DisplayUtils
import com.fenmerix.guoss.bean.Bean.GoodDetailBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

import java.io.IOException

import kotlinx.android.synthetic.main.activity_good_detail.*

import org.json.JSONException

class GoodDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener {

    override fun onPageSelected(position: Int) {

    }

    /**
     * Resets every indicator dot to the unselected drawable, then marks the one for position. The
     * modulo keeps the child index inside the dot count: with 2 urls, position 5 selects child 1.
     * Storing position in index lets the auto-advance continue from where a swipe left off.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        for (i in mUrls!!.indices) {
            (findViewById<LinearLayout>(R.id.layout_ad).getChildAt(i % mUrls!!.size) as Button).setBackgroundResource(
                R.drawable.rg_ad_bg_n
            )
        }
        (findViewById<LinearLayout>(R.id.layout_ad).getChildAt(position % mUrls!!.size) as Button).setBackgroundResource(
            R.drawable.rg_ad_bg_y
        )
        index = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_good_detail
    }


    override fun initView() {
        setTitle("商品详情")
        setBackAndLeftTitle("").setOnClickListener {

            finish()
        }
        initData()
    }


    /**
     * These are message codes for the handler below. TOAST carries its text in msg.obj.
     */
    private val INITUI = 1
    private val PIC_CYCLE_PLAY = 2
    private val CHANGE_TIMES = 3000 //毫秒
    private val TOAST = 0
    private lateinit var goodsId: String
    private var todaySaleNum: Int = 0
    lateinit var mDetialAdpagerAdapter: DetialAdpagerAdapter
    private var index: Int = 0
    private var mUrls: Array<String>? = null
    private var mGoodDetailBean: GoodDetailBean? = null
    /**
     * Built on the thread that creates the activity, so network callbacks that post here have
     * their work done there. Returning false lets the Handler's own handleMessage run after this
     * callback.
     */
    private var handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            TOAST -> {
                val toastStr = msg.obj as String
                Toast.makeText(BaseActivity.activity, toastStr, Toast.LENGTH_SHORT).show()
            }
            INITUI -> {
                initUI()
            }
            // The next tick is queued before advancing, so the loop keeps going until
            // customDestroy removes it.
            PIC_CYCLE_PLAY -> {
                doHandlerFun()
                index += 1
                broadcast.currentItem = (index)
            }
            else -> {
                throw IllegalArgumentException("Unknown expression")
            }
        }
        false
    })

    override fun initNetData() {}

    private fun initData() {
        // The intent must carry a "goodsId" string; todaySaleNum defaults to 0 and is only
        // displayed.
        goodsId = intent.getStringExtra("goodsId")
        todaySaleNum = intent.getIntExtra("todaySaleNum", 0);


        getGoodDetail()


    }


    fun getGoodDetail() {
        GetNetCenter().GetNetCenter(
            this, MyApplication.api.Goods_get_by_id(goodsId),
            object :
                Response<ResultsData<GoodDetailBean>>() {

                // Only a statusCode equal to ConstantsCode.SUCCESS fills mGoodDetailBean and
                // triggers initUI. Any other code leaves the screen unfilled with no message.
                override fun OK(data: ResultsData<GoodDetailBean>?) {
                    Log.e("dev_b", data.toString())
                    try {
                        if (ConstantsCode.SUCCESS == data!!.statusCode) {
                            mGoodDetailBean = data.data
                            handler.sendEmptyMessage(INITUI)


                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                // Routes the failure text through the handler so the toast is shown on the
                // handler's thread.
                override fun Fail(e: Throwable?) {
                    val msg = Message.obtain()
                    msg.what = TOAST
                    msg.obj = "获取商品详情信息失败"
                    handler.sendMessage(msg)
                }


                override fun complete() {
                }
            }
        )


    }


    override fun customDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs once per successful fetch, so mGoodDetailBean is set by then.
     */
    private fun initUI() {
        val detailBean = mGoodDetailBean!!
        val urls = detailBean.goodsPics

        var str = Removethesymbol(urls)
        mUrls = str.split("@").toTypedArray()
        broadcast.setOnPageChangeListener(this)
        //构建指示器
        for (i in mUrls!!.indices) {
            val button = Button(this@GoodDetailActivity)
            button.setBackgroundResource(R.drawable.rg_ad)
            val lp = LinearLayout.LayoutParams(
                DisplayUtils.dip2px(this@GoodDetailActivity, 10f),
                DisplayUtils.dip2px(this@GoodDetailActivity, 10f)
            )
            lp.setMargins(
                DisplayUtils.dip2px(this@GoodDetailActivity, 5f), 0,
                DisplayUtils.dip2px(this@GoodDetailActivity, 5f), 0
            )
            button.layoutParams = lp
            layout_ad.addView(button)

        }

        mDetialAdpagerAdapter = DetialAdpagerAdapter(mUrls, this@GoodDetailActivity)
        broadcast.adapter = mDetialAdpagerAdapter
        val wb = findViewById<WebView>(R.id.wb)
        // goodsContext is rendered as HTML with no base URL.
        wb.loadDataWithBaseURL(null, detailBean.goodsContext, "text/html", "utf-8", null)

        goodsname.text = detailBean.goodsName

        goodsDescribe.text = detailBean.goodsShows

        tv_gssPrice.text = detailBean.gssPrice.toString() + "元/"
        priceUnit.text = detailBean.priceUnit
        wholeGssPrice.text = detailBean.wholeGssPrice.toString() + "元/"
        wholePriceSize.text = detailBean.wholePriceSize
        goodscode.text = detailBean.sizeDesc


        goodsWeight.text = detailBean.sourceCityName
        // Remaining stock is initNum minus saleNum, floored at 0: 100 and 120 give "0件".
        val i = detailBean.initNum - detailBean.saleNum
        types.text = "" + (if (i > 0) i else 0) + "件"


        tv_xiangou.text = "" + detailBean.packageNum + " 件"
        tv_saled_num.text = "" + todaySaleNum + "件"

        //天前销售字段处理
        if (!TextUtils.isEmpty(detailBean.yesSal)) {
            tv_one_day.text = detailBean.yesSal
        }

        if (!TextUtils.isEmpty(detailBean.beforeYesSal)) {

            tv_two_day.text = detailBean.beforeYesSal
        }

        if (!TextUtils.isEmpty(detailBean.threeYesSal)) {
            tv_three_day.text = detailBean.threeYesSal
        }

        // Each of the four flags shows its badge only when it equals exactly 1.
        if (detailBean.isSale == 1) {
            iv_cu.visibility = View.VISIBLE
        } else {

            iv_cu.visibility = View.GONE

        }

        if (detailBean.isNew == 1) {
            iv_ji.visibility = View.VISIBLE
        } else {

            iv_ji.visibility = View.GONE

        }
        if (detailBean.isRecommend == 1) {
            iv_jian.visibility = View.VISIBLE
        } else {

            iv_jian.visibility = View.GONE

        }

        if (detailBean.isHot == 1) {
            iv_re.visibility = View.VISIBLE
        } else {

            iv_re.visibility = View.GONE

        }

        // Starts the auto-advance loop three seconds after the UI is built.
        handler.sendEmptyMessageDelayed(PIC_CYCLE_PLAY, CHANGE_TIMES.toLong())
    }

    /**
     * Drops at most one trailing '@', so a doubled '@' at the end still leaves an empty last url.
     */
    fun Removethesymbol(v: String): String {
        var v = v
        if (v.isNotEmpty() && v[v.length - 1] == '@') {
            v = v.substring(0, v.length - 1)
        }
        return v
    }


    override fun onClick(v: View?) {

    }

    /**
     * Queues the next carousel tick; it is called from the tick itself, which makes the loop
     * repeat.
     */
    private fun doHandlerFun() {

        handler.sendEmptyMessageDelayed(
            PIC_CYCLE_PLAY,
            CHANGE_TIMES.toLong()
        )

    }


}
