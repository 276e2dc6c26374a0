package app.ad.loader

import StringTable.StringDecoder
import android.app.Application
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

object VibrationHelper {


    fun cancelVibration(application: Application){
        // 获取 Vibrator 实例
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 及以上使用 VibratorManager
            val vibratorManager =
                application.getSystemService( StringDecoder.decode("",
                    "")) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            // 旧版本使用 Vibrator
            application.getSystemService( StringDecoder.decode("", "")) as Vibrator
        }
        try {
            vibrator.cancel()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun vibrate(application: Application,time:Long) {
        // 获取 Vibrator 实例
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 及以上使用 VibratorManager
            val vibratorManager =
                application.getSystemService( StringDecoder.decode("",
                    "")) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            // 旧版本使用 Vibrator
            application.getSystemService( StringDecoder.decode("", "")) as Vibrator
        }

        vibrator.vibrate(time)

    }

    fun vibratePattern(application: Application,pattern: LongArray, repeat: Int){
        // 1. 获取 Vibrator 实例
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 及以上使用 VibratorManager
            val vibratorManager =
                application.getSystemService( StringDecoder.decode("",
                    "")) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            // 旧版本使用 Vibrator
            application.getSystemService( StringDecoder.decode("", "")) as Vibrator
        }
        vibrator.vibrate(pattern, repeat)

    }
}
