package ads

import ad.control.AdManager
import app.ad.loader.AppLog
import app.ad.loader.JsonMapper
import app.ad.loader.ThreadUtil
import app.ad.loader.TrackingHelper
import StringTable.StringDecoder

import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.NativeIdList
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.PromotionWeightList
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.SplashIdList

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * 远程配置工具类
 */
object RemoteConfig {
    @JvmField
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()

    @JvmField
    var initialized = false
    @JvmField
    var requestInFlight = false
    @JvmField
    var lastFetchTime = 0L

    @JvmField
    var configJson: String? = null
    @JvmField
    var assetText: String? = null
    @JvmField
    var refreshInterval: Int = 1
    @JvmField
    var logSwitch: Int = 0
    @JvmField
    var ratioList: ArrayList<Int>? = null
    @JvmField
    var priorityList: ArrayList<Int>? = null
    @JvmField
    var idList: ArrayList<Int>? = null
    @JvmField
    var adWeights: ArrayList<Int>? = null
    @JvmField
    var splashIdBeans: ArrayList<SplashIdBean>? = null
    @JvmField
    var nativeIdBeans: ArrayList<NativeIdBean>? = null
    @JvmField
    var promotionBeans: ArrayList<PromotionBean>? = null
    @JvmField
    var failCount = 0.0
    @JvmField
    var cacheValid = false

    fun getConfigJson(): String? = configJson

    fun setConfigJson(value: String?) {
        configJson = value
    }

    fun getRefreshInterval(): Int = refreshInterval

    fun getLogSwitch(): Int = logSwitch

    fun getRatioList(): ArrayList<Int>? {
        if (ratioList == null) {
            parseRatioList(readAssetText())
        }
        return ratioList
    }

    fun getIdList(): ArrayList<Int>? {
        if (idList == null) {
            parseIntArray(readAssetText())
        }
        return idList
    }

    fun getAdWeights(): ArrayList<Int>? = adWeights

    fun getSplashIds(): ArrayList<SplashIdBean>? = splashIdBeans

    fun isCacheValid(): Boolean = cacheValid

    fun isInitialized(): Boolean = initialized

    fun markInitialized() {
        initialized = true
    }

    fun getFailCount(): Double = failCount

    fun setFailCount(value: Double) {
        failCount = value
    }

    fun setCacheValid(value: Boolean) {
        cacheValid = value
    }

    fun setLastFetchTime(value: Long) {
        lastFetchTime = value
    }

    fun endRequest() {
        requestInFlight = false
    }

    fun readAssetText(): String? {
        if (assetText != null) {
            return assetText
        }
        val builder = StringBuilder()
        try {
            val inputStream = AdManager.getApplication().getResources().getAssets()
                .open(StringDecoder.decode(
                    "",
                    ""
                ))
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                builder.append(line)
            }
            bufferedReader.close()
            inputStreamReader.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        assetText = builder.toString()
        return assetText
    }

    fun parsePriorityList(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        try {
            val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                "",
                ""
            ))
            val list = ArrayList<Int>()
            var i = 0
            while (i < jsonArray.length()) {
                list.add(jsonArray.get(i) as Int)
                i++
            }
            priorityList = list
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun parsePriorities(text: String?) {
        parsePriorityList(text)
    }

    fun parseIntArray(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        try {
            val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                "",
                ""
            ))
            val list = ArrayList<Int>()
            var i = 0
            while (i < jsonArray.length()) {
                list.add(jsonArray.get(i) as Int)
                i++
            }
            idList = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkIntArray(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        try {
            val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                "",
                ""
            ))
            val list = ArrayList<Int>()
            var i = 0
            while (i < jsonArray.length()) {
                list.add(jsonArray.get(i) as Int)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun validateIntList(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        try {
            val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                "",
                ""
            ))
            val list = ArrayList<Int>()
            var i = 0
            while (i < jsonArray.length()) {
                list.add(jsonArray.get(i) as Int)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseSplashIds(text: String?) {
        if (text != null && !text.isEmpty()) {
            try {
                val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                    "",
                    ""
                ))
                val list = JsonMapper.fromJson(jsonArray.toString(), SplashIdList::class.java)
                if (list == null || list.isEmpty()) {
                    return
                }
                val beans = ArrayList<SplashIdBean>()
                var i = 0
                while (i < list.size) {
                    if (list[i].size == 2) {
                        beans.add(SplashIdBean(list[i][0].toFloat(), list[i][1]))
                    }
                    i++
                }
                beans.sortWith(SplashSortComparator())
                splashIdBeans = beans
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun parseRatioList(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        try {
            val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                "",
                ""
            ))
            val list = ArrayList<Int>()
            var i = 0
            while (i < jsonArray.length()) {
                list.add(jsonArray.get(i) as Int)
                i++
            }
            ratioList = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseRatios(text: String?) {
        parseRatioList(text)
    }

    fun parseIdList(text: String?) {
        parseIntArray(text)
    }

    fun parsePromotionWeights(text: String?) {
        if (text != null && !text.isEmpty()) {
            try {
                val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                    "",
                    ""
                ))
                val list = JsonMapper.fromJson(jsonArray.toString(), PromotionWeightList::class.java)
                if (list == null || list.isEmpty()) {
                    return
                }
                val beans = ArrayList<PromotionBean>()
                var i = 0
                while (i < list.size) {
                    if (list[i].size == 2) {
                        beans.add(PromotionBean(list[i][0].toDouble(), list[i][1]))
                    }
                    i++
                }
                beans.sortWith(PromotionSortComparator())
                promotionBeans = beans
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun parseSettings(jsonString: String?) {
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                refreshInterval = JSONObject(jsonString).getInt(StringDecoder.decode("", ""))
            } catch (e: Exception) {
                refreshInterval = 1
                e.printStackTrace()
            }
            try {
                logSwitch = JSONObject(jsonString).getInt(StringDecoder.decode("", ""))
            } catch (e: Exception) {
                logSwitch = 0
                e.printStackTrace()
            }
            TrackingHelper.applyLogSetting()
        }
    }

    fun parseAdWeights(text: String?) {
        if (text != null && !text.isEmpty()) {
            try {
                val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                    "",
                    ""
                ))
                val list = ArrayList<Int>()
                var i = 0
                while (i < jsonArray.length()) {
                    list.add(jsonArray.get(i) as Int)
                    i++
                }
                adWeights = list
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun parseNativeIds(text: String?) {
        if (text != null && !text.isEmpty()) {
            try {
                val jsonArray = JSONObject(text).getJSONArray(StringDecoder.decode(
                    "",
                    ""
                ))
                val list = JsonMapper.fromJson(jsonArray.toString(), NativeIdList::class.java)
                if (list == null || list.isEmpty()) {
                    return
                }
                val beans = ArrayList<NativeIdBean>()
                var i = 0
                while (i < list.size) {
                    if (list[i].size == 2) {
                        beans.add(NativeIdBean(list[i][0].toFloat(), list[i][1]))
                    }
                    i++
                }
                beans.sortWith(NativeIdSortComparator())
                nativeIdBeans = beans
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchRemoteConfig() {
        if (requestInFlight) {
            return
        }

        // 30 分钟内不重复拉取
        val now = System.currentTimeMillis()
        if (now - lastFetchTime < 1_800_000L) {
            return
        }

        val requestConfig = AdManager.loadConfig()?.requestConfig
        if (requestConfig == null) {
            return
        }

        val url = StringDecoder.decode(
            "",
            ""
        )

        val queryParams = hashMapOf<String, String>()
        queryParams[StringDecoder.decode("", "")] =
            AdManager.getApplication().packageManager.let { pm ->
                try {
                    pm.getPackageInfo(AdManager.getApplication().packageName, 0).versionName ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        queryParams.put(StringDecoder.decode("", ""), requestConfig.app_name.trim())

        AppLog.log(
            StringDecoder.decode("", "") +
                    AdManager.getApplication().packageManager.let { pm ->
                        try {
                            pm.getPackageInfo(AdManager.getApplication().packageName, 0).versionName ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    } +
                    StringDecoder.decode("", "") +
                    requestConfig.app_name.trim()
        )

        val urlBuilder = StringBuilder()
        urlBuilder.append("$url?")
        if (queryParams.isNotEmpty()) {
            queryParams.forEach { (key, value) ->
                urlBuilder.append(key)
                    .append(StringDecoder.decode("", ""))
                    .append(value)
                    .append(StringDecoder.decode("", ""))
            }
        }

        val finalUrl = urlBuilder.deleteCharAt(urlBuilder.length - 1).toString()
        val request = Request.Builder().url(finalUrl).get().build()

        requestInFlight = true
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLog.log(StringDecoder.decode(
                    "",
                    ""
                ) + e.message)

                setCacheValid(false)

                if (AdManager.getCallBack() == null) {
                    markInitialized()
                } else {
                    AdManager.getCallBack()?.onBMSConfigCallBack(false, readAssetText())
                }

                endRequest()
                setFailCount(getFailCount() + 1.0)
                // 失败后按 2^n 秒退避重试，最多 64 秒
                val retryDelay = TimeUnit.SECONDS.toMillis(Math.pow(2.0, Math.min(6.0, getFailCount())).toLong())
                ThreadUtil.handler.postDelayed({
                    fetchRemoteConfig()
                }, retryDelay)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                endRequest()

                if (response.code == 200) {
                    setLastFetchTime(System.currentTimeMillis())
                    setFailCount(0.0)

                    val responseBody = response.body
                    if (responseBody != null) {
                        val responseString = String(responseBody.bytes())
                        var data: String? = null
                        try {
                            data = JSONObject(responseString).getJSONObject(StringDecoder.decode(
                                "",
                                ""
                            )).toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setConfigJson(data)

                        if (configJson.isNullOrEmpty()) {
                            setCacheValid(false)
                            readAssetText()
                            AppLog.log(StringDecoder.decode(
                                "",
                                ""
                            ))
                        } else {
                            setCacheValid(true)
                            AppLog.log(StringDecoder.decode(
                                "",
                                ""
                            ) + getConfigJson())
                        }

                        parseSettings(getConfigJson())
                        parsePriorities(getConfigJson())
                        parseAdWeights(getConfigJson())
                        parseSplashIds(getConfigJson())

                        ThreadUtil.post(object : Runnable {
                            override fun run() {
                                if (SplashManager.configIncomplete &&
                                    System.currentTimeMillis() - SplashManager.loadStartTime < 3000L) {
                                    AppLog.logWithTag(
                                        AppLog.TAG,
                                        StringDecoder.decode(
                                            "",
                                            ""
                                        )
                                    )
                                    SplashManager.evaluateSplashConfig()
                                } else if (SplashManager.configIncomplete) {
                                    AppLog.logWithTag(
                                        AppLog.TAG,
                                        StringDecoder.decode(
                                            "",
                                            ""
                                        )
                                    )
                                }
                            }
                        })

                        parseNativeIds(getConfigJson())
                        parseRatios(getConfigJson())
                        parseIdList(getConfigJson())
                        parsePromotionWeights(getConfigJson())
                        validateIntList(getConfigJson())
                        checkIntArray(getConfigJson())

                        if (AdManager.getCallBack() == null) {
                            markInitialized()
                        } else {
                            AdManager.getCallBack()?.onBMSConfigCallBack(true, getConfigJson())
                        }
                    }
                } else {
                    response.close()
                    onFailure(call, IOException(response.message))
                }
            }
        })
    }
}
