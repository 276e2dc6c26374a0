package app.ad.loader

import StringTable.StringDecoder
import android.app.Application
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdIdStore {


    @JvmField
    var advertisingId: String? = null

    fun getAdvertisingId(): String? {
        return advertisingId
    }

    fun loadAdvertisingId(): String? {
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = PreferenceStore.getInstance().preferences.getString(StringDecoder.decode(
                "",
                ""
            ) , null)
        }
        return advertisingId
    }


    fun setAdvertisingId(id: String?) {
        advertisingId = id
    }



    // 异步获取 AdvertisingId
    fun fetchAdvertisingId(application: Application) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            var adInfo: AdvertisingIdClient.Info? = null

            try {
                // 获取广告 ID
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
            } catch (e: IOException) {
                AppLog.log(StringDecoder.decode("", ""))
            } catch (e: GooglePlayServicesNotAvailableException) {
                AppLog.log(StringDecoder.decode("", ""))
            } catch (e: Exception) {
                AppLog.log(StringDecoder.decode("", "") + e)
            }

            adInfo?.let {
                setAdvertisingId(it.id)
                AppLog.log(StringDecoder.decode("", "") + getAdvertisingId() + StringDecoder.decode("", ""))
                // 保存到本地存储
                if (!TextUtils.isEmpty(getAdvertisingId())) {
                    PreferenceStore.getInstance().setString(StringDecoder.decode("", "") , getAdvertisingId())
                }
              TrackingHelper.loginUser()
            }
        }


    }
}
