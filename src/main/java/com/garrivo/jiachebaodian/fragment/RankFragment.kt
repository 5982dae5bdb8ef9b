/*
 * Loads the team member ranking whenever the fragment turns visible to the user and shows it as
 * three fixed top slots plus a scrolling list. setUserVisibleHint calls getMemberList, which sends
 * this app's package name to the member list endpoint. The callback converts the reply into
 * MemberInfo objects, fills the top three views and passes the rest to initRv. A RankDialog also
 * appears on each visible switch while the isFirstRank preference reads true.
 */
package com.garrivo.jiachebaodian.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.hfd.common.net.ConvertUtil
import com.hfd.common.net.GenericsCallback
import com.hfd.common.net.HttpBuiler
import com.hfd.common.net.JsonGenericsSerializator
import com.hfd.common.util.PackageUtils
import com.hfd.common.util.SPUtils
import com.hfd.common.util.ToastUtil
import com.garrivo.jiachebaodian.R
import com.garrivo.jiachebaodian.adapter.RankAdapter
import com.garrivo.jiachebaodian.databinding.FragmentRankBinding
import com.garrivo.jiachebaodian.dialog.RankDialog
import com.garrivo.jiachebaodian.jy.base.BaseFragment
import com.garrivo.jiachebaodian.jy.base.BaseViewModel
import com.garrivo.jiachebaodian.model.MemberInfo
import com.garrivo.jiachebaodian.model.MemberInfoResult
import okhttp3.Call

class RankFragment : BaseFragment<FragmentRankBinding, BaseViewModel?>() {
    /**
     * Points to the adapter currently installed on the RecyclerView. It is replaced on every
     * successful load.
     */
    private var adapter: RankAdapter? = null
    override fun initVB() {
        mBinding.page = this
    }

    override fun getLayoutIds(): Int {
        return R.layout.fragment_rank
    }

    override fun getMViewModel(): BaseViewModel? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    // 获取成员列表
    private fun getMemberList() {
        // The package name from PackageUtils is the only request parameter.
        val params = HashMap<String, Any>()
        val packageName = PackageUtils.getPackageName(requireContext())
        params["packageName"] = packageName
        HttpBuiler.getBuilder("http://api.example/yg-api/base/team/memberList", params).build()
            .execute(object : GenericsCallback<MemberInfoResult>(JsonGenericsSerializator()) {
                // On failure the exception message is shown as a short toast and no view changes,
                // so any ranks shown earlier stay on screen.
                override fun onError(call: Call, e: Exception, id: Int) {
                    LogUtils.e("1111111  3332")
                    ToastUtil.showShortToast(e.message)
                }

                override fun onResponse(response: MemberInfoResult?, id: Int) {
                    LogUtils.json("222222  3332$response")
                    // A null response, or a reply that comes after the page was detached, returns
                    // without touching any view.
                    if (response == null || !isAdded) return
                    // List position decides rank: index 0 is treated as first place, which is why
                    // it alone gets the congratulation text.
                    val memberInfo = ConvertUtil<List<MemberInfo>>(requireContext()).convert(response)

                    // The first three members fill the three fixed top slots, and everyone from
                    // index 3 on goes into the list. For example, 5 members give slots 1 to 3 plus
                    // a list of 2, and 3 or fewer give an empty list.
                    mBinding.apply {
                        if (memberInfo.isNotEmpty()) {
                            tvName1.text = memberInfo[0].nickName
                            tvScore1.text = memberInfo[0].memberGrade.toString()
                            cong.text = "恭喜" + memberInfo[0].nickName + "荣登榜首"
                        }
                        if (memberInfo.size > 1) {
                            tvName2.text = memberInfo[1].nickName
                            tvScore2.text = memberInfo[1].memberGrade.toString()
                        }
                        if (memberInfo.size > 2) {
                            tvName3.text = memberInfo[2].nickName
                            tvScore3.text = memberInfo[2].memberGrade.toString()
                        }
                        // drop(3) does not throw on short lists, so initRv always runs, and an
                        // empty remainder replaces any earlier rows with an empty list.
                        initRv(memberInfo.drop(3))
                    }
                }
            })
    }

    /**
     * Takes nullable data and hands it straight to RankAdapter. Each call installs a new adapter
     * and layout manager instead of updating the existing ones.
     */
    fun initRv(data: List<MemberInfo?>?) {
        mBinding.rv.run {
            // Inside run the receiver is the RecyclerView, so the label is needed to assign the
            // fragment's field rather than the view's own adapter property.
            this@RankFragment.adapter = RankAdapter(data)
            this.adapter = this@RankFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Every switch to visible fetches the list again, so returning to this page reloads the
     * ranking.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getMemberList()
            // The preference is only read here and defaults to true when unset, so the dialog
            // reappears on each visible switch until other code stores false.
            if (SPUtils.getParam("isFirstRank", true) as Boolean) {
                RankDialog(requireContext()).show()
            }
        }
    }
}
