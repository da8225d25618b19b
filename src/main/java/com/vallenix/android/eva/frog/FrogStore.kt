package com.vallenix.android.eva.frog

import com.zensazo.android.common.frog.YtkFrogStore

/**
 * FrogData 添加/保存的地方。也用于把数据提交到服务器
 */
object FrogStore : YtkFrogStore()
