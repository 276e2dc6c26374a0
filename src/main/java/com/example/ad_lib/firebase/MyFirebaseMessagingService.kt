package com.example.ad_lib.firebase

import StringTable.StringDecoder
import ad.control.AdManager
import app.ad.loader.AppLog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.example.ad_lib.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        init {
            // Decoded once at class load; the result is not kept
            StringDecoder.decode("", "")
        }
    }

    override fun onNewToken(token: String) {
        AppLog.log(StringDecoder.decode("", "") + token)
        if (!TextUtils.isEmpty(token)){
            AdManager.callBack?.onFCMTokenCallBack(true, token, null)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLog.log(StringDecoder.decode("", "") + remoteMessage.from)

        if (remoteMessage.data.isNotEmpty()) {
            AppLog.log(
                StringDecoder.decode("", "") + remoteMessage.from
            )

            val work = OneTimeWorkRequestBuilder<MyWorker>().build()

            WorkManager.getInstance(this).beginWith(work).enqueue()
        }

        remoteMessage.notification?.let {
            AppLog.log(
                StringDecoder.decode("", "") + remoteMessage.from
            )

            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)

            AdManager.getPendingIntent()?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    it,
                    PendingIntent.FLAG_IMMUTABLE
                )
                notificationBuilder.setContentIntent(pendingIntent)
            }

            val notificationManager =
                getSystemService(StringDecoder.decode("", "")) as NotificationManager
            val channel =
                NotificationChannel(
                    channelId,
                    StringDecoder.decode("", ""),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

}
