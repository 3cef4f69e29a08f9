/*
 * Loads recommended games through ZeusGameService.loadRecommendGameDatas against the local
 * game-info server. It checks their icon files, the icon cache, the failure code, and what
 * onGameShow and onGameClick do. load holds the test until the callback answers and returns either
 * the game list or the Integer error code, which callers cast or compare. In showAndClick the
 * server is stopped after loading, so the show and click checks run with no server.
 */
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
    /**
     * A one-slot array carries the answer out of the callback: onSuccess stores the list and
     * onFaild the boxed code. settle waits for either.
     */
    private static Object load(String type) throws Exception {
        Object[] result = new Object[1];
        ZeusGameService.getInstance(getApplication()).loadRecommendGameDatas(type, new LoadRecommendDataCallback() {
            public void onSuccess(List<RecommendGame> games) {
                result[0] = games;
            }

            public void onFaild(int code, String message) {
                result[0] = code;
            }
        });
        settle(() -> result[0] != null);
        return result[0];
    }

    /** The server's recommended games with downloaded icon files, then the same icons from the cache. */
    @Test
    @SuppressWarnings("unchecked")
    public void loadsGames() throws Exception {
        startApp();
        GameInfoServer server = startServer();
        try {
            List<RecommendGame> games = (List<RecommendGame>) load(RECOMMEND_TYPE_MAIN);
            List<String> keys = new ArrayList<>();
            for (RecommendGame game : games) {
                keys.add(game.getAppkey());
                assertTrue(new File(game.getIconPath()).length() > 0);
            }
            // Expects the keys in the order of the server's main recommendation list.
            assertEquals(Arrays.asList("gk1001", "gk1002", "gk1008"), keys);
            // Overwrites the first icon with one byte. Finding that one-byte file at the same path
            // after the second load shows the load reused the cached icon.
            Files.write(Paths.get(games.get(0).getIconPath()), new byte[1]);
            RecommendGame cached = ((List<RecommendGame>) load(RECOMMEND_TYPE_MAIN)).get(0);
            assertEquals(games.get(0).getIconPath(), cached.getIconPath());
            assertEquals(1, new File(cached.getIconPath()).length());
        } finally {
            server.stop();
        }
    }

    /** An unknown tag and an unreachable server reach onFaild with CODE_ERROR. */
    @Test
    public void loadFails() throws Exception {
        startApp();
        // Started and stopped at once, so the load's request gets no answer.
        startServer().stop();
        assertEquals(CODE_ERROR, load(RECOMMEND_TYPE_MAIN));
        GameInfoServer server = startServer();
        try {
            // The server is up, but the type is unknown.
            assertEquals(CODE_ERROR, load("nope"));
        } finally {
            server.stop();
        }
    }

    /** Show logs ads_show; click launches an installed game, else stores an ad event and opens the store or game center. */
    @Test
    @SuppressWarnings("unchecked")
    public void showAndClick() throws Exception {
        UnityPlayerActivity activity = startApp();
        GameInfoServer server = startServer();
        List<RecommendGame> mainGames, galleryGames;
        try {
            mainGames = (List<RecommendGame>) load(RECOMMEND_TYPE_MAIN);
            // Both loads finish before the stop; the later calls use only the loaded objects.
            galleryGames = (List<RecommendGame>) load(RECOMMEND_TYPE_GALLERY);
        } finally {
            server.stop();
        }
        mainGames.get(1).onGameShow();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZeusAnalytics");
        // Either key order inside the braces matches, so only the presence of the key and type is
        // fixed, followed by the value 1.
        assertTrue(logs.get(logs.size() - 1).msg.matches("customEventValue ads_show \\{(recommend_appkey=gk1002|recommendType=main|, )+} 1"));
        ShadowApplication app = shadowOf(getApplication());
        // The first main game launches UnityPlayerActivity, the second opens its market page, and
        // the gallery game opens the portrait game center.
        mainGames.get(0).onGameClick(activity);
        assertEquals(UnityPlayerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        mainGames.get(1).onGameClick(activity);
        assertEquals("market://details?id=com.example.games.blockstack", app.getNextStartedActivity().getDataString());
        galleryGames.get(0).onGameClick(activity);
        Intent intent = app.getNextStartedActivity();
        assertEquals(GameServicePortraitActivity.class.getName(), intent.getComponent().getClassName());
        List<String> rows = new ArrayList<>();
        // SQLite's || joins package and ad type in each row. Only the two clicks that did not
        // launch a game stored rows.
        Cursor cursor = new GameServiceDatabaseHelper(activity).getReadableDatabase()
                .rawQuery("select packageName||' '||adType from ad_event_analytics", null);
        while (cursor.moveToNext()) rows.add(cursor.getString(0));
        assertEquals(Arrays.asList("com.example.games.blockstack main", "com.example.games.fruitfarm gallery"), rows);
    }
}
