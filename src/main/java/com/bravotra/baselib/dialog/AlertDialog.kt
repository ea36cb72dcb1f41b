/*
 * A styled dialog built from an AlertDialogBuilder. The builder only gathers text and listeners,
 * and the dialog reads them in onCreate when it is first shown. The content area holds at most one
 * of a list, an input box or a message, tested in that order. So items win over input, and input
 * wins over a message. editText is non-null only when the input box was used, and only after
 * onCreate.
 */
package com.bravotra.baselib.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import com.bravotra.baselib.R

/**
 * 通用提示框：标题 tv_title，内容区 fl_content（文字、输入框或列表），按钮 btn_cancel / btn_sure。
 * 由 [AlertDialogBuilder] 创建。
 */
class AlertDialog private constructor(context: Context, private val builder: AlertDialogBuilder) :
    Dialog(context, R.style.BaseAlertDialog) {

    /** 输入框，enableInput 之后才有 */
    var editText: EditText? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = builder.title
        tvTitle.visibility = if (builder.title == null) View.GONE else View.VISIBLE
        val content = findViewById<FrameLayout>(R.id.fl_content)
        val items = builder.items
        when {
            items != null -> content.addView(ListView(context).apply {
                adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
                // A row tap passes the row index to the item listener and then always closes the
                // dialog, whatever the listener did.
                setOnItemClickListener { _, _, position, _ ->
                    builder.itemListener?.onClick(this@AlertDialog, position)
                    dismiss()
                }
            })
            // The input box appears only after enableInput; setInput alone only stores the text
            // and hint.
            builder.inputEnabled -> {
                val input = EditText(context)
                input.setText(builder.inputText)
                input.hint = builder.inputHint
                content.addView(input)
                editText = input
            }
            builder.message != null -> content.addView(
                layoutInflater.inflate(R.layout.dialog_alert_message, content, false).apply {
                    (this as TextView).text = builder.message
                })
        }
        val btnCancel = findViewById<TextView>(R.id.btn_cancel)
        // The cancel button is hidden unless setNegativeButton was called, because only that sets
        // negativeText.
        btnCancel.visibility = if (builder.negativeText == null) View.GONE else View.VISIBLE
        btnCancel.text = builder.negativeText
        btnCancel.setOnClickListener {
            // The elvis covers the whole safe call, so dismiss runs only when there is no
            // listener. onClick returns Unit, which is never null.
            builder.negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE) ?: dismiss()
        }
        val btnSure = findViewById<TextView>(R.id.btn_sure)
        // In a list dialog the sure button is hidden unless a positive listener was given, since a
        // row tap already closes the dialog. Every other dialog always shows it, labelled with the
        // sure string when no text was set.
        btnSure.visibility =
            if (items != null && builder.positiveListener == null) View.GONE else View.VISIBLE
        btnSure.text = builder.positiveText ?: context.getString(R.string.sure)
        btnSure.setOnClickListener {
            builder.positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE) ?: dismiss()
        }
    }

    /**
     * 提示框构建器；按钮监听为空时点击只关闭弹窗，有监听时由监听决定是否关闭
     */
    class AlertDialogBuilder(private val context: Context) {
        /**
         * These fields are internal so that the dialog's onCreate can read them. Each setter
         * returns the builder, so calls can be chained.
         */
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var inputText: String? = null
        internal var inputHint: CharSequence? = null
        internal var inputEnabled = false
        internal var items: Array<String>? = null
        internal var itemListener: DialogInterface.OnClickListener? = null
        internal var negativeText: CharSequence? = null
        internal var negativeListener: DialogInterface.OnClickListener? = null
        internal var positiveText: CharSequence? = null
        internal var positiveListener: DialogInterface.OnClickListener? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = context.getString(title) }

        fun setTitleText(title: String) = apply { this.title = title }

        fun setMessage(@StringRes message: Int) = apply { this.message = context.getString(message) }

        fun setMessage(message: String) = apply { this.message = message }

        fun setInput(text: String, hint: CharSequence) = apply {
            inputText = text
            inputHint = hint
        }

        fun enableInput() = apply { inputEnabled = true }

        fun setItems(items: Array<String>, listener: DialogInterface.OnClickListener) = apply {
            this.items = items
            itemListener = listener
        }

        @JvmOverloads
        fun setNegativeButton(
            @StringRes text: Int = R.string.cancel,
            listener: DialogInterface.OnClickListener? = null
        ) = apply {
            negativeText = context.getString(text)
            negativeListener = listener
        }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply {
                positiveText = context.getString(text)
                positiveListener = listener
            }

        fun setPositiveButton(listener: DialogInterface.OnClickListener?) =
            setPositiveButton(R.string.sure, listener)

        /**
         * The dialog keeps the builder and reads it only in onCreate. So changes made to the
         * builder between create and the first show still take effect.
         */
        fun create() = AlertDialog(context, this)

        fun show(): AlertDialog = create().also { it.show() }
    }
}
