/*
 * Launch screen that decides where the app goes first. While the stored consent flag is true, it
 * fetches document type "1" and shows a privacy-consent dialog. Agreeing clears the flag and
 * continues, and declining closes the app. Otherwise it waits 1500 ms and runs StartApp. StartApp
 * sends a user with no token to login, and otherwise tries a signed automatic login that leads to
 * MainActivity on success or to login on failure. The delayed start goes through the handler
 * field, which customDestroy empties.
 */
package com.fenmerix.buyer.activity

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.LoginAndRegisterHelper
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.buyer.utils.UIUtils
import com.fenmerix.guoss.appfactory.utils.Md5util
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.LoginBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.SafetyDescBean
import com.fenmerix.guoss.bean.Url.ConstantsCode
import java.io.IOException

class StartActivity : BaseActivity() {

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_start
    }

    override fun initView() {
        setShowTitle(false)
    }

    override fun initNetData() {
        // Declining saves the flag as true again, so the dialog returns on every launch until the
        // user agrees.
        if (SharedPreferencesUtil.getIsFirstSafety()) {
            gssSafetyDesc()
        } else {
            // The delay runs on the handler field so that customDestroy can cancel it if the
            // screen closes within the 1.5 s.
            handler.postDelayed({
                StartApp()
            }, 1500)
        }
    }

    private fun showPrivacyPolicy(content: String) {
        var v = LayoutInflater.from(getActivity()).inflate(R.layout.view_to_privacy_policy, null)
        var alertDialog = AlertDialog.Builder(
            getActivity(),
            R.style.AlertDialogStyle
        ).setView(v).show()
        // Only outside touches are blocked here, so the user must use the buttons or links.
        alertDialog.setCanceledOnTouchOutside(false)

        var tv_policy1: TextView = v.findViewById(R.id.tv_policy1)
        var tv_policy2: TextView = v.findViewById(R.id.tv_policy2)
        var tv_content: TextView = v.findViewById(R.id.tv_content)

        var btn_no: Button = v.findViewById(R.id.btn_no)
        var btn_yes: Button = v.findViewById(R.id.btn_yes)

        // Both links open SafetyDescActivity over the dialog, which stays up: "2" for the service
        // agreement and "3" for the privacy policy.
        tv_policy1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(this@StartActivity, SafetyDescActivity::class.java)
                intent.putExtra("descType", "2")
                startActivity(intent)
            }
        })

        tv_policy2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(this@StartActivity, SafetyDescActivity::class.java)
                intent.putExtra("descType", "3")
                startActivity(intent)
            }
        })

        // The app is finished without starting anything, and the flag stays true so the next
        // launch asks again.
        btn_no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                alertDialog.dismiss()
                finish()
                SharedPreferencesUtil.saveIsFirstSafety(true)
            }
        })

        // Saving false makes later launches skip the document fetch and take the delayed StartApp
        // path.
        btn_yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                alertDialog.dismiss()
                SharedPreferencesUtil.saveIsFirstSafety(false)
                StartApp()
            }
        })
        tv_content?.text = content
    }

    fun StartApp() {
        var token = SharedPreferencesUtil.getToken()
        // An empty stored token means no earlier login, so login opens and no request is made.
        if (token.length == 0) {
            StartActivityByNoIntent(LoginActivity::class.java)
            finish()
        } else {
            // code is "code" + node + a random code, e.g. "codeN1" + "123" = "codeN1123". The key
            // is the uppercased MD5 of code + "key" + secret key, e.g. of "codeN1123key" + secret.
            // The server gets token, code and key together.
            var code = "code" + SharedPreferencesUtil.getWebsiteNode() + UIUtils.getRandomCode()
            var toBeEncrypted = code + "key" + SharedPreferencesUtil.getSecretKey()
            var ToString = Md5util.GetMD5Code(toBeEncrypted)
            var key = ToString.toUpperCase()
            GetNetCenter().AUTOMATIC_LOGIN(
                MyApplication.api.LOGIN_AUTO2(SharedPreferencesUtil.getToken(), code, key),
                object : Response<ResultsData<LoginBean>>() {
                    override fun OK(data: ResultsData<LoginBean>?) {
                        Log.e("applog", "auto自动登录走了")
                        // The parameter is declared nullable, so the cast is needed before the
                        // login data is saved for later screens.
                        LoginAndRegisterHelper().SaveInfo((data as ResultsData<LoginBean>).data)
                        StartActivityByNoIntent(MainActivity::class.java)
                        finish()
                    }

                    // Every failure shows a message here, including "100000", unlike the other
                    // screens. Stored data is then cleared, so the next launch sees an empty token
                    // and goes to login without retrying; with no network the login is kept.
                    override fun Fail(e: Throwable) {
                        Log.e("applog", "auto自动登录--失败" + e.message)
                        if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                        } else if (e.localizedMessage.orEmpty().contains("Code")) {
                            var error =
                                Gson().fromJson<ErrorBean>(e.message, ErrorBean::class.java)
                            Toast.makeText(applicationContext, error.msg, Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        if (e !is IOException) SharedPreferencesUtil.clearData()
                        StartActivityByNoIntent(LoginActivity::class.java)
                        finish()
                    }

                    override fun complete() {
                    }
                })
        }
    }

    private fun gssSafetyDesc() {
        GetNetCenter().GetNetCenter(
            this, MyApplication.api.gssSafetyDesc(
                "1",
                "5"
            ),
            object : Response<ResultsData<SafetyDescBean>>() {
                override fun OK(data: ResultsData<SafetyDescBean>) {
                    // The dialog is shown only after the document arrives, and the text is filled
                    // in last.
                    showPrivacyPolicy(data.data.desc)
                }

                override fun Fail(e: Throwable) {
                    Log.e("applog", e.message.orEmpty())
                    if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                        // no message is shown for this code
                    } else if (e.localizedMessage.orEmpty().contains("Code")) {
                        var error = Gson().fromJson<ErrorBean>(e.message, ErrorBean::class.java)
                        showToast(error.msg)
                    }
                    // without the document there is nothing to consent to, so the start ends here
                    finish()
                }

                override fun complete() {
                }
            })
    }

    override fun customDestroy() {
        // Passing null removes every pending callback, including a StartApp still waiting out its
        // delay.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so StartApp runs there.
     */
    internal var handler: Handler = Handler()
}
