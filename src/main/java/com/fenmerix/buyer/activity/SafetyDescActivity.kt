/*
 * Shows the text of one agreement document, chosen by the caller's "descType" string extra.
 * StartActivity passes "2" or "3" from its consent dialog links. initView sets the title from that
 * type and binds the text view. initNetData then sends the type, together with the fixed "5", to
 * gssSafetyDesc and writes the returned desc into the view. Failures are only logged, or shown as
 * a toast when they carry a parsable error body.
 */
package com.fenmerix.buyer.activity

import android.util.Log
import android.view.View
import android.widget.TextView

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.SafetyDescBean
import com.fenmerix.guoss.bean.Url.ConstantsCode

class SafetyDescActivity : BaseActivity() {

    //用户服务协议:2
    //隐私政策:3
    private var descType: String = "3"

    /**
     * Nullable and bound in initView, so the OK callback writes through ?. and skips the write
     * while it is still null.
     */
    private var tv_content: TextView? = null

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_safety_desc
    }

    override fun initView() {
        descType = intent.getStringExtra("descType")
        // Any value other than "2", including "1" or "5", gets the privacy title. The request
        // still sends the raw value.
        if (descType == "2") {
            setTitle("用户服务协议")
        } else {
            setTitle("隐私政策")
        }
        setBackAndLeftTitle("返回").setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        tv_content = findViewById(R.id.tv_content)
    }

    override fun initNetData() {
        gssSafetyDesc()
    }

    private fun gssSafetyDesc() {
        GetNetCenter().GetNetCenter(
            this, MyApplication.api.gssSafetyDesc(
                descType,
                "5"
            ),
            object : Response<ResultsData<SafetyDescBean>>() {
                override fun OK(data: ResultsData<SafetyDescBean>) {
                    tv_content?.text = data.data.desc
                }

                override fun Fail(e: Throwable) {
                    Log.e("applog", e.message.orEmpty())
                    // A SUCCESS-coded failure is ignored. A message containing "Code" is parsed as
                    // ErrorBean JSON and its msg is toasted. Any other failure is only logged.
                    if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                        // no message is shown for this code
                    } else if (e.localizedMessage.orEmpty().contains("Code")) {
                        var error = Gson().fromJson<ErrorBean>(e.message, ErrorBean::class.java)
                        showToast(error.msg)
                    }
                }

                override fun complete() {
                }
            })
    }

    override fun customDestroy() {

    }
}
