/*
 * Shows the about screen with the app version and four tappable rows. The phone row confirms the
 * number in a dialog and then opens the dialer, but only when CALL_PHONE is already granted;
 * otherwise it asks for that permission. The other rows open the QR code, service and safety
 * description screens.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View

import com.yanzhenjie.permission.AndPermission
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.guoss.appfactory.customize.AlertDialog
import kotlinx.android.synthetic.main.activity_aboutus.*

class AboutUsActivity : BaseActivity(), View.OnClickListener {

    override fun initView() {
        title = "关于我们"
        setBackAndLeftTitle("").setOnClickListener(View.OnClickListener {
            finish()
        })
        // getVerName returns an empty string when the package lookup fails, so the label then
        // shows nothing.
        version.text = getVerName(activity)
        compno.setOnClickListener(this)
        compqrcode.setOnClickListener(this)
        compservice.setOnClickListener(this)
        ll_safety.setOnClickListener(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_aboutus
    override fun customDestroy() {}
    override fun initNetData() {}
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.compno -> {
                if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                    // The number comes from the visible label text, so changing that label changes
                    // what gets dialed.
                    val number = compno.text.toString().trim()
                    // myDialog is lateinit and first assigned here, so it can only be used after
                    // the phone row was tapped with the permission granted.
                    myDialog = AlertDialog(this).builder()
                    myDialog.setGone()
                        .setMsg(number)
                        .setNegativeButton(
                            "取消",
                            R.color.main_color,
                            null)
                        .setPositiveButton(
                            "呼叫",
                            R.color.main_color,
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    val intent = Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + number)
                                    )
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                }
                            }
                        ).show()
                } else {
                    // Only requests the permission; nothing here retries the call, so the user
                    // taps the row again after granting it.
                    AndPermission.with(activity)
                        .permission(Manifest.permission.CALL_PHONE)
                        .requestCode(10000)
                        .send()
                }

            }
            R.id.compqrcode -> {
                startActivity(Intent(this, QrCodeActivity::class.java))
            }
            R.id.compservice -> {
                startActivity(Intent(this, ServiceActivity::class.java))
            }
            R.id.ll_safety -> {
                // The descType extra is passed as the string "3", not as a number.
                startActivity(
                    Intent(activity, SafetyDescActivity::class.java)
                        .putExtra("descType", "3")
                )
            }
        }
    }

    // Looks up versionName for this app's own package through PackageManager; on
    // NameNotFoundException it prints the stack trace and returns "".
    fun getVerName(context: Context): String {
        var verName = ""
        try {
            val packageName = context.packageName
            verName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return verName
    }

    lateinit var myDialog: AlertDialog
}
