/*
 * Shows one notification message. initNetData reads the "msgId" extra, asks the API for that
 * message's details, and on success writes its name, creation time and content into three text
 * views. On failure it logs the error. When the error text looks like a server error body, it also
 * parses that text as JSON into ErrorBean and shows a toast with its msg.
 */
package com.fenmerix.buyer.activity.message

import android.util.Log
import android.view.View
import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.MessageBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode
import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : BaseActivity() {
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_message_detail
    }

    override fun initView() {
        setTitle("消息详情")
        setBackAndLeftTitle("").setOnClickListener(View.OnClickListener { finish() })
    }

    override fun initNetData() {
        // The starting intent must carry a "msgId" string extra, as MessagesActivity puts it;
        // without it the !! throws before any request is made.
        msgId = getIntent().getStringExtra("msgId")!!
        GetNetCenter()
            .GetNetCenter(this,
                MyApplication.api.MSG_DETAILS(msgId),
                object : Response<ResultsData<MessageBean>>() {
                    override fun OK(data: ResultsData<MessageBean>) {
                        tv_message_name.setText(data.data.notifyMsgName.toString())
                        tv_create_time.setText(data.data.createTime.toString())
                        tv_message_content.setText(data.data.notifyMsgContent.toString())
                    }


                    override fun Fail(e: Throwable) {
                        Log.e("lixl", e.message.orEmpty())
                        // Only messages that contain "Code" but not ConstantsCode.SUCCESS are
                        // treated as JSON error bodies; any other failure is only logged.
                        if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                            var bean: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(bean.msg)
                        }
                    }

                    override fun complete() {
                    }
                })
    }

    override fun customDestroy() {
    }

    lateinit var msgId: String
}
