package app.ad.loader

import StringTable.StringDecoder
import ad.control.AdManager
import ads.RemoteConfig
import android.util.Log

object AppLog {
    val TAG: String =StringDecoder.decode(
        "",
        ""
    )
    fun log(msg:String?){
        logWithTag(TAG, msg)
    }
    fun logWithTag(tag:String,msg: String?) {
        // 非调试模式下仅在远程开关为 1 时输出日志
        if (!AdManager.isDebug() && RemoteConfig.getLogSwitch() != 1) {
            return
        }
        msg?.let { Log.d(tag,it,null) }
    }

}
