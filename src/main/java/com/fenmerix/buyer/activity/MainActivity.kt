/*
 * Hosts the buyer app's four bottom tabs, swapping fragments inside R.id.mainContainer as the
 * RadioGroup changes, and records the checked tab in selectTab so the action button opens history
 * in the matching mode. At start it compares the installed versionName with the server's version
 * record and may offer an update. The update path downloads an APK on a worker thread, reports to
 * a main-thread Handler, then launches the package installer and ends the process. Each onResume
 * re-runs automatic login with a signed code, and a failure that is not an IOException clears
 * stored data and returns to LoginActivity.
 */
package com.fenmerix.buyer.activity

import android.Manifest
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.MyApplication
import com.fenmerix.buyer.R
import com.fenmerix.buyer.base.BaseActivity
import com.fenmerix.buyer.fragment.BuyFragment
import com.fenmerix.buyer.fragment.MineFragment
import com.fenmerix.buyer.fragment.QuotationFragment
import com.fenmerix.buyer.fragment.ResultsFragment
import com.fenmerix.buyer.utils.SharedPreferencesUtil
import com.fenmerix.buyer.utils.UIUtils
import com.fenmerix.guoss.appfactory.customize.UpdateTip
import com.fenmerix.guoss.appfactory.utils.Md5util
import com.fenmerix.guoss.bean.Bean.ErrorBean
import com.fenmerix.guoss.bean.Bean.LoginBean
import com.fenmerix.guoss.bean.Bean.ResultsData
import com.fenmerix.guoss.bean.Bean.VersionBean
import com.fenmerix.guoss.bean.Url.ConstantsCode
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MainActivity : BaseActivity() {

    /**
     * The fragment now on screen; it is null only before the first changeFragment call, and
     * addFragment and showFragment hide it before revealing the next one.
     */
    private var lastFragment: Fragment? = null

    /**
     * Each tag both names the fragment inside the FragmentManager and picks its class in
     * getFragmentByTag, so the two places must use the same strings.
     */
    private val TAG_FRAGMENT_QUOATION = "quoation"  //报价单
    private val TAG_FRAGMENT_RESULTS = "results"   //业务
    private val TAG_FRAGMENT_BUY = "buy"     //采购单
    private val TAG_FRAGMENT_MINE = "mine"     //我的

    /**
     * Holds the title of the checked tab; rightFunctionButton tests only for the quotation title,
     * so every other tab, including business and mine, opens history as the purchase type.
     */
    private var selectTab = "今日报价单"    //使用tab名字做标记

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_main
    }

    /**
     * changeFragment runs before any radio change, so the quotation fragment is added and shown
     * first, matching the title set here; the storage permission request follows.
     */
    override fun initView() {
        setLeftTitle("")
        setTitle("今日报价单")
        setActionBtn_text("历史记录").setOnClickListener(rightFunctionButton)
        findViewById<RadioGroup>(R.id.main_radio).setOnCheckedChangeListener(radioListen)
        changeFragment(TAG_FRAGMENT_QUOATION)
        checkPermission()
    }
    override fun initNetData() {
        // The version strings are compared only for inequality, so any difference, older or newer,
        // counts as an update; isShow equal to 1 is what actually opens the prompt.
        GetNetCenter().GetNetCenter(this, MyApplication.api.VERSION_CHECK_ANDROID(), object : Response<ResultsData<VersionBean>>() {
            override fun OK(data: ResultsData<VersionBean>) {
                val versionBean = data.data
                val versionName = applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
                //如果本地版本与线上版本不一致
                if (versionName != versionBean.number) {
                    //版本更新提示
                    if (1 == versionBean.isShow) {
                        // Only a click on the view with id later counts as postponing; any other
                        // click, or a null view, starts the download. When isForce is 1,
                        // postponing ends the process instead.
                        UpdateTip().getUpdateInfo(activity, versionBean.number, versionBean.upgradeContent, View.OnClickListener { v: View? ->
                            if (null != v && R.id.later == v.id) {
                                if (1 == versionBean.isForce) {
                                    //强制更新--关闭应用
                                    android.os.Process.killProcess(android.os.Process.myPid())
                                    val systemService = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                    systemService.restartPackage(packageName)
                                }
                            } else {
                                //下载apk
                                downloadAPK(activity, versionBean.appUrl, versionBean.number, packageName)
                            }
                        })
                    }
                }
            }

            // A message containing ConstantsCode.SUCCESS is ignored; otherwise one containing
            // "Code" is parsed as ErrorBean JSON and its msg shown, and anything else is only
            // logged. The SUCCESS test runs first, so it wins when both substrings appear.
            override fun Fail(e: Throwable) {
                Log.e("lixl", e.message.orEmpty())
                if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {

                } else if (e.localizedMessage.orEmpty().contains("Code")) {
                    val error = Gson().fromJson(e.message, ErrorBean::class.java)
                    showToast(error.msg)
                } else {

                }
            }

            override fun complete() {

            }
        })
    }
    /**
     * Runs on every return to the foreground, including the first start right after initView, so
     * the stored login is checked each time.
     */
    override fun onResume() {
        super.onResume()
        //自动登录
        checkTokenId()
    }

    /**
     * The request carries code, built as "code" + website node + random code, plus the uppercase
     * MD5 hex of code + "key" + secret key, so the server can recompute the signature from code
     * and the secret it holds.
     */
    private fun checkTokenId() {
        val code = "code" + SharedPreferencesUtil.getWebsiteNode() + UIUtils.getRandomCode()
        val key =
            "key" + SharedPreferencesUtil.getSecretKey()
        val md5key = Md5util.GetMD5Code((code + key))
        val s = md5key.toUpperCase()
        GetNetCenter().AUTOMATIC_LOGIN(MyApplication.api.LOGIN_AUTO2(SharedPreferencesUtil.getToken(), code, s), object : Response<ResultsData<LoginBean>>() {
            override fun OK(data: ResultsData<LoginBean>) {
                //登录成功
                Log.e("lixl", "auto自动登录走了")
            }

            override fun Fail(e: Throwable) {
                //返回登录
                Log.e("lixl", "auto自动登录--失败" + e.message)
                // Uses the same routing as the version-check failure, but every branch shows a
                // toast, including the SUCCESS case.
                if (e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                } else if (e.localizedMessage.orEmpty().contains("Code")) {
                    val error = Gson().fromJson(e.message, ErrorBean::class.java)
                    Toast.makeText(applicationContext, error.msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
                // with no network the login is kept, to be checked again on the next resume
                if (e is IOException) return
                // Stored data is cleared before LoginActivity starts, and finish removes this
                // screen so Back cannot return to it.
                SharedPreferencesUtil.clearData()
                StartActivityByNoIntent(LoginActivity::class.java)
                finish()
            }

            override fun complete() {
            }

        })
    }

    /**
     * Hiding the previous fragment and adding the new one share a single transaction, so both take
     * effect together; commitAllowingStateLoss lets it run even after state is saved, and such a
     * change can be lost if the activity is restored.
     */
    private fun addFragment(frg: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        if (lastFragment != null) {
            transaction.hide(lastFragment!!)
        }
        transaction.add(R.id.mainContainer, frg, tag)
        transaction.commitAllowingStateLoss()
    }

    private fun showFragment(frg: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (lastFragment != null) {
            transaction.hide(lastFragment!!)
        }
        transaction.show(frg)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The tag lookup comes first, so a fragment that already exists, including one restored by the
     * FragmentManager, is reused instead of added twice. For example quotation, then buy, then
     * quotation: the third call finds "quoation" and only shows it. lastFragment is updated on
     * both paths.
     */
    private fun changeFragment(tag: String) {
        var frg = supportFragmentManager.findFragmentByTag(tag)
        if (frg == null) {
            frg = getFragmentByTag(tag)
            addFragment(frg!!, tag)
        } else {
            showFragment(frg)
        }
        lastFragment = frg
    }

    /**
     * Title visibility and the white status bar are reset before each branch, so only branches
     * that differ override them; the business tab hides the title, and the mine tab also hides it
     * and switches the status bar to main_color.
     */
    private var radioListen = RadioGroup.OnCheckedChangeListener { _, i ->
        setShowTitle(true)
        setWindowStatusBarColor(this, R.color.white)
        when (i) {
            R.id.radio_button_one ->
                //报价单
            {
                setTitle("今日报价单")
                changeFragment(TAG_FRAGMENT_QUOATION)
                selectTab = "今日报价单"
            }
            R.id.radio_button_two ->
                //采购单
            {
                setTitle("今日采购单")
                changeFragment(TAG_FRAGMENT_BUY)
                selectTab = "今日采购单"
            }
            R.id.radio_button_three ->
                //业务
            {
                setShowTitle(false)
                changeFragment(TAG_FRAGMENT_RESULTS)
                selectTab = "业务"
            }
            R.id.radio_button_four ->
                //我的
            {
                setShowTitle(false)
                setWindowStatusBarColor(this, R.color.main_color)
                changeFragment(TAG_FRAGMENT_MINE)
                selectTab = "我的"


            }
        }
    }


    /**
     * An empty or unknown tag falls back to QuotationFragment, so the result is never null, which
     * the !! in changeFragment relies on.
     */
    private fun getFragmentByTag(tag: String): Fragment {
        if (TextUtils.isEmpty(tag)) {
            return QuotationFragment()
        } else if (tag == TAG_FRAGMENT_QUOATION) {
            return QuotationFragment()
        } else if (tag == TAG_FRAGMENT_BUY) {
            return BuyFragment()
        } else if (tag == TAG_FRAGMENT_RESULTS) {
            return ResultsFragment()
        } else if (tag == TAG_FRAGMENT_MINE) {
            return MineFragment()
        }

        return (QuotationFragment())
    }
    /**
     * Both permissions are requested together, with request code 200, whenever either one is not
     * yet granted.
     */
    internal fun checkPermission() {
        //检查sdcard权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
        } else {
            //申请SDCard权限
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 200
            )
        }
    }

    /**
     * Passes fromType "typeQuotation" only when the quotation tab is selected; every other tab
     * sends "typeBuy".
     */
    var rightFunctionButton = View.OnClickListener { view->
        var intent: Intent = Intent(this, QuotationHisActivity::class.java)
        if(selectTab.equals("今日报价单")){
            intent.putExtra("fromType", "typeQuotation")
        }else{
            intent.putExtra("fromType", "typeBuy")
        }
        startActivity(intent)
    }
    /**
     * Shows a progress dialog that cannot be cancelled, with a range of 0 to 100, then downloads
     * on a new thread that reports back only through the handler below.
     */
    fun downloadAPK(context: Context, apkUrl: String, version: String, packName: String) {
        //进度条弹出框
        val dialog = ProgressDialog(context)
        dialog.setTitle("新版本下载中")
        dialog.setMessage("正在下载中，请稍等")
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.progress = 0
        dialog.max = 100
        dialog.show()
        // Built on the calling thread, which is the main thread for this click path, so
        // handleMessage can touch the dialog. The what codes mean: 0 is progress in arg1, 1 is
        // failure (ends the process), 2 is that the file could not be created, and 3 is done, with
        // the file name in obj.
        val handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> dialog.progress = msg.arg1
                    1 -> {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            showToast("下载失败")
                        }
                        //下载失败--关闭应用
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                    2 -> {
                        dialog.dismiss()
                        showToast("请检查存储设置")
                    }
                    3 -> {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        //下载完成
                        val uri =
                            Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), msg.obj as String))
                        installApk(context, uri, msg.obj as String, packName)
                    }
                }
            }
        }
        Thread(Runnable {
            var file: File? = null
            // The file is set only when external storage is mounted; otherwise it stays null, the
            // later branch throws, and the catch reports it as a failure (what 1).
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val apkFilePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/guoss_buyer" + version + ".apk"
                file = File(apkFilePath)
                if (!file.exists()) {
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        handler.sendEmptyMessage(2)
                        return@Runnable
                    }
                }
            }
            try {
                val url = URL(apkUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connect()
                // contentLength is -1 when the server sends no length, and the percentage guard
                // below then reports 0.
                val length = conn.contentLength.toLong()
                if (file != null) {
                    val fos = FileOutputStream(file)
                    var count = 0
                    val input = conn.inputStream
                    val buffer = ByteArray(1024)
                    var numRead = 0
                    while (input.read(buffer).also { numRead = it } != -1) {
                        count += numRead
                        fos.write(buffer, 0, numRead)
                        fos.flush()
                        val message = handler.obtainMessage()
                        message.what = 0
                        // Multiplying by 100L keeps the arithmetic in Long, so a large count
                        // cannot overflow Int. For example 512000 of 1024000 bytes gives 51200000
                        // / 1024000 = 50.
                        message.arg1 = if (length > 0) (count * 100L / length).toInt() else 0
                        Log.e("lixl---进度条数：", "" + message.arg1)
                        // Every progress message and the final what 3 message use the same
                        // one-second delay, so the completion is delivered after all the progress
                        // updates that were queued before it.
                        handler.sendMessageDelayed(message, 1000L)
                    }
                    fos.close()
                    input.close()
                    val message = handler.obtainMessage()
                    message.what = 3
                    message.obj = file.name
                    handler.sendMessageDelayed(message, 1000L)
                } else {
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                // Any exception, including the NullPointerException thrown when there is no file,
                // ends in what 1.
                handler.sendEmptyMessage(1)
            }
        }).start()
    }

    private fun installApk(context: Context, apkUri: Uri, fileName: String, packName: String) {
        // From API 24 the installer receives a content URI from FileProvider instead of a file
        // URI; the authority packageName + ".Fileprovider" must match the app's provider
        // declaration, and the read grant lets the installer open the file.
        if (Build.VERSION.SDK_INT >= 24) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
            val contentUri = FileProvider.getUriForFile(
                activity,
                packageName + ".Fileprovider", file
            )
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            startActivity(intent)
        } else {
            // Below API 24 the file URI built in handleMessage is passed directly.
            val intent2 = Intent(Intent.ACTION_VIEW)
            intent2.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent2)
        }

        //安装后--强制关闭应用
        android.os.Process.killProcess(android.os.Process.myPid())
        val systemService = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        systemService.restartPackage(packageName)
    }

    override fun customDestroy() {
    }


}
