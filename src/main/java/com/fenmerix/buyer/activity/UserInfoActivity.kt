/*
 * Shows the buyer profile fetched for the stored id and lets the user phone the service line or
 * their supervisor. initView wires the back button and the service-number tap. initNetData
 * requests BUYER_INFO with SharedPreferencesUtil.getID(), and on success ObjectAssignment copies
 * the returned UserBean into the text views. Both phone taps first check CALL_PHONE with
 * ContextCompat and ask for it through ActivityCompat with callRequestCode when it is missing.
 * Only when it is held do they hand the number to call, which checks the permission again before
 * starting the call intent.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.netcenter.Event.Response
import com.yanzhenjie.permission.AndPermission
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.UserBean

/**
 * 用户信息
 */
class UserInfoActivity : BaseActivity() {

    override fun customDestroy() {
    }

    override fun initView() {
        setTitle("个人信息")
        setBackAndLeftTitle("").setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The number is read from the view's text at tap time; ObjectAssignment never sets
        // tv_kf_phone, so it is whatever the layout holds.
        findViewById<TextView>(R.id.tv_kf_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ContextCompat.checkSelfPermission(
                        this@UserInfoActivity,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@UserInfoActivity,
                        Array(1) { Manifest.permission.CALL_PHONE },
                        callRequestCode
                    )
                } else {
                    call(findViewById<TextView>(R.id.tv_kf_phone).text.toString())
                }

            }

        })
    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(
            this,
            MyApplication.api.BUYER_INFO(SharedPreferencesUtil.getID()),
            object : Response<ResultsData<UserBean>>() {
                // Only the success path touches the screen; Fail and complete are empty, so a
                // failed request leaves every field at its layout default.
                override fun OK(data: ResultsData<UserBean>) {
                    ObjectAssignment(data)
                }

                override fun Fail(e: Throwable?) {
                }

                override fun complete() {
                }

            }
        )
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_userinfo
    }

    private fun ObjectAssignment(data: ResultsData<UserBean>) {
        findViewById<TextView>(R.id.tv_user_name).text = data.data.buyerName
        // The account and phone rows both show mobile.
        findViewById<TextView>(R.id.tv_user_account).text = data.data.mobile
        findViewById<TextView>(R.id.tv_user_phone).text = data.data.mobile
        findViewById<TextView>(R.id.tv_user_group).text = data.data.groupName

        findViewById<TextView>(R.id.tv_user_supervisor).text = data.data.parentBuyerName
        findViewById<TextView>(R.id.tv_supervisor_phone).text = data.data.parentBuyerMobile
        // The supervisor number gets a click handler only when it is non-empty, so an empty
        // parentBuyerMobile leaves the view inert.
        if (data.data.parentBuyerMobile.length != 0) {
            findViewById<TextView>(R.id.tv_supervisor_phone).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ContextCompat.checkSelfPermission(
                            this@UserInfoActivity,
                            Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this@UserInfoActivity,
                            Array(1) { Manifest.permission.CALL_PHONE },
                            callRequestCode
                        )
                    } else {
                        // The listener captures data, so it dials the number from this response
                        // rather than the view's current text.
                        call(data.data.parentBuyerMobile)
                    }
                }

            })
        }

    }

    /**
     * Both tap handlers pass this code to ActivityCompat.requestPermissions, while call asks
     * through AndPermission with 10000.
     */
    private val callRequestCode = 12
    private fun call(tel: String) {
        if (tel.length == 0)
            return
        // If the permission is missing here, call asks for it through AndPermission and returns,
        // so this invocation places no call.
        if (ContextCompat.checkSelfPermission(context!!,Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED){
            AndPermission.with(this).
                permission(Manifest.permission.CALL_PHONE)
                .requestCode(10000)
                .send()
            return
        }
        val intent = Intent()
        // ACTION_CALL places the call directly instead of opening the dialer, so CALL_PHONE must
        // be held; a number such as 12345678 becomes tel:12345678.
        intent.action = Intent.ACTION_CALL
        val data = Uri.parse("tel:$tel")
        intent.data = data
        startActivity(intent)
    }
}
