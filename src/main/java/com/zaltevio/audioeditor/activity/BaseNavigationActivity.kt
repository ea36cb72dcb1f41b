/*
 * Sets up any toolbar given to setSupportActionBar: it shows the up arrow, hides the built-in
 * title and sends a click on the arrow to onBackPressed. Whenever the activity title changes, the
 * text is copied into a tv_title view if the layout has one. binding and viewModel expose the base
 * class's mVDB and mVM.
 */
package com.zaltevio.audioeditor.activity

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.bravotra.baselib.activity.BaseMVVMActivity
import com.zaltevio.audioeditor.R

/**
 * Screen with a toolbar whose back arrow closes it and whose centred tv_title shows the title.
 */
abstract class BaseNavigationActivity<VDB : ViewDataBinding, VM : ViewModel> : BaseMVVMActivity<VDB, VM>() {

    val binding: VDB
        get() = mVDB

    val viewModel: VM
        get() = mVM

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The lookup is nullable, so a layout without tv_title just skips the copy.
        findViewById<TextView?>(R.id.tv_title)?.text = title
    }
}
