package com.belbetra.ols.module.kfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.team.CldDalKTeam;
import com.belbetra.ols.module.team.CldKTeamAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.tools.model.CldErrCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKFriendAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** With its key fetched, a logged-in user logs in to the car-friend circle; logged out it is refused. */
    @Test
    public void kfriendLogin() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        OlsTestEnv.login(server, "13900006666");
        final boolean[] keyDone = {false};
        CldBllKFriendNavi.getInstance().initKey(() -> keyDone[0] = true);
        OlsTestEnv.await(() -> keyDone[0]);
        final CldErrCode[] got = {null};
        CldKFriendAPI.getInstance().kfriendLogin(c -> got[0] = c);
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0].errCode);

        CldBllKAccount.getInstance().uninit();
        got[0] = null;
        CldKFriendAPI.getInstance().kfriendLogin(c -> got[0] = c);
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(20001, got[0].errCode);
    }

    /**
     * A team name, nickname or room id the team server refuses is not kept, so sending it again is
     * not skipped; a refused message read or deactivation reports the code and keeps the team.
     */
    @Test
    public void refusedTeamChangesAreSentAgain() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        OlsTestEnv.login(server, "13900007777");
        CldDalKConfig.getInstance().getDomainConfig().configitem.svr_kteam = server.url();
        CldKJoinTeam team = new CldKJoinTeam();
        team.tid = 5; // a team the server does not hold
        team.name = "A";
        team.nickName = "a";
        team.roomid = "r";
        CldDalKTeam.getInstance().setMyTeam(team);
        final int[] code = {-100};
        for (int i = 0; i < 2; i++) {
            code[0] = -100;
            CldKTeamAPI.getInstance().updateTeamName(5, "B", c -> code[0] = c);
            OlsTestEnv.await(() -> code[0] != -100);
            assertNotEquals(0, code[0]);
            code[0] = -100;
            CldKTeamAPI.getInstance().setNickName(5, "b", c -> code[0] = c);
            OlsTestEnv.await(() -> code[0] != -100);
            assertNotEquals(0, code[0]);
            code[0] = -100;
            CldKTeamAPI.getInstance().updateTeamRoomId(5, "s", (c, room) -> code[0] = c);
            OlsTestEnv.await(() -> code[0] != -100);
            assertNotEquals(0, code[0]);
        }
        // a refused message read is no empty success, and a refused deactivation keeps the team
        code[0] = -100;
        CldKTeamAPI.getInstance().recTeamMessage(0, 20, (c, messages) -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertNotEquals(0, code[0]);
        code[0] = -100;
        CldKTeamAPI.getInstance().setTeamActive(5, false, c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertNotEquals(0, code[0]);
        assertEquals("A", CldKTeamAPI.getInstance().getMyJoinedTeam().name);
    }
}
