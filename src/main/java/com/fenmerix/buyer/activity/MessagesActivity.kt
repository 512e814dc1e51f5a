/*
 * Shows a paged list of messages for the stored user ID, with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. initAdapter builds the list view and an adapter over
 * the shared messageslist field. initNetData requests page pageNo of pageSize items, and
 * setDataView appends each result to that field. Refresh clears the list and goes back to page 1,
 * while load more moves to the next page unless the last response was flagged as the final page.
 * After a request fails or completes, refreshStatus stops whichever spinners were started.
 */
package com.fenmerix.buyer.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.MessageBean
import com.fenmerix.guoss.bean.Bean.ResultsList
import com.fenmerix.guoss.bean.Url.ConstantsCode

class MessagesActivity : BaseActivity() {
    /**
     * Copied from each response; once true, load more only shows a toast and makes no request.
     */
    private var isLast = false
    private var pageNo = 1
    private val pageSize = 10
    lateinit var messageslist: ArrayList<MessageBean>
    lateinit var messageAdapter: CommonAdapter<MessageBean>
    lateinit var xrv_messages: XRecyclerView
    private var isRefresh = false
    private var isLoadMore = false

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_messages
    }



    override fun initView() {
        setTitle("消息")
        setBackAndLeftTitle("").setOnClickListener {
            finish()
        }
        initAdapter()
    }

    override fun initNetData() {
        // The request uses the current pageNo, so callers set pageNo before calling this.
        GetNetCenter().GetNetCenter(this, MyApplication.api.MSG_LIST(SharedPreferencesUtil.getID(), pageNo.toString(), pageSize.toString()), object : Response<ResultsList<MessageBean>>() {
            override fun OK(data: ResultsList<MessageBean>) {
                setDataView(data)
            }

            override fun Fail(e: Throwable) {
                Log.e("dev_tag",e.message.orEmpty())
                // Errors whose text contains "Code" but not ConstantsCode.SUCCESS are parsed as an
                // ErrorBean JSON body, and its msg is shown.
                if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    // code 100000 gets no toast
                } else if (e.localizedMessage.orEmpty().contains("Code")) {
                    val errorBean: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                    showToast(errorBean.msg)
                }
                // a failed page is asked for again by the next load more
                if (pageNo > 1) pageNo -= 1
                // Both Fail and complete call refreshStatus, so the spinner stops whichever path
                // the request takes.
                refreshStatus()
            }

            override fun complete() {
                refreshStatus()
            }
        })
    }

    fun initAdapter() {
        messageslist = ArrayList()
        xrv_messages = findViewById(R.id.xrv_messages)
        xrv_messages.layoutManager = LinearLayoutManager(this)
        xrv_messages.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                isRefresh = true
                // The list is cleared before the request, so the page-1 result replaces the old
                // rows instead of adding to them.
                messageslist.clear()
                messageAdapter.notifyDataSetChanged()
                pageNo = 1
                initNetData()
            }

            override fun onLoadMore() {
                isLoadMore = true
                if (isLast) {
                    showToast("当前已经没有更多数据了")
                    xrv_messages.loadMoreComplete()
                } else {
                    // The page number moves forward before the request; for example, 2 becomes 3,
                    // and Fail sets it back to 2 if page 3 fails.
                    pageNo += 1
                    initNetData()
                }
            }

        })
        // The adapter keeps a reference to the messageslist field's instance, so rows change
        // through clear or addAll followed by notifyDataSetChanged. Assigning a new list to the
        // field would leave the adapter showing the old one.
        messageAdapter = object : CommonAdapter<MessageBean>(this, R.layout.item_message, messageslist) {
            override fun convert(holder: ViewHolder?, t: MessageBean?, position: Int) {
                holder?.setText(R.id.tv_item_title, t?.getNotifyMsgName().toString())
                holder?.setText(R.id.tv_time, t?.getCreateTime().toString())
                holder?.setText(R.id.tv_item_content, t?.getNotifyMsgContent().toString())
            }

        }
        messageAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val intent = Intent(activity, MessageDetailActivity::class.java)
                // The click position is one higher than the list index, so position 1 opens
                // messageslist[0].
                val msgId: MessageBean = messageslist.get(position - 1)
                intent.putExtra("msgId", msgId.getId())
                startActivity(intent)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
        xrv_messages.adapter = messageAdapter
    }

    /**
     * Each flag only decides which indicator to finish, and both can be set at once.
     */
    fun refreshStatus() {
        if (isRefresh) {
            xrv_messages.refreshComplete()
        }
        if (isLoadMore) {
            xrv_messages.loadMoreComplete()
        }
    }


    private fun setDataView(data: ResultsList<MessageBean>) {
        isLast = data.data.isIsLast
        // This local name hides the field, so the field is reached through this.messageslist.
        val messageslist: ArrayList<MessageBean>? = data.data.objects as ArrayList<MessageBean>?
        if (pageNo == 1) {
            if (messageslist == null || messageslist.size == 0) {
                showEmpty(true)
                return
            } else {
                showEmpty(false)
            }
        }
        this.messageslist.addAll(messageslist!!)
        messageAdapter.notifyDataSetChanged()
    }

    /**
     * The empty layout and the list are shown one at a time, never together.
     */
    private fun showEmpty(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            xrv_messages.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            xrv_messages.visibility = View.VISIBLE
        }
    }


    override fun customDestroy() {

    }



}
