/*
 * Hosts one SecondFragment inside the container of the activity_record layout, and setView and
 * setClick do nothing. The three ad overrides all read the application instance with the same
 * fixed key to decide whether to show an ad and which placement and scene to use.
 */
package com.garrivo.jiachebaodian.activity

import androidx.fragment.app.FragmentManager
import com.hfd.common.CApplication
import com.hfd.common.base.BaseActivity
import com.garrivo.jiachebaodian.R
import com.garrivo.jiachebaodian.fragment.SecondFragment

class RecordActivity : BaseActivity() {

    override fun isShowAd(): Boolean {
        return CApplication.getInstance().isShowAd("热启动开屏1")
    }

    override fun getPlacementId(): String {
        return CApplication.getInstance().getPlacementId("热启动开屏1")
    }

    override fun getScenarioId(): String {
        return CApplication.getInstance().getSceneId("热启动开屏1")
    }

    override fun setView() {

    }

    override fun setClick() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_record
    }

    /**
     * Uses add rather than replace, so calling setData again would stack another SecondFragment in
     * the container.
     */
    override fun setData() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragment_container, SecondFragment())
        fragmentTransaction.commit()
    }
}
