/*
 * Shows a static about page: the activity_about layout with a light status bar, no view model, and
 * no data loading or event handling.
 */
package com.garrivo.jiachebaodian.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garrivo.jiachebaodian.R
import com.garrivo.jiachebaodian.databinding.ActivityAboutBinding
import com.garrivo.jiachebaodian.jy.base.BaseActivity
import com.garrivo.jiachebaodian.jy.base.BaseViewModel

/**
 * The layout's page variable receives this activity, so layout expressions can read public members
 * such as versionDes.
 */
class AboutActivity : BaseActivity<ActivityAboutBinding, BaseViewModel?>() {
    /**
     * Nothing in this class updates the value after construction.
     */
    val versionDes = MutableLiveData("版本号: V2.0 沪ICP备19031473号-18A")
    override fun initVB() {
        mBinding.page = this
    }

    override fun getLayoutIds(): Int {
        return R.layout.activity_about
    }

    /**
     * The view model type parameter is nullable, so returning null means this page has none.
     */
    override fun getMViewModel(): BaseViewModel? {
        return null
    }

    override fun stateBarIsLight(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {

    }
}
