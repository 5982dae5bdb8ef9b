package com.garrivo.jiachebaodian.jy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Data-bound fragment: inflates its layout through DataBindingUtil; once the view exists the
 * binding gets the view's lifecycle owner, then initVB and initData run.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel?> : Fragment() {
    lateinit var mBinding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutIds(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.lifecycleOwner = viewLifecycleOwner
        initVB()
        initData(savedInstanceState)
    }

    abstract fun initVB()

    abstract fun getLayoutIds(): Int

    abstract fun getMViewModel(): VM

    abstract fun initData(savedInstanceState: Bundle?)
}
