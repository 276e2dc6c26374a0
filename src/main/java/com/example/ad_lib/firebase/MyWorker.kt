/*
 * WorkManager worker that writes one debug log line under its own tag and then reports success.
 */
package com.example.ad_lib.firebase

import StringTable.StringDecoder
import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
    }

    override fun doWork(): Result {
        Log.d(TAG, StringDecoder.decode("", ""))
        // Success marks this run as finished, so WorkManager will not retry it.
        return Result.success()
    }
}
