/*
 * Drives the launch flow under Robolectric against a stub HTTP server: the splash screen's consent
 * dialog, the configuration and ad requests it sends after consent, the routing to the guide or
 * the main screen, and the guide's page walk. Activities are launched through TestSupport, which
 * also runs the main looper until a delayed start appears. The route depends on preferences stored
 * through SPUtils, so a test that sets them must do so before it launches.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garrivo.jiachebaodian.activity.GuideActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.WelcomeActivity;
import com.hfd.common.CApplication;
import com.hfd.common.util.SPUtils;
import com.hfd.common.view.dialog.PrivacyPolicyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 1 and 2: the splash with its consent, promotion and ad fetch and routing; the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The rule starts the stub server and points the api.host property at it before each test,
     * then stops it after, so each test sees its own request log.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void firstLaunchAsksConsentThenFetchesConfigurationAndOpensGuide() {
        // Launching runs setup and drains the looper, so a dialog raised during creation is
        // already showing. The empty request log shows that nothing was fetched before consent.
        WelcomeActivity welcome = TestSupport.launch(WelcomeActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());
        assertTrue("nothing is fetched before consent", server.requests().isEmpty());

        dialog.findViewById(com.hfd.common.R.id.common_dialog_positive).performClick();
        // The next screen starts after a delay. awaitStarted moves the looper clock on by 100 ms a
        // step until a start is recorded, and fails after ten seconds of wall time.
        Intent next = TestSupport.awaitStarted(welcome);

        assertFalse(dialog.isShowing());
        // Reading with a default of false makes a missing key fail, so this proves consent stored
        // the flag.
        assertEquals(true, SPUtils.getParam("isFirst", false));
        List<String> requests = server.requests();
        // The configuration list must come first and the advert call second; each assertion's
        // message is the request itself, so a failure shows what was sent.
        assertTrue(requests.get(0), requests.get(0).startsWith("/yg-api/advertising/configuration/list?"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/yg-api/app/common/getAdvert?"));
        assertTrue(requests.get(1), requests.get(1).contains("appVersion=3"));
        // The server's answers end up on the application singleton: the promotion photo, the
        // promote-action switch for the given key, and the switch and placement id for the 插屏 ad.
        CApplication app = CApplication.getInstance();
        assertEquals("http://api.example/img/promote.png", app.getPromoteWebData().getPhoto());
        assertTrue(app.isOpenPromoteAction("growth_zhuce_"));
        assertTrue(app.isShowAd("插屏"));
        assertEquals("b_interstitial_1", app.getPlacementId("插屏"));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void returningUserGoesToMainWithoutDialogEvenWhenServerIsDown() {
        // Setting both flags beforehand marks a user who already consented and has seen the guide,
        // so no dialog may appear.
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        // Port 1 on loopback refuses the connection, so the route must not depend on any answer.
        TestSupport.serverDown();

        WelcomeActivity welcome = TestSupport.launch(WelcomeActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = TestSupport.awaitStarted(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // With every fetch failing, no promotion data is stored and the placement stays off.
        assertNull(CApplication.getInstance().getPromoteWebData());
        assertFalse(CApplication.getInstance().isShowAd("插屏"));
    }

    @Test
    public void guideButtonWalksThreePagesThenOpensMain() {
        GuideActivity guide = TestSupport.launch(GuideActivity.class, null);
        TextView title = guide.findViewById(R.id.tv_guid_title);
        TextView content = guide.findViewById(R.id.tv_guid_content);
        String[][] pages = {{"名师严选", "严格筛选驾考题目"}, {"押题密卷", "精准预测 快速提分~"}, {"题型多样", "全面覆盖多种题型"}};
        // Each of the first three clicks must show that page's title and text and start nothing;
        // isGuide stays unset, which the default false checks.
        for (String[] page : pages) {
            guide.findViewById(R.id.btn_guide_next).performClick();
            assertEquals(page[0], title.getText().toString());
            assertEquals(page[1], content.getText().toString());
            assertNull(TestSupport.nextStarted(guide));
        }
        assertEquals(false, SPUtils.getParam("isGuide", false));

        // The fourth click stores isGuide, starts the main screen with no delay, so nextStarted is
        // enough here, and finishes the guide.
        guide.findViewById(R.id.btn_guide_next).performClick();
        Intent next = TestSupport.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, SPUtils.getParam("isGuide", false));
        assertTrue(guide.isFinishing());
    }
}
