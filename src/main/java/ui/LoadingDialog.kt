package ui

import android.app.Activity
import android.app.Dialog
import com.example.ad_lib.R

/** The loading dialog shown while an ad or a purchase is on its way. */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.wsdk_loading_dialog)
        setCancelable(false)
    }
}
