/*
 * Provides a base Fragment that inflates a data-binding layout and obtains its ViewModel from the
 * subclass's generic type arguments. onCreateView sets binding first. onViewCreated then creates
 * viewModel and calls initData and afterViewCreated in that order, so both hooks may use binding
 * and viewModel. Visibility and resume callbacks are also forwarded to the Sensors analytics
 * helper.
 */
package com.bravotra.baselib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.lang.reflect.ParameterizedType

abstract class BaseMVVMFragment<VDB : ViewDataBinding, VM : ViewModel> : Fragment() {

    /**
     * Both are lateinit: reading viewModel before onViewCreated, or binding before onCreateView,
     * throws.
     */
    lateinit var viewModel: VM
    lateinit var binding: VDB

    abstract fun getLayoutId(): Int

    open fun afterViewCreated() = Unit

    protected abstract fun initData(savedInstanceState: Bundle?)

    //通过反射自动创建viewModel
    private fun createViewModel(): VM {
        // Index 1 is taken to be VM, so this works only when the runtime class directly extends
        // BaseMVVMFragment with concrete type arguments; otherwise the casts fail. The ViewModel
        // is scoped to this fragment, and the factory needs an attached activity for its
        // application.
        val args = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        return (ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(
            args[1] as Class<VM>
        )) as VM
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the fragment's view lifecycle, so LiveData observed by the binding stops
        // updating when this fragment's view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = createViewModel()
        initData(savedInstanceState)
        afterViewCreated()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
