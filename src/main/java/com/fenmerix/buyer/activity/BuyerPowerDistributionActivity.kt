/*
 * Hosts the purchasing-rights distribution screen: a ViewPager with two fixed fragment pages,
 * domestic and imported fruit, tied to a TabLayout. The intent's type extra chooses which tab is
 * selected on open. The companion flag isRefresh is cleared each time initView runs, and
 * BuyerPowerActivity.onResume reads it to decide whether to reload its list.
 */
package com.fenmerix.buyer.activity

import android.content.Context
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.Log

import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.fragment.DistributionToChainFragment
import com.fenmerix.buyer.fragment.DistributionToOverseasFragment

/**采购权分配*/
class BuyerPowerDistributionActivity : BaseActivity() {

    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var tablayout: TabLayout
    private lateinit var viewpager: ViewPager
    private lateinit var list_Title: ArrayList<String>
    private var type = 1//等于1显示国产水果；等于2显示进口水果

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_buyer_power_dis
    }

    /**
     * Pages are the prebuilt fragment instances passed in, and the page count comes from
     * list_Title, so fragmentList and list_Title must keep the same length and order.
     */
    inner class MyPagerAdapter (
            fm: FragmentManager,
            private val context: Context,
            private val fragmentList: List<Fragment>,
            private val list_Title: List<String>
                ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return list_Title.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list_Title[position]
        }
    }

    override fun initView() {
        isRefresh = false
        setTitle("采购权分配")
        setBackAndLeftTitle("").setOnClickListener { finish() }

        tablayout = findViewById(R.id.tablayout)
        viewpager = findViewById(R.id.viewpager)

        //创建一个集合,装填Fragment
        fragmentList = ArrayList()
        list_Title= ArrayList()
//把Fragment添加到List集合里面
        fragmentList.add( DistributionToChainFragment() )
        fragmentList.add( DistributionToOverseasFragment() )

        list_Title.add("国产水果")
        list_Title.add("进口水果")

//创建ViewPager适配器
        val myPagerAdapter = MyPagerAdapter(supportFragmentManager,  this, fragmentList,list_Title)
        viewpager!!.adapter = myPagerAdapter
//将TabLayout和ViewPager关联起来。
        tablayout!!.setupWithViewPager(viewpager)
        // A missing extra defaults to 1; a value other than 1 or 2 selects no tab here, which
        // leaves the pager on its first page.
        type=intent.getIntExtra("type",1)

        if ( type==1){
            tablayout.getTabAt(0)!!.select()
        }else if ( type==2){
            tablayout.getTabAt(1)!!.select()
        }

    }

    override fun customDestroy() {
        Log.e("lixl采购权分配", "customDestroy")
    }

    override fun initNetData() {

    }

    companion object {
        @JvmStatic
        public var isRefresh=false
    }

}
