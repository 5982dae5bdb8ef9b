package com.garrivo.jiachebaodian.jy.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.hfd.common.util.StatusBarUtil

/**
 * Data-bound screen: sets the content view through DataBindingUtil, with this activity as the
 * binding's lifecycle owner so LiveData read by the layout shows, then calls initVB, initData and
 * initEvent in that order.
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel?> : AppCompatActivity() {
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutIds())
        StatusBarUtil.setLightStatusBar(this, stateBarIsLight(), false)
        mBinding.lifecycleOwner = this
        initVB()
        initData(savedInstanceState)
        initEvent()
    }

    abstract fun initVB()

    abstract fun getLayoutIds(): Int

    /**
     * The screen's view model, or null for a screen without one.
     */
    abstract fun getMViewModel(): VM

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initEvent() {
    }

    /**
     * True for dark status bar icons on a light page.
     */
    open fun stateBarIsLight(): Boolean {
        return false
    }
}
