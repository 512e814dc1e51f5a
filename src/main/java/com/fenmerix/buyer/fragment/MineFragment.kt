/*
 * Profile tab for the logged-in buyer. It shows the saved mobile number and site name, sends each
 * menu row to its own screen, and logs out through NetCenter. Both values are read from
 * SharedPreferencesUtil once, when the view is created, so they only change when the view is
 * rebuilt. Local login data is cleared only after the server reports success.
 */
package com.fenmerix.buyer.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.netcenter.Event.Response
import com.example.netcenter.NetCenter
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.activity.AboutUsActivity
import com.fenmerix.buyer.activity.ChangePasswordActivity
import com.fenmerix.buyer.activity.GoodsSalesActivity
import com.fenmerix.buyer.activity.LoginActivity
import com.fenmerix.buyer.activity.UserInfoActivity
import com.fenmerix.buyer.activity.buy.BuyerPowerActivity
import com.fenmerix.buyer.activity.message.MessagesActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil

/**
 * 我的：登录的采购员，通往个人信息、消息、今日商品销量、采购权、修改密码、关于我们，退出登录
 */
class MineFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        view.findViewById<TextView>(R.id.tv_mine_mobile).text = SharedPreferencesUtil.getBuyerMobile()
        view.findViewById<TextView>(R.id.tv_mine_website).text = SharedPreferencesUtil.getwebsiteName()
        // Every row shares this fragment as its click listener, and onClick tells the rows apart
        // by view id, so a new row needs an id here and a branch there.
        for (id in intArrayOf(R.id.ll_user_info, R.id.ll_messages, R.id.ll_goods_sales, R.id.ll_buyer_power,
            R.id.ll_change_pwd, R.id.ll_about_us, R.id.ll_logout)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        return view
    }

    override fun onClick(v: View?) {
        // An id that is not listed, or a null view, matches no branch and is ignored.
        when (v?.id) {
            R.id.ll_user_info -> startActivity(Intent(activity, UserInfoActivity::class.java))
            R.id.ll_messages -> startActivity(Intent(activity, MessagesActivity::class.java))
            R.id.ll_goods_sales -> startActivity(Intent(activity, GoodsSalesActivity::class.java))
            R.id.ll_buyer_power -> startActivity(Intent(activity, BuyerPowerActivity::class.java))
            R.id.ll_change_pwd -> startActivity(Intent(activity, ChangePasswordActivity::class.java))
            R.id.ll_about_us -> startActivity(Intent(activity, AboutUsActivity::class.java))
            R.id.ll_logout -> logout()
        }
    }

    private fun logout() {
        // The saved token is sent with the logout call; getToken gives an empty string when none
        // is saved, and that empty value is still sent.
        NetCenter<String>().GetNetCenter(activity, MyApplication.api.LOGOUT(SharedPreferencesUtil.getToken()), object : Response<String>() {
            override fun OK(data: String?) {
                // Login data is cleared before the login screen starts, and the privacy-consent
                // flag survives because clearData writes it back.
                SharedPreferencesUtil.clearData()
                startActivity(Intent(activity, LoginActivity::class.java))
                MyApplication.removeAll()
            }

            // NetCenter has already shown the server's message.
            override fun Fail(e: Throwable) {
                // A failure leaves all saved login data in place, so the user stays logged in.
                Log.e("mine", e.message.orEmpty())
            }

            override fun complete() {
            }
        })
    }
}
