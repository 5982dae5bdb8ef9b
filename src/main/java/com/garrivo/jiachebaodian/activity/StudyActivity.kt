/*
 * Shows one of two memory-aid images with a matching title, picked by the StudyActivityType extra
 * of the launching intent. initVB binds the activity as the layout's page variable so the layout
 * can reach the title through getTitle_2. initData then sets both the title and the image. No view
 * model is used.
 */
package com.garrivo.jiachebaodian.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garrivo.jiachebaodian.R
import com.garrivo.jiachebaodian.databinding.ActivityStudyBinding
import com.garrivo.jiachebaodian.jy.base.BaseActivity
import com.garrivo.jiachebaodian.jy.base.BaseViewModel

class StudyActivity : BaseActivity<ActivityStudyBinding, BaseViewModel?>() {
    /**
     * Starts empty and gets its text in initData.
     */
    private val title = MutableLiveData("")
    override fun initVB() {
        mBinding.page = this
    }

    fun getTitle_2(): MutableLiveData<String> {
        return title
    }

    override fun getLayoutIds(): Int {
        return R.layout.activity_study
    }

    override fun getMViewModel(): BaseViewModel? {
        return null
    }

    override fun stateBarIsLight(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only a value of 1 selects the letter image. A missing extra yields the -1 default and,
        // like any other value, takes the picture branch.
        if (intent.getIntExtra("StudyActivityType", -1) == 1) {
            title.value = "字母速记口诀"
            mBinding.iv.setImageResource(R.mipmap.study_letter)
        } else {
            title.value = "图标速记口诀"
            mBinding.iv.setImageResource(R.mipmap.study_pic)
        }
    }

    override fun initEvent() {

    }
}
