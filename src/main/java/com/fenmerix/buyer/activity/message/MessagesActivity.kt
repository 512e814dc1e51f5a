/*
 * Lists the user's notification messages in a paged XRecyclerView with pull-to-refresh and
 * load-more, and opens MessageDetailActivity for a tapped item. initView builds the adapter over
 * messageslist, and initNetData fetches the page given by pageNo and pageSize for
 * SharedPreferencesUtil.getID(). Successful pages go through setDataView, which records isLast and
 * appends the rows to messageslist. The listeners change pageNo before calling initNetData again.
 * isRefresh and isLoadMore record which gesture started a request, so that refreshStatus stops the
 * matching spinner.
 */
package com.fenmerix.buyer.activity.message

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import kotlinx.android.synthetic.main.activity_messages.*

class MessagesActivity : BaseActivity() {
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_messages
    }

    override fun initView() {
        setTitle("消息")
        setBackAndLeftTitle("").setOnClickListener(View.OnClickListener { finish() })
        initAdapter()
    }

    override fun initNetData() {
        GetNetCenter()
            .GetNetCenter(this,
                MyApplication.api.MSG_LIST(SharedPreferencesUtil.getID(), pageNo.toString(), pageSize.toString()),
                object : Response<ResultsList<MessageBean>>() {
                    override fun OK(data: ResultsList<MessageBean>) {
                        setDataView(data)
                    }


                    override fun Fail(e: Throwable) {
                        Log.e("lixl", e.message.orEmpty())
                        if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains("Code")) {
                            var bean: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(bean.msg)
                        }
                        // a failed page is asked for again by the next load more
                        if (pageNo > 1) pageNo--
                        refreshStatus()
                    }

                    override fun complete() {
                        // ends the pull-to-refresh and load-more states; after a failure Fail
                        // ends them, as complete() runs only after a success.
                        refreshStatus()
                    }
                })
    }

    /**
     * 初始化适配器
     *
     */
    fun initAdapter() {
        messageslist = ArrayList()
        xrv_messages = findViewById(R.id.xrv_messages)
        xrv_messages.layoutManager = LinearLayoutManager(this)

        /**设置刷新与加载监听*/
        xrv_messages.setLoadingListener(object : XRecyclerView.LoadingListener {
            // isLast comes from the last successful response, so at the end no request is sent and
            // pageNo stays unchanged; otherwise pageNo 2, for example, becomes 3 and page 3 is
            // requested.
            override fun onLoadMore() {
                isLoadMore = true
                if (isLast) {
                    showToast("当前已经没有更多数据了")
                    xrv_messages.loadMoreComplete()
                    return
                }
                pageNo++
                initNetData()
            }

            override fun onRefresh() {
                isRefresh = true
                // Clearing and notifying before the request removes the old rows at once, and
                // resetting pageNo to 1 makes setDataView apply its empty-page check to the
                // answer.
                messageslist.clear()
                messageAdapter.notifyDataSetChanged()
                pageNo = 1
                initNetData()
            }
        })
        // The adapter is built over messageslist itself, so setDataView and onRefresh change that
        // same list in place and then call notifyDataSetChanged.
        messageAdapter = object : CommonAdapter<MessageBean>(
            this,
            R.layout.item_message,
            messageslist
        ) {
            override fun convert(holder: ViewHolder?, message: MessageBean?, position: Int) {
                holder?.setText(R.id.tv_messageName, message?.notifyMsgName.toString())
                holder?.setText(R.id.tv_createTime, message?.createTime.toString())
                holder?.setText(R.id.tv_description, message?.notifyMsgContent.toString())
            }
        }
        messageAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val intent = Intent(activity, MessageDetailActivity::class.java)
                // the list header occupies position 0
                val message: MessageBean = messageslist[position - 1]
                // MessageDetailActivity reads message.id under the same "msgId" key to fetch the
                // details.
                intent.putExtra("msgId", message.id)
                startActivity(intent)
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                return false
            }
        })
        xrv_messages.adapter = messageAdapter
    }

    /**
     * 下拉刷新和加载后结束刷新状态
     */
    fun refreshStatus() {
        // When no listener has set either flag, as on a load not started by a gesture, this does
        // nothing.
        if (isRefresh) {
            xrv_messages.refreshComplete()
        }
        if (isLoadMore) {
            xrv_messages.loadMoreComplete()
        }
    }

    /**
     * 设置数据视图
     *
     * @param response
     */
    private fun setDataView(response: ResultsList<MessageBean>) {
        // isLast is stored before the empty check, so onLoadMore sees it even when an empty first
        // page returns early.
        isLast = response.data.isIsLast
        val list: ArrayList<MessageBean>? = response.data.objects as ArrayList<MessageBean>?
        if (pageNo == 1) {
            if (list == null || list.size == 0) {
                //当前查询的是第一页，并且没有查询到数据，显示暂无数据
                showEmpty(true)
                return
            } else {
                showEmpty(false)
            }
        }
        messageslist.addAll(list!!)
        messageAdapter.notifyDataSetChanged()
    }


    /**
     * 显示空视图
     *
     * @param isEmpty 是否是空
     */
    private fun showEmpty(isEmpty: Boolean) {
        // The two views swap, so exactly one of ll_empty and the list is visible.
        if (isEmpty) {
            ll_empty.visibility = View.VISIBLE
            xrv_messages.visibility = View.GONE
        } else {
            ll_empty.visibility = View.GONE
            xrv_messages.visibility = View.VISIBLE
        }
    }

    override fun customDestroy() {
    }

    lateinit var messageslist: ArrayList<MessageBean>
    lateinit var messageAdapter: CommonAdapter<MessageBean>
    private var isRefresh = false // 是否是刷新结束刷新
    private var isLoadMore = false // 是否是上拉加载结束刷新
    private var pageNo = 1
    // The same page size is sent with every list request.
    private val pageSize = 10
    private var isLast = false
    lateinit var xrv_messages: XRecyclerView
}
