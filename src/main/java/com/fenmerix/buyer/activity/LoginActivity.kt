/*
 * Logs a user in from a phone/account field and a password field. The fields must not be blank.
 * The username and the MD5 hash of the password go to the LOGIN API. On success the returned data
 * is saved through LoginAndRegisterHelper, MainActivity opens and this screen finishes. On failure
 * a server error message is shown when one can be parsed. Text watchers show each field's clear
 * icon only while the field has text.
 */
package com.fenmerix.buyer.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.LoginAndRegisterHelper
import com.fenmerix.guoss.appfactory.utils.Md5util
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.LoginBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_account_phone_clean -> et_account_phone.setText("")
            R.id.iv_account_pwd_clean -> et_account_pwd.setText("")
            R.id.btn_login -> {
                val userName = et_account_phone.text.toString()
                val pwd = et_account_pwd.text.toString();

                // isBlank also rejects input made only of spaces, so no request is sent for it.
                if (userName.isBlank() || pwd.isBlank()) {
                    showToast("用户名或密码不能为空");
                    return
                }
                GetNetCenter().GetNetCenter(this, MyApplication.api.LOGIN(userName, Md5util.GetMD5Code(pwd)), object :
                    Response<ResultsData<LoginBean>>() {
                    // Saves the login data before starting MainActivity, so the next screen can
                    // read it. finish removes the login screen from the back stack.
                    override fun OK(data: ResultsData<LoginBean>) {
                        LoginAndRegisterHelper().SaveInfo(data.data)

                        StartActivityByNoIntent(MainActivity::class.java)

                        finish()
                    }

                    override fun Fail(e: Throwable) {
                        Log.e("dev_a", e.message.orEmpty())
                        // The error message is treated as an ErrorBean JSON body only when it
                        // mentions "Code" and does not contain the success code. Any other failure
                        // is only logged.
                        if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS) && e.localizedMessage.orEmpty().contains(
                                "Code"
                            )
                        ) {
                            val bean = Gson().fromJson(e.message, ErrorBean::class.java)
                            showToast(bean.msg)
                        }
                    }

                    override fun complete() {
                    }
                })


            }
        }
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_login
    }

    override fun initNetData() {
    }


    override fun initView() {
        setTitle("登录")
        et_account_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, so the clear icon disappears as soon as the field becomes empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 0) {

                    iv_account_phone_clean.setVisibility(View.VISIBLE)
                } else {
                    iv_account_phone_clean.visibility = View.GONE
                }
            }
        })


        et_account_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s.toString().length > 0) {

                    iv_account_pwd_clean.visibility = View.VISIBLE
                } else {
                    iv_account_pwd_clean.visibility = View.GONE
                }
            }
        })
        // All three clicks go to onClick, which tells them apart by view id.
        iv_account_phone_clean.setOnClickListener(this)
        iv_account_pwd_clean.setOnClickListener(this)
        btn_login.setOnClickListener(this)
    }

    override fun customDestroy() {

    }

}
