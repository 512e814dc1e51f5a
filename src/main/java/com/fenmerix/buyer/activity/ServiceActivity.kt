/*
 * Shows the terms-of-service text for the current website node. The request key is the stored node
 * with "#CG-DESC" appended, so a node "N1" asks for "N1#CG-DESC". The returned desc is written
 * into tv_desc. Failures follow the same rule as the other info screens: they are logged, and only
 * those whose message contains "Code" are parsed and toasted.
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
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.ServiceBean
import com.fenmerix.guoss.bean.Url.ConstantsCode

class ServiceActivity:BaseActivity() {
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_service
    }

    override fun initView() {
        setTitle("服务条款")
        setBackAndLeftTitle("").setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(this,MyApplication.api.GSS_DESC(SharedPreferencesUtil.getWebsiteNode()+"#CG-DESC"),object  :Response<ResultsData<ServiceBean>>(){
            override fun OK(data: ResultsData<ServiceBean>) {
               // The view is looked up on each success rather than kept in a field, so initView
               // binds nothing.
               findViewById<TextView>(R.id.tv_desc).text= data.data.desc
            }

            override fun Fail(e: Throwable) {
                Log.e("applog",e.message.orEmpty())
                // SUCCESS-coded failures are ignored. Messages containing "Code" are read as
                // ErrorBean JSON for the toast, and other failures are only logged.
                if(e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)){
                    // no message is shown for this code
                }else  if(e.localizedMessage.orEmpty().contains("Code")){
                    var error= Gson().fromJson<ErrorBean>(e.message,ErrorBean::class.java)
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
