package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;

import com.garrivo.jiachebaodian.model.QuestionData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    StubServer server;
    @Before public void up() { server = TestSupport.startServer(); }
    @After public void down() { server.stop(); }

    @Test public void bank() {
        TestSupport.downloadBank();
        assertEquals(8, LitePal.where("subject = ?", "1").find(QuestionData.class).size());
        assertEquals(6, LitePal.where("subject = ?", "4").find(QuestionData.class).size());
        System.out.println(server.requests());
    }
}
