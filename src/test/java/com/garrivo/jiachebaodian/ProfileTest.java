/*
 * Robolectric tests of the profile side: the team picker reached from the study page, the
 * MineFragment rows and the pages they start, the feedback form, the about page, and the QQ and
 * WeChat logins. Each started activity is captured with TestSupport.nextStarted and built by hand
 * from that Intent. Shared state is checked through SPUtils preferences and through the rule's
 * recorded server requests. wechatAuth builds the Intent that WeChat would deliver, so
 * WXEntryActivity can be driven without the WeChat app.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.jiachebaodian.activity.AboutActivity;
import com.garrivo.jiachebaodian.activity.FeedbackActivity;
import com.garrivo.jiachebaodian.activity.LoginActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.TeamActivity;
import com.garrivo.jiachebaodian.fragment.MineFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.wxapi.WXEntryActivity;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.util.SPUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Team picker, profile tab, feedback, about and login (jobs 16 to 20). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Returns the first fragment of the given class in the main manager and fails the test
        // when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pick(TeamActivity team, int position) {
        RecyclerView rv = team.findViewById(R.id.rv);
        // The list is measured and laid out by hand at a fixed size, so rows up to the picked
        // position exist as view holders before the click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test

    public void teamJoinRefreshesBothBannersAndSkipSavesNothing() {
        MainActivity main = TestSupport.downloadBank();
        View study = fragment(main, ThirdFragment.class).getView();
        View mine = fragment(main, MineFragment.class).getView();
        study.findViewById(R.id.ll_team).performClick();
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(TeamActivity.class.getName(), intent.getComponent().getClassName());
        // With the default set to true, this passes only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("isSkip", true));

        TeamActivity skip = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        // Picking a team and then skipping must finish the page without saving any team.
        pick(skip, 4);
        skip.findViewById(R.id.tv_skip).performClick();
        assertTrue(skip.isFinishing());
        assertEquals("", SPUtils.getParam("team", ""));

        TeamActivity join = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        pick(join, 1);
        // Joining stores the picked row's key, old for position 1, and finishes without starting
        // another page. Both banners that were already showing then display the new team.
        join.findViewById(R.id.btn_join).performClick();
        TestSupport.idle();
        assertTrue(join.isFinishing());
        assertNull(TestSupport.nextStarted(join));
        assertEquals("old", SPUtils.getParam("team", ""));
        assertEquals("老司机驾校", text(study, R.id.tv_team_title));
        assertEquals("老司机驾校", text(mine, R.id.tv_team_title));
        assertEquals("老司机领航，驾途不迷茫", text(mine, R.id.tv_team_content));
    }

    @Test

    public void profileShowsNicknameAndOpensItsPages() {
        // The nickname is stored before the launch, so the profile tab reads it when it is
        // created.
        SPUtils.setParam("nickname", "小驾");
        MainActivity main = TestSupport.downloadBank();
        View mine = fragment(main, MineFragment.class).getView();
        assertEquals("小驾", text(mine, R.id.tv_user_nickname));

        // Each row holds the view id, the activity it must start, and the expected title and url
        // extras; null marks a page that gets neither.
        Object[][] rows = {
                {R.id.ll_user_agreement, WebActivity.class, "用户协议", "http://policy-b.example/prod-api/privacy/index/0025"},
                {R.id.ll_user_privacy, WebActivity.class, "隐私政策", "http://policy-a.example/prod-api/privacy/index/0024"},
                {R.id.ll_user_feedback, FeedbackActivity.class, null, null},
                {R.id.ll_about, AboutActivity.class, null, null}};
        for (Object[] row : rows) {
            mine.findViewById((int) row[0]).performClick();
            Intent intent = TestSupport.nextStarted(main);
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals(row[2], intent.getStringExtra("title"));
            assertEquals(row[3], intent.getStringExtra("url"));
        }
    }

    @Test

    public void feedbackRefusesEmptyFieldsThenClearsAndCloses() {
        FeedbackActivity feedback = TestSupport.launch(FeedbackActivity.class, null);
        EditText title = feedback.findViewById(R.id.edt_feedback_title);
        EditText content = feedback.findViewById(R.id.edt_feedback_content);
        View submit = feedback.findViewById(R.id.tv_submit_feedback);
        // The empty form is refused first for its title and then for its content, and it stays
        // open. Only with both filled in does it clear the fields and finish.
        submit.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("题目有误");
        submit.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        content.setText("第三题答案不对");
        submit.performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", title.getText().toString());
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test

    public void aboutShowsItsVersionThroughBinding() {
        AboutActivity about = TestSupport.launch(AboutActivity.class, null);
        TextView version = about.findViewById(R.id.tv_version);
        assertEquals("版本号: V2.0 沪ICP备19031473号-18A", version.getText().toString());
    }

    /** An Intent as WeChat delivers a SendAuth.Resp to the app's WXEntryActivity. */
    private static Intent wechatAuth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // In the WeChat SDK's codes, 0 is success and -2 is a user cancel; the code value is what
        // the token request must carry.
        resp.errCode = errCode;
        resp.code = "wx-code-1";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String wechat = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        // The SDK checks the token key, SDK version, sender package and checksum extras before it
        // accepts an Intent as coming from WeChat.
        Intent intent = new Intent(JXJLApplication.getInstance(), WXEntryActivity.class).putExtras(b)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                // the SDK's own checksum of (content, sdk version, sender package), as WeChat signs it
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, wechat));
        return intent;
    }

    @Test

    public void loginQqErrorsAndWechatAuthPostsCodeWithOaidIfStored() {
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        // The outcome of the QQ button is read from its log: at least one entry under qqlogin1,
        // the first of which mentions QQ.
        login.findViewById(R.id.ll_login_qq).performClick();
        TestSupport.idle();
        assertFalse(ShadowLog.getLogsForTag("qqlogin1").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("qqlogin1").get(0).msg.contains("QQ"));

        // With an OAID stored, a successful auth sends a getAccessToken request carrying both the
        // code and the oaid, and then finishes.
        SPUtils.setParam("OAID", "oaid-42");
        Activity ok = Robolectric.buildActivity(WXEntryActivity.class, wechatAuth(0)).setup().get();
        TestSupport.await(() -> server.requests().stream().anyMatch(r -> r.startsWith("/yg-api/yg-api/wechatApp/getAccessToken")));
        String request = server.requests().stream().filter(r -> r.contains("getAccessToken")).findFirst().get();
        assertTrue(request, request.contains("code=wx-code-1") && request.contains("oaid=oaid-42"));
        assertTrue(ok.isFinishing());

        // A cancelled auth finishes without a new request, which the unchanged request count
        // shows.
        int before = server.requests().size();
        Activity cancelled = Robolectric.buildActivity(WXEntryActivity.class, wechatAuth(-2)).setup().get();
        TestSupport.idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(before, server.requests().size());

        // With no advertising id stored, the code still goes out, without one.
        SPUtils.setParam("OAID", "");
        Activity noOaid = Robolectric.buildActivity(WXEntryActivity.class, wechatAuth(0)).setup().get();
        // before is also the index of the next request, the one this auth sends.
        TestSupport.await(() -> server.requests().size() > before);
        assertTrue(server.requests().get(before), server.requests().get(before).contains("code=wx-code-1"));
        assertFalse(server.requests().get(before).contains("oaid"));
        assertTrue(noOaid.isFinishing());
    }
}
