/*
 * Shows the details of one notification message fetched by the ID passed in the intent. initView
 * sets only the title and back button. initNetData reads msgId, requests the details, and on
 * success writes the name, creation time and content into three TextViews.
 */
package com.fenmerix.buyer.activity

import android.util.Log
import android.widget.TextView

import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.MessageBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

//消息详情
class MessageDetailActivity() : BaseActivity() {
    /**
     * Set in initNetData; reading it before that call throws because it is lateinit.
     */
    lateinit var msgId:String
    override fun customDestroy() {
    }

    override fun initView() {
        setTitle("消息详情")
        setBackAndLeftTitle("").setOnClickListener {
            finish()
        }

    }

    override fun initNetData() {

        // The message detail request is built from this ID, so the launching intent has to supply
        // the "msgId" extra.
        msgId=intent.getStringExtra("msgId")
        GetNetCenter().GetNetCenter(this@MessageDetailActivity,MyApplication.api.MSG_DETAILS(msgId),object: com.example.netcenter.Event.Response<ResultsData<MessageBean>>(){
            override fun OK(data: ResultsData<MessageBean>) {
                findViewById<TextView>(R.id.tv_message_name).text=data.data.notifyMsgName.toString()
                findViewById<TextView>(R.id.tv_create_time).text=data.data.createTime.toString()
                findViewById<TextView>(R.id.tv_message_content).text=data.data.notifyMsgContent.toString()
            }

            override fun Fail(e: Throwable) {
                Log.e("devlog", e.message.orEmpty());
                // Failures containing ConstantsCode.SUCCESS are ignored, and messages without
                // "Code" are only logged. Otherwise e.message is parsed as ErrorBean JSON and its
                // msg is toasted, while the three fields keep their layout values.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (!e.localizedMessage.orEmpty().contains("Code")) {

                    } else {
                        val error: ErrorBean = Gson().fromJson(
                            e.message,
                            ErrorBean::class.java
                        )
                        showToast(error.msg)
                    }
                }
            }

            override fun complete() {

            }
        })
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_message_detail
    }


}
