package com.vallenix.android.eva.mission.fragment

/**
 * 上传信息
 */
class UploadInfo(val localPath: String?, val trigger: String?)
