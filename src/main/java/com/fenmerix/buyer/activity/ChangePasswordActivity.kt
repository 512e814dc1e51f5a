/*
 * Lets a signed-in buyer change the password. The save button trims three fields and checks them
 * in order, stopping at the first failure with a toast; only input that passes every check reaches
 * updatePwd, which sends MD5 hashes of all three with the stored token. On success the saved data
 * is cleared, the login screen starts and the listed activities are finished; on failure the
 * server's message is shown.
 */
package com.fenmerix.buyer.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.guoss.appfactory.utils.Md5util
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.LoginBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Url.ConstantsCode
import kotlinx.android.synthetic.main.activity_change_pwd.*

import kotlin.text.Regex

class ChangePasswordActivity : BaseActivity() {

    override fun initView() {
        title = "修改密码"
        setBackAndLeftTitle("").setOnClickListener(View.OnClickListener {
            finish()
        })

        // Shows the mobile number saved for the buyer.
        findViewById<TextView>(R.id.tv_current_login_account).setText(SharedPreferencesUtil.getBuyerMobile())
        save.setOnClickListener(View.OnClickListener {
            var oldPwd: String = et_old_pwd.getText().toString().trim()
            var newPwd: String = et_new_pwd.getText().toString().trim()
            var newPwdConfirm: String = et_new_pwd_confirm.getText().toString().trim()
            if (TextUtils.isEmpty(oldPwd)) {
                showToast("请输入原始密码")
                return@OnClickListener
            }
            // Runs before the emptiness check, so an empty new password gets this message rather
            // than 请输入新密码.
            if (!isLetterDigit(newPwd)) {
                showToast("请输入最少6位新密码（数字+字母）")
                return@OnClickListener
            }

            if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdConfirm)) {
                showToast("请输入新密码")
                return@OnClickListener
            }
            if (newPwd != newPwdConfirm) {
                showToast("两次密码不一致")
                return@OnClickListener
            }
            updatePwd(oldPwd, newPwd, newPwdConfirm)
        })
    }
    /**
     * 判断字符串是否同时包含数字和字母，且只由6到100位数字和字母组成
     */
    fun isLetterDigit(str: String): Boolean {
        // The loop sets the two flags and the regex then limits length and characters: "abc123"
        // passes, "abcdef" fails for lacking a digit, and "abc12" fails with only five characters.
        var regex = "^[a-zA-Z0-9]{6,100}$";
        var isDigit = false;//定义一个boolean值，用来表示是否包含数字
        var isLetter = false;//定义一个boolean值，用来表示是否包含字母

        for (i in 0 until str.length) {   //循环遍历字符串
            if (Character.isDigit(str[i])) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str[i])) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        val isRight = isDigit && isLetter && Regex(regex).matches(str)
        return isRight;
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_change_pwd
    override fun customDestroy() {}
    override fun initNetData() {}

    /**
     * Hashing happens here, so the request carries MD5 digests and never the typed text.
     */
    private fun updatePwd(oldPass: String, newPass: String, newPassConfirm: String) {
        GetNetCenter().GetNetCenter(this,
            MyApplication.api.UPDATE_PWD(
                SharedPreferencesUtil.getToken(),
                Md5util.GetMD5Code(oldPass),
                Md5util.GetMD5Code(newPass),
                Md5util.GetMD5Code(newPassConfirm)
            ),
            object : Response<ResultsData<LoginBean>>() {
                override fun OK(data: ResultsData<LoginBean>) {
                    Log.e("devlog", data.toString())
                    // Any status other than ConstantsCode.SUCCESS ends here without a toast.
                    if (data.statusCode == ConstantsCode.SUCCESS) {
                        showToast("修改成功")
                        SharedPreferencesUtil.clearData()
                        startActivity(Intent(activity, LoginActivity::class.java))
                        // startActivity only queues the login screen, so this finishes the screens
                        // already held in MyApplication's list.
                        MyApplication.removeAll()
                    }
                }

                override fun Fail(e: Throwable) {
                    Log.e("devlog", e.message.orEmpty())
                    var localizedMessage = e.localizedMessage.orEmpty()
                    // Parses the message as an ErrorBean only when it contains "Code" and not the
                    // SUCCESS code; otherwise the raw message is shown.
                    if (localizedMessage.contains(ConstantsCode.SUCCESS).not() && localizedMessage.contains("Code")) {
                        var errorBean: ErrorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(errorBean.msg)
                    } else {
                        showToast(e.message)
                    }
                }
                override fun complete() {
                }
            })
    }

}
