package com.zeus.gamecenter;

import static com.obnetix.game.TestSupport.*;
import static com.zeus.gamecenter.data.constant.Constants.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.obnetix.game.UnityPlayerActivity;
import com.zeus.gamecenter.activity.GameServicePortraitActivity;
import com.zeus.gamecenter.analytics.database.GameServiceDatabaseHelper;
import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;
import com.zeus.gamecenter.data.recommend.RecommendGame;

import gameinfo.GameInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendGamesTest {
    private static Object load(String t) throws Exception {
        Object[] r = new Object[1];
        ZeusGameService.getInstance(getApplication()).loadRecommendGameDatas(t, new LoadRecommendDataCallback() {
            public void onSuccess(List<RecommendGame> l) {
                r[0] = l;
            }

            public void onFaild(int c, String m) {
                r[0] = c;
            }
        });
        settle(() -> r[0] != null);
        return r[0];
    }

    /** Job 18: the server's recommended games with downloaded icon files, then the same icons from the cache. */
    @Test
    @SuppressWarnings("unchecked")
    public void loadsGames() throws Exception {
        startApp();
        GameInfoServer s = startServer();
        try {
            List<RecommendGame> g = (List<RecommendGame>) load(RECOMMEND_TYPE_MAIN);
            List<String> keys = new ArrayList<>();
            for (RecommendGame x : g) {
                keys.add(x.getAppkey());
                assertTrue(new File(x.getIconPath()).length() > 0);
            }
            assertEquals(Arrays.asList("gk1001", "gk1002", "gk1008"), keys);
            Files.write(Paths.get(g.get(0).getIconPath()), new byte[1]);
            RecommendGame x = ((List<RecommendGame>) load(RECOMMEND_TYPE_MAIN)).get(0);
            assertEquals(g.get(0).getIconPath(), x.getIconPath());
            assertEquals(1, new File(x.getIconPath()).length());
        } finally {
            s.stop();
        }
    }

    /** Job 18: an unknown tag and an unreachable server reach onFaild with CODE_ERROR. */
    @Test
    public void loadFails() throws Exception {
        startApp();
        startServer().stop();
        assertEquals(CODE_ERROR, load(RECOMMEND_TYPE_MAIN));
        GameInfoServer s = startServer();
        try {
            assertEquals(CODE_ERROR, load("nope"));
        } finally {
            s.stop();
        }
    }

    /** Job 19: show logs ads_show; click launches an installed game, else stores an ad event and opens the store or game center. */
    @Test
    @SuppressWarnings("unchecked")
    public void showAndClick() throws Exception {
        UnityPlayerActivity u = startApp();
        GameInfoServer s = startServer();
        List<RecommendGame> m, g;
        try {
            m = (List<RecommendGame>) load(RECOMMEND_TYPE_MAIN);
            g = (List<RecommendGame>) load(RECOMMEND_TYPE_GALLERY);
        } finally {
            s.stop();
        }
        m.get(1).onGameShow();
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("ZeusAnalytics");
        assertTrue(l.get(l.size() - 1).msg.matches("customEventValue ads_show \\{(recommend_appkey=gk1002|recommendType=main|, )+} 1"));
        ShadowApplication app = shadowOf(getApplication());
        m.get(0).onGameClick(u);
        assertEquals(UnityPlayerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        m.get(1).onGameClick(u);
        assertEquals("market://details?id=com.example.games.blockstack", app.getNextStartedActivity().getDataString());
        g.get(0).onGameClick(u);
        Intent i = app.getNextStartedActivity();
        assertEquals(GameServicePortraitActivity.class.getName(), i.getComponent().getClassName());
        List<String> rows = new ArrayList<>();
        Cursor c = new GameServiceDatabaseHelper(u).getReadableDatabase().rawQuery("select packageName||' '||adType from ad_event_analytics", null);
        while (c.moveToNext()) rows.add(c.getString(0));
        assertEquals(Arrays.asList("com.example.games.blockstack main", "com.example.games.fruitfarm gallery"), rows);
    }
}
