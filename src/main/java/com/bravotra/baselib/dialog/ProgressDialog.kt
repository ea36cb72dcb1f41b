/*
 * A DialogFragment whose setters save the title, message, maximum and progress in fields and push
 * them to the views through updateViews. The setters can be called before showing, because
 * updateViews returns early while there is no view. onViewCreated then applies the stored values
 * once the layout exists.
 */
package com.bravotra.baselib.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bravotra.baselib.R

/**
 * 进度弹窗：标题、说明、进度条和取消按钮；取消时先回调再关闭
 */
class ProgressDialog : DialogFragment() {
    private var titleText: String? = null
    private var messageText: String? = null
    private var maxProgress = 100
    private var currentProgress = 0
    private var onCancelClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the window title, since the layout has its own title view.
        setStyle(STYLE_NO_TITLE, R.style.BaseAlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
        }
        updateViews()
    }

    private fun updateViews() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_title).text = titleText
        root.findViewById<TextView>(R.id.tv_message).text = messageText
        val bar = root.findViewById<ProgressBar>(R.id.progress_bar)
        bar.max = maxProgress
        bar.progress = currentProgress
        // The percentage uses integer maths: 37 of 50 gives 3700 / 50 = 74%. A maximum of 0 or
        // less shows 0% rather than dividing by zero.
        root.findViewById<TextView>(R.id.tv_progress).text =
            "${if (maxProgress > 0) currentProgress * 100 / maxProgress else 0}%"
    }

    fun setTitleText(title: String) {
        titleText = title
        updateViews()
    }

    fun setMessageText(message: String) {
        messageText = message
        updateViews()
    }

    fun setMax(max: Int) {
        maxProgress = max
        updateViews()
    }

    fun setProgress(progress: Int) {
        currentProgress = progress
        updateViews()
    }

    fun getProgress(): Int = currentProgress

    fun setOnCancelClick(action: () -> Unit) {
        onCancelClick = action
    }

    fun showDialog(activity: FragmentActivity) {
        // Adds the fragment under the tag ProgressDialog through the activity's support fragment
        // manager.
        show(activity.supportFragmentManager, "ProgressDialog")
    }
}
