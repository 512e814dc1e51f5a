/*
 * Holds process-wide state: the application instance set in onCreate, one shared API client, and a
 * list of open activities that screens add and remove so that removeAll can finish them together.
 */
package com.fenmerix.buyer

import android.app.Activity
import android.app.Application

import com.example.netcenter.RetrofitBuilder
import com.fenmerix.guoss.bean.Url.ApiService

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if (null == instance) {
            instance = this
        }
    }

    companion object {
        var instance: MyApplication? = null
        /**
         * Built once when the companion object is first loaded, so every caller shares this
         * client.
         */
        val api: ApiService = RetrofitBuilder.CreateApi()
        // 定义栈集合
        private val stackList = ArrayList<Activity>()

        // 入栈方法
        fun addToStackList(activity: Activity) {
            if (!stackList.contains(activity)) {
                stackList.add(activity)
            }
        }

        // 出栈方法
        fun removeFromStackList(activity: Activity) {
            if (stackList.contains(activity)) {
                stackList.remove(activity)
            }
        }

        // 结束所有Activity
        fun removeAll() {
            for (i in stackList.indices) {
                // 循环结束所有Activity
                if (null != stackList[i]) stackList[i].finish()
            }
            // Cleared only after the loop, so the indices stay valid while each activity is
            // finished.
            stackList.clear()
        }
    }

}
