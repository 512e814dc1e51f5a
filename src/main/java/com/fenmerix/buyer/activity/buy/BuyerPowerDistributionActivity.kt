/*
 * Shows two tabs, domestic fruit and imported fruit, each backed by its own distribution fragment
 * in a ViewPager. The intent extra "type" picks the starting tab. The companion flag isRefresh is
 * cleared in initView and read by BuyerPowerActivity.onResume to decide whether to reload; this
 * class only clears it.
 */
package com.fenmerix.buyer.activity.buy

import android.content.Context
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.fragment.DistributionToChainFragment
import com.fenmerix.buyer.fragment.DistributionToOverseasFragment

class BuyerPowerDistributionActivity : BaseActivity() {
    private lateinit var fragmentList: java.util.ArrayList<Fragment>
    private lateinit var list_Title: java.util.ArrayList<String>
    private lateinit var viewpager: ViewPager
    private lateinit var tablayout: TabLayout
    private var type = 1

    override fun getContentLayoutRes(): Int = R.layout.activity_buyer_power_dis

    /**
     * Because the flag lives in the companion object, every instance and BuyerPowerActivity share
     * one value.
     */
    companion object {
        @JvmStatic
        var isRefresh = false
    }

    override fun initView() {
        isRefresh = false
        setTitle("采购权分配")
        setBackAndLeftTitle("").setOnClickListener { finish() }
        tablayout=findViewById(R.id.tablayout)
        viewpager=findViewById(R.id.viewpager)

        // The indexes of the two lists must line up, so that index 0 is the domestic fragment with
        // the title "国产水果" and index 1 is the imported fragment with "进口水果".
        fragmentList= ArrayList()
        list_Title= ArrayList()
        fragmentList.add(DistributionToChainFragment())
        fragmentList.add(DistributionToOverseasFragment())
        list_Title.add("国产水果")
        list_Title.add("进口水果")
        viewpager.adapter = MyPagerAdapter(supportFragmentManager, this, fragmentList, list_Title)
        tablayout.setupWithViewPager(viewpager)
        // When the extra is missing, type defaults to 1. A value of 1 selects tab 0 and 2 selects
        // tab 1; any other value leaves the tab the pager starts on.
        type=intent.getIntExtra("type",1)
        if (type==1){
            tablayout.getTabAt(0)!!.select()
        }else if(type==2){
            tablayout.getTabAt(1)!!.select()
        }
    }

    override fun initNetData() {

    }

    override fun customDestroy() {
        Log.e("lixl采购权分配", "customDestroy")
    }


    /**
     * The page count comes from the title list, so fragmentList needs at least as many entries as
     * list_Title. getItem returns the fragment instances built in initView.
     */
    inner class MyPagerAdapter
        (fm: FragmentManager, private val context: Context, fragmentList: List<Fragment>, private val list_Title: List<String>) :
        FragmentPagerAdapter(fm) {
        private val fragmentList: List<Fragment>

        init {
            this.fragmentList = fragmentList
        }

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
}
