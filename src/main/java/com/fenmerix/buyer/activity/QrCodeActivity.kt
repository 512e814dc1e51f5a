/*
 * Shows the platform's QR code with its caption. initNetData requests the QR_CODE_SHOW list and
 * takes the first entry whose code or name marks it as Android. Glide loads that entry's
 * paramValue into the image, and its paramName becomes the caption. Both views are lateinit and
 * are assigned in initView, so the OK callback needs initView to have run first.
 */
package com.fenmerix.buyer.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.QrCodeBean
import com.fenmerix.guoss.bean.Bean.ResultsList2
import com.fenmerix.guoss.bean.Url.ConstantsCode

//二维码类
class QrCodeActivity:BaseActivity() {
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_qr_code
    }

    override fun initView() {
        setTitle("二维码")
        setBackAndLeftTitle("").setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        iv_qr_code=findViewById(R.id.iv_qr_code)
        tv_qr_desc=findViewById(R.id.tv_qr_desc)
    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(this,MyApplication.api.QR_CODE_SHOW(),object  :Response<ResultsList2<QrCodeBean>>(){
            override fun OK(data: ResultsList2<QrCodeBean>) {
                var result=data.data
                for (item in result){
                    // The matching is case-sensitive: paramCode must contain lowercase "android"
                    // and paramName capitalised "Android", so a code of "ANDROID_QR" matches
                    // neither. With no match, the layout's defaults stay on screen. The break
                    // keeps the first hit.
                    if(item.paramCode.contains("android")||item.paramName.contains("Android")){
                        Glide.with(activity).load(item.paramValue).into(iv_qr_code)
                        tv_qr_desc.text=item.paramName
                        break
                    }
                }
            }

            override fun Fail(e: Throwable) {
                Log.e("applog",e.message.orEmpty())
                // A message containing ConstantsCode.SUCCESS is ignored. One containing "Code" is
                // parsed as an ErrorBean JSON and its msg is shown. Anything else is only logged.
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
    /**
     * These are assigned in initView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  iv_qr_code:ImageView
    lateinit var  tv_qr_desc:TextView

}
