/*
 * Helpers on PackageManager for the app's own package: one switches a manifest component on or
 * off, and the other reads a string from the application's manifest meta-data.
 */
@file:JvmName("PackageUtilsKt")

package com.vallenix.android.solar.pushinterface

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * 设置四大组件开启关闭
 *
 * @param context        Context
 * @param componentClass 当前组件
 * @param enabled        开启和关闭
 */
fun setComponentState(context: Context, componentClass: Class<*>, enabled: Boolean) {
    val pkgm = context.applicationContext.packageManager
    // The component is named from this app's package and the class's full name, and DONT_KILL_APP
    // keeps the running process alive after the change.
    pkgm.setComponentEnabledSetting(
        ComponentName(context.packageName, componentClass.name),
        if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )
}


/**
 * 获取 meta 标签数据
 */
fun getMetaData(context: Context, key: String): String? {
    val appInfo: ApplicationInfo?
    try {
        appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // A failed lookup returns an empty string, while missing meta-data or a missing key
        // returns null, so callers must handle both.
        return ""
    }

    return appInfo?.metaData?.getString(key)
}
