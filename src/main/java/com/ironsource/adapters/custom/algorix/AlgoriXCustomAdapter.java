package com.ironsource.adapters.custom.algorix;

import StringTable.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alxad.api.AlxAdSDK;
import com.alxad.api.AlxSdkInitCallback;
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.util.Map;

public class AlgoriXCustomAdapter extends BaseAdapter {


    private static final String TAG = StringDecoder.decode("", "");
    private String unitid = "";
    private String appid = "";
    private String sid = "";
    private String token = "";
    private Boolean isDebug = null;
    private NetworkInitializationListener mNetworkInitializationListener;

    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener networkInitializationListener) {
        Log.d(TAG, StringDecoder.decode("", ""));
        Log.i(TAG, StringDecoder.decode("", ""));
        mNetworkInitializationListener = networkInitializationListener;
        if(parseServer(adData)){
            try {
                Log.i(TAG, StringDecoder.decode("", "") + AlxAdSDK.getNetWorkVersion()+StringDecoder.decode("", "")+StringDecoder.decode("", "")+appid+StringDecoder.decode("", "")+sid);
                if(isDebug != null){
                    AlxAdSDK.setDebug(isDebug);
                }

                AlxAdSDK.init(context, token, sid, appid, new AlxSdkInitCallback() {
                    @Override
                    public void onInit(boolean success, String message) {
                        if(success){
                            mNetworkInitializationListener.onInitSuccess();
                        }else{
                            mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("", ""));
                        }
                    }
                });
            }catch (Exception e){

            }
        }else {
            if(mNetworkInitializationListener != null){
                mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("", ""));
            }
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return AlxAdSDK.getNetWorkVersion();
    }

    @Override
    public String getAdapterVersion() {
        return StringDecoder.decode("", "");
    }

    /**
     * Reads the adapter settings from the server configuration and
     * returns whether all required values are present.
     */
    private boolean parseServer(AdData adData){
        try {
            Map<String, Object> conf = adData.getConfiguration();
            if(conf.containsKey(StringDecoder.decode("", ""))){
                this.appid = (String)conf.get(StringDecoder.decode("", ""));
            }
            if(conf.containsKey(StringDecoder.decode("", ""))){
                this.sid = (String)conf.get(StringDecoder.decode("", ""));
            }
            if(conf.containsKey(StringDecoder.decode("", ""))){
                this.token = (String)conf.get(StringDecoder.decode("", ""));
            }

            if(conf.containsKey(StringDecoder.decode("", ""))){
                this.unitid = (String)conf.get(StringDecoder.decode("", ""));
            }


            if(conf.containsKey(StringDecoder.decode("", ""))){
                Object obj = conf.get(StringDecoder.decode("", ""));
                String mode = null;
                if(obj != null && obj instanceof String){
                    mode = (String) obj;
                }
                Log.e(TAG, StringDecoder.decode("", "") + mode);
                if(mode != null){
                    if (mode.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                        isDebug = true;
                    } else if(mode.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                        isDebug = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(unitid)
                || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(sid)
                || TextUtils.isEmpty(appid)
        ){
            Log.i(TAG, StringDecoder.decode("", ""));
            return false;
        }
        return true;
    }
}
