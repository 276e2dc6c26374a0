package app.ad.loader

import ad.control.AdManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

object ToastHelper {
    fun showToast(message:String){
        val toast = Toast.makeText(AdManager.getApplication(), message, Toast.LENGTH_LONG)
        val view: View = LayoutInflater.from(AdManager.getApplication())
            .inflate(com.example.ad_lib.R.layout.wsdk_layout_toast_custom, null)
        // 设置自定义布局中的文本
        val textView: TextView = view.findViewById(com.example.ad_lib.R.id.tv_toast)
        textView.text = message
        // 设置自定义布局
        toast.view = view
        // 设置Toast的显示位置为居中
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
