/*
 * Provides an abstract activity base that sets up a data-binding layout and a ViewModel before
 * subclass setup runs. onCreate inflates the binding from layoutId, creates the ViewModel by
 * reflection from the second generic argument, and then calls setTransparentStatusBar, initView,
 * initData and initListeners in that order. Because of this order, each hook can use both mVDB and
 * mVM. Every resource lookup through the activity is routed through
 * DimensionUtils.adjustResources.
 */
package com.bravotra.baselib.activity

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bravotra.baselib.util.DimensionUtils
import java.lang.reflect.ParameterizedType

/**
 * Activity基类
 */
abstract class BaseMVVMActivity<VDB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    //Layout转换而来的实体，可以通过Binding取得页面上的View
    lateinit var mVDB: VDB

    //该页面关联的ViewModel
    lateinit var mVM: VM

    override fun getResources(): Resources {
        return DimensionUtils.adjustResources(super.getResources())
    }

    /**
     * 页面生命周期方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When layoutId is null, inflateBinding returns null and mVDB is never assigned, so
        // reading it later throws UninitializedPropertyAccessException.
        this.inflateBinding()?.let { binding ->
            this.mVDB = binding
            // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
            // refresh the views.
            this.mVDB.lifecycleOwner = this
        }

        // The ViewModel is created after the binding and before the hooks, so initView and later
        // hooks can rely on both.
        this.mVM = this.createViewModel()

        //透明状态栏
        setTransparentStatusBar()
        //初始化页面View
        initView(savedInstanceState)
        //初始化页面数据
        initData()
        //初始化监听
        initListeners(savedInstanceState)
    }

    /**
     * 设置透明状态栏
     */
    protected open fun setTransparentStatusBar() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The fullscreen layout flag lets content draw under the status bar, and the light
            // status bar flag asks for dark status icons, which takes effect only from API 23.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            window.navigationBarColor = Color.WHITE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19表示4.4
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 创建viewModel所需的Factory
     */
    open fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory(application)
    }

    /**
     * 载入DataBinding的实体并绑定到当前Activity上
     *
     * @return DataBinding实体
     */
    open fun inflateBinding(): VDB? {
        // A null layoutId returns early, so setContentView is never called.
        val layoutId: Int = layoutId ?: return null

        return DataBindingUtil.setContentView(this, layoutId)
    }

    /**
     * 创建本页面所关联的ViewModel
     *
     * @return ViewModel实体
     */
    open fun createViewModel(): VM {
        // 在这里反射获取得到VM
        var cls: Class<*> = javaClass
        // Walks up the class chain to the first parameterized superclass. For a subclass MyWeb of
        // WebActivity, the generic superclass of MyWeb is the plain class WebActivity, so cls
        // becomes WebActivity, whose superclass BaseMVVMActivity<ActivityWebBinding,
        // BaseViewModel> stops the loop.
        while (cls.genericSuperclass !is ParameterizedType && cls.genericSuperclass is Class<*>) {
            cls = cls.genericSuperclass as Class<*>
        }

        // Index 1 is the VM slot, so the nearest parameterized superclass must name a concrete
        // ViewModel class second, or this cast throws.
        val vmClass = (cls.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<ViewModel>

        // Because the provider is scoped to this activity, the same ViewModel instance is returned
        // across configuration changes.
        return androidx.lifecycle.ViewModelProvider(
            this,
            createViewModelFactory()
        ).get(vmClass) as VM
    }

    //--------------------------------------------------------------------------------
    //------------------------------以下方法供子类Override----------------------------
    //--------------------------------------------------------------------------------
    /**
     * 返回本Activity所对应的Layout资源ID
     */
    abstract val layoutId: Int?

    /**
     * 初始化Activity中控件的View
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化Activity中控件的事件监听
     */
    open fun initListeners(savedInstanceState: Bundle?) {}

    /**
     * 页面的数据加载
     */
    open fun initData() {}

    /**
     * 设置统一状态栏颜色
     */
    protected fun setStatusBarColor2(color: String) {
        //清除半透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        window.statusBarColor = Color.parseColor(color)
    }
}
