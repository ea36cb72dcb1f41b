/*
 * Shows a dialog with a title, a detail text and one row per permission item, where each row has
 * an icon, a title and a remark taken from resource ids, plus cancel and confirm buttons. The
 * title, detail and confirm action are read only when the view is built, so the setters must be
 * called before the dialog is shown; later calls don't change a dialog that is already open.
 * Confirm closes the dialog first and then runs the action, if one was set. A copy re-created by
 * the framework closes itself in onCreate.
 */
package com.bravotra.baselib.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bravotra.baselib.R
import com.bravotra.baselib.model.PermissionItem

/**
 * 申请权限前的说明弹窗：列出各权限的用途，确认后执行 onConfirm（通常是打开系统设置页）
 */
class PermissionExplainDialog(private val permissionItems: List<PermissionItem> = emptyList()) : DialogFragment() {
    private var titleText: String? = null
    private var detailText: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseAlertDialog)
        // 系统重建页面时权限列表、文字和回调都已丢失，重建出的弹窗直接关闭
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_permission_explain, container, false)
        // A null title or detail leaves that text view empty.
        view.findViewById<TextView>(R.id.tv_title).text = titleText
        view.findViewById<TextView>(R.id.tv_detail).text = detailText
        val list = view.findViewById<LinearLayout>(R.id.ll_permissions)
        for (item in permissionItems) {
            // The list is passed as the parent only to get layout params and is not attached here;
            // addView below attaches the row.
            val row = inflater.inflate(R.layout.item_permission_explain, list, false)
            row.findViewById<ImageView>(R.id.iv_permission_icon).setImageResource(item.iconRes)
            row.findViewById<TextView>(R.id.tv_permission_title).setText(item.titleRes)
            row.findViewById<TextView>(R.id.tv_permission_remark).setText(item.remarkRes)
            list.addView(row)
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_sure).setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        return view
    }

    fun setTitleText(title: String) {
        titleText = title
    }

    fun setDetailText(detail: String) {
        detailText = detail
    }

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun showDialog(activity: FragmentActivity) {
        // Uses the activity's own fragment manager, so the dialog is listed among the activity's
        // fragments.
        show(activity.supportFragmentManager, "PermissionExplainDialog")
    }
}
