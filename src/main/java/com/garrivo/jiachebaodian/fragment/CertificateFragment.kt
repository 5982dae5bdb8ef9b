/*
 * Shows the static fragment_certificate layout with no view model. initVB binds the fragment as
 * the layout's page variable, and initData is empty, so all content comes from the layout itself.
 */
package com.garrivo.jiachebaodian.fragment

import android.os.Bundle
import com.garrivo.jiachebaodian.R
import com.garrivo.jiachebaodian.databinding.FragmentCertificateBinding
import com.garrivo.jiachebaodian.jy.base.BaseFragment
import com.garrivo.jiachebaodian.jy.base.BaseViewModel

class CertificateFragment : BaseFragment<FragmentCertificateBinding, BaseViewModel?>() {
    override fun initVB() {
        mBinding.page = this
    }

    override fun getLayoutIds(): Int {
        return R.layout.fragment_certificate
    }

    override fun getMViewModel(): BaseViewModel? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
