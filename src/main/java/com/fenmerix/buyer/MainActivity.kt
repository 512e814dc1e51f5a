/*
 * Hosts the app's four bottom-tab screens in one container and runs two background checks: a
 * version check started from initNetData that can offer or force an update, and an automatic
 * re-login on every resume that sends the user to login when the server rejects the stored token.
 * Tab changes go from the radio listener into changeFragment, which reuses a fragment already in
 * the manager or builds and adds one, then records it in lastFragment so the next switch can hide
 * it. The update path runs from the version callback into downloadAPK: a worker thread streams the
 * file into the public Downloads folder and posts status codes to a main-thread Handler, which
 * hands the file to installApk and ends the process. selectTab is shared by the radio listener and
 * the history button, and decides which history query the next screen uses.
 */
package com.fenmerix.buyer

import android.Manifest
import android.app.Activity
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
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import com.example.netcenter.Event.Response
import com.google.gson.Gson
import com.fenmerix.buyer.activity.LoginActivity
import com.fenmerix.buyer.activity.QuotationHisActivity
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

/*
 *
 *  功能描述：首页
 *
 */

class MainActivity : BaseActivity() {

    /**
     * Starts null, so the first switch hides nothing; after that, addFragment and showFragment
     * hide it before the next tab appears, so only one tab is visible at a time.
     */
    private var lastFragment: Fragment? = null//上一次显示过的fragment

    /**
     * These tags are used both to find an existing fragment in the manager and to choose which new
     * fragment to build, so each tab is created once and afterwards only hidden or shown.
     */
    private val TAG_FRAGMENT_QUOATION = "quoation"
    private val TAG_FRAGMENT_RESULTS = "results"
    private val TAG_FRAGMENT_BUY = "buy"
    private val TAG_FRAGMENT_MINE = "mine"

    //当前标题
    private var selectTab = "今日报价单"

    override fun initView() {
        setLeftTitle("")
        setTitle("今日报价单")
        // The listener reads selectTab when it is clicked, not when it is set here, so it follows
        // whichever tab is active.
        setActionBtn_text("历史记录").setOnClickListener(rightFunctionButton)
        findViewById<RadioGroup>(R.id.main_radio).setOnCheckedChangeListener(radioListen)
        // Must run before any tab switch, because it sets the first lastFragment that later
        // switches hide.
        changeFragment(TAG_FRAGMENT_QUOATION)//默认显示的是首页
        checkPermission()

    }

    override fun customDestroy() {

    }

    override fun initNetData() {
        GetNetCenter().GetNetCenter(this@MainActivity, MyApplication.api.VERSION_CHECK_ANDROID(), object : Response<ResultsData<VersionBean>>() {
            override fun OK(data: ResultsData<VersionBean>) {
                val bean = data.data as VersionBean
                val packageInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
                val versionName = packageInfo.versionName
                //isFource:1 强制升级  isFource其它非强制升级  isShow:1需要升级  isShow其它以外等不处理
                if (versionName != bean.number && bean.isShow == 1) {
                    // Any click other than the later button starts the download with the server's
                    // URL and version number.
                    UpdateTip().getUpdateInfo(activity, bean.number, bean.upgradeContent, View.OnClickListener { v ->
                        when (v?.id) {
                            R.id.later//暂不更新
                            -> {
                                // On a forced update, choosing later ends the process so the old
                                // version cannot keep running; on an optional one nothing else is
                                // done here.
                                if (bean.isForce == 1) {//强制更新
                                    android.os.Process.killProcess(android.os.Process.myPid())
                                    (getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager).restartPackage(packageName)
                                }
                            }
                            else //立即更新
                            -> downloadAPK(activity, bean.appUrl, bean.number, packageName)
                        }
                    })
                }

            }

            override fun Fail(e: Throwable) {
                Log.e("appdbg", e.message.orEmpty())
                // Only failures whose text lacks ConstantsCode.SUCCESS but contains "Code" are
                // parsed as a JSON ErrorBean and shown; all others are only logged.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val errorBean = Gson().fromJson(e.message, ErrorBean::class.java)
                        showToast(errorBean.msg)
                    }
                }
            }

            override fun complete() {
            }

        })

    }


    //底部导航切换
    private var radioListen: RadioGroup.OnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        setShowTitle(true)
        // Every switch first resets the title bar to visible and the status bar to white; the
        // business and mine tabs then hide the title and mine recolors the bar, so these resets
        // must come before the when.
        setWindowStatusBarColor(this@MainActivity, R.color.white)
        when (checkedId) {
            R.id.radio_button_one//首页
            -> {
                setTitle("今日报价单")
                changeFragment(TAG_FRAGMENT_QUOATION)
                selectTab = "今日报价单"
            }
            R.id.radio_button_two//采购单
            -> {
                setTitle("今日采购单")
                changeFragment(TAG_FRAGMENT_BUY)
                selectTab = "今日采购单"
            }
            R.id.radio_button_three//业务
            -> {
                // The title text is left unchanged here because the bar is hidden; selectTab still
                // changes, which the history button relies on.
                setShowTitle(false)
                changeFragment(TAG_FRAGMENT_RESULTS)
                selectTab = "业务"
            }
            R.id.radio_button_four//个人中心
            -> {
                setShowTitle(false)
                setWindowStatusBarColor(this@MainActivity, R.color.main_color)
                changeFragment(TAG_FRAGMENT_MINE)
                selectTab = "我的"
            }
        }
    }


    //右边的功能按钮
    var rightFunctionButton: View.OnClickListener = View.OnClickListener {
        // Only the quotation tab sends typeQuotation; every other tab, business and mine included,
        // sends typeBuy.
        val intent = Intent(this@MainActivity, QuotationHisActivity::class.java)
        //今日报价单列表跳转过去的历史记录查询接口不一样，所以用参数fromType区分一下
        if (selectTab == "今日报价单") {
            intent.putExtra("fromType", "typeQuotation")
        } else {
            intent.putExtra("fromType", "typeBuy")
        }
        startActivity(intent)
    }

    override fun onResume() {
        // Runs on every resume, the first one after initView included, so coming back from any
        // other screen checks the token again.
        super.onResume()
        //自动登陆接口
        checkTokenId()
    }

    /**
     * 自动登陆请求接口
     */
    private fun checkTokenId() {
        // For example, node N1 and random code R give code "codeN1R" and a signature of
        // MD5("codeN1RkeyS") in upper case, where S is the stored secret key; both are sent with
        // the token.
        val code = "code" + SharedPreferencesUtil.getWebsiteNode() + UIUtils.getRandomCode()
        var md5 = Md5util.GetMD5Code(code + "key" + SharedPreferencesUtil.getSecretKey())
        md5 = md5.toUpperCase()
        GetNetCenter().AUTOMATIC_LOGIN(MyApplication.api.LOGIN_AUTO2(SharedPreferencesUtil.getToken(), code, md5), object : Response<ResultsData<LoginBean>>() {
            override fun complete() {
            }

            override fun Fail(e: Throwable) {
                Log.e("appdbg", "auto自动登录--失败" + e.message)
                // Every failure shows a toast: the parsed ErrorBean msg when the text lacks
                // SUCCESS but contains "Code", otherwise the raw message.
                if (!e.localizedMessage.orEmpty().contains(ConstantsCode.SUCCESS)) {
                    if (e.localizedMessage.orEmpty().contains("Code")) {
                        val error = Gson().fromJson(e.message, ErrorBean::class.java)
                        Toast.makeText(applicationContext, error.msg, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
                // with no network the login is kept, to be checked again on the next resume
                if (e is IOException) return
                // Any other failure clears the stored data and opens login, and finish removes
                // this screen so back does not return to it.
                SharedPreferencesUtil.clearData()
                StartActivityByNoIntent(LoginActivity::class.java)
                finish()
            }

            // Success only logs; the stored token is not changed here.
            override fun OK(data: ResultsData<LoginBean>?) {
                Log.e("appdbg", "auto自动登录走了")

            }

        })
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_main
    }

    /**
     * 初始化fragment
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The previous tab is hidden in the same transaction as the add, so the new tab appears
        // alone; commitAllowingStateLoss lets the switch go through even after state is saved,
        // though the change may then be lost if the activity is restored.
        if (lastFragment != null) {
            ft.hide(lastFragment!!)
        }
        ft.add(R.id.mainContainer, fragment, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * 显示某个界面
     */
    private fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (lastFragment != null) {
            ft.hide(lastFragment!!)
        }
        ft.show(fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * 切换界面
     */
    private fun changeFragment(tag: String) {
        // Looking up by tag first keeps each tab's state across switches; a new fragment is built
        // only when the manager has none, and lastFragment is updated in both branches.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = getFragmentByTag(tag)
            addFragment(fragment, tag)
        } else {
            showFragment(fragment)
        }
        lastFragment = fragment
    }

    /**
     * 根据选中按钮状态标签获取被选中显示什么样的fragment
     */
    private fun getFragmentByTag(tag: String): Fragment {
        // Empty and unknown tags both fall back to QuotationFragment, so a non-null fragment is
        // always returned.
        if (TextUtils.isEmpty(tag)) {
            return QuotationFragment()
        }
        if (tag == TAG_FRAGMENT_QUOATION) {
            return QuotationFragment()
        }
        if (tag == TAG_FRAGMENT_BUY) {
            return BuyFragment()
        }
        if (tag == TAG_FRAGMENT_RESULTS) {
            return ResultsFragment()
        }
        return if (tag == TAG_FRAGMENT_MINE) {
            MineFragment()
        } else QuotationFragment()

    }

    /** 获取读写sdk的卡的权限 */
    internal fun checkPermission() {
        // Both storage permissions are requested together, with request code 200, if either one is
        // denied; the result is not handled in this class.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * 下载最新的apk
     * @param apkUrl 下载地址
     */
    fun downloadAPK(context: Context, apkUrl: String, version: String, packName: String) {
        // The dialog cannot be cancelled and runs from 0 to 100, matching the percentage the
        // worker thread computes.
        val progressDialog = ProgressDialog(context)
        progressDialog.setTitle("新版本下载中")
        progressDialog.setMessage("正在下载中，请稍等")
        progressDialog.setCancelable(false)//设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.progress = 0//当前的一个进度
        progressDialog.max = 100//总过要下载的进度
        progressDialog.show()

        // Created on the calling main thread, so handleMessage runs there; the worker only posts
        // what values: 0 for progress in arg1, 1 for download failure, 2 for file creation
        // failure, 3 for done with the file name in obj.
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0//下载进度
                    -> progressDialog.progress = msg.arg1
                    1//下载失败
                    -> {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                            showToast("下载失败")
                        }
                        // A download failure ends the process whether or not the dialog was
                        // showing.
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                    2//内存卡写入失败
                    -> {
                        // A storage failure only closes the dialog and leaves the app running.
                        progressDialog.dismiss()
                        showToast("请检查存储设置")
                    }
                    3//安装
                    -> {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        //版本在7.0以上是不能直接通过uri访问的
                        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), msg.obj as String)
                        // The name from obj is resolved against Downloads again; this file Uri is
                        // used by installApk only below Android N.
                        val apkUri = Uri.fromFile(file)
                        installApk(context, apkUri, msg.obj as String, packName)
                    }
                }
            }
        }

        //开启新的线程用于下载并写到sdk卡上
        Thread(Runnable {
            var file: File? = null
            // If storage is not mounted, file stays null, so file!! throws inside the try below
            // and is reported as download failure (1).
            val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED   //判断sd卡是否存在
            if (sdCardExist) {
                // For example, version 2.1 gives Downloads/guoss_buyer2.1.apk; an existing file is
                // reused, and FileOutputStream truncates it before writing.
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/guoss_buyer" + version + ".apk"
                file = File(path)
                if (!file.exists()) {
                    try {
                        file.createNewFile()    //创建文件
                    } catch (e: IOException) {      //可能存在的没有读写权限的异常
                        handler.sendEmptyMessage(2)
                        return@Runnable
                    }

                }
            }
            try {
                val url = URL(apkUrl)          //进行地址解析
                val httpConnection = url.openConnection() as HttpURLConnection      //打开连接

                httpConnection.requestMethod = "GET"
                httpConnection.connect()                                              //开始连接
                // HttpURLConnection gives -1 when the server sends no length; the progress step
                // then keeps the bar at 0.
                val contentLength = httpConnection.contentLength.toLong()                                        //获取文件的总长度

                var size = 0
                var totalLength = 0  //当前已下载的进度
                val fileOutputStream = FileOutputStream(file!!)
                val inputStream = httpConnection.inputStream
                val bytes = ByteArray(1024)         //从服务器拿到的字节
                //读入输入流中
                while ({ size = inputStream.read(bytes); size }() != -1) {
                    totalLength += size
                    fileOutputStream.write(bytes, 0, size)      //将字节逐个写入输出流中
                    fileOutputStream.flush()                     //刷新缓存区
                    val message = handler.obtainMessage()
                    message.what = 0
                    // For example, 51200 of 204800 bytes gives 25; the long multiply keeps
                    // totalLength * 100 from overflowing Int on large files.
                    message.arg1 = if (contentLength > 0) (totalLength * 100L / contentLength).toInt() else 0  //更改下载的进度条
                    Log.e("appdbg---进度条数：", message.arg1.toString() + "")
                    // Each progress message is delayed by one second; the done message below has
                    // the same delay and is sent later, so it arrives after all pending progress
                    // updates.
                    handler.sendMessageDelayed(message, 1000)
                }
                fileOutputStream.close()//关闭流
                inputStream.close()

                val message = handler.obtainMessage()
                message.what = 3
                message.obj = file.name
                handler.sendMessageDelayed(message, 1000)
            } catch (e: Exception) {           //可能存在的异常：从服务器获取到的字节进行写入异常
                // Any exception while connecting, reading or writing sends 1, which ends the
                // process.
                handler.sendEmptyMessage(1)
            }
        }).start()
    }


    //安装下载好的apk
    private fun installApk(context: Context, apkUri: Uri, obj: String, packName: String) {
        var intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), obj)
            // getUriForFile throws unless a provider with exactly this authority, packageName plus
            // ".Fileprovider", is declared and covers the Downloads path.
            val contentUri = FileProvider.getUriForFile(activity, packageName + ".Fileprovider", file)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            startActivity(intent)
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            // Below N, the plain file Uri from the handler is passed directly.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        //退出整个应用
        android.os.Process.killProcess(android.os.Process.myPid())
        (getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager).restartPackage(packageName)
    }


}
