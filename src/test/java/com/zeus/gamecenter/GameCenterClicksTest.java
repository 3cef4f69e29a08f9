package com.zeus.gamecenter;

import static com.obnetix.game.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.obnetix.game.UnityPlayerActivity;
import com.zeus.gamecenter.activity.CategoryMoreGameActivity;
import com.zeus.gamecenter.activity.GameServiceLandscapeActivity;
import com.zeus.gamecenter.analytics.database.GameServiceDatabaseHelper;

import gameinfo.GameInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterClicksTest {
    private static ArrayList<View> find(Activity a, String t) {
        ArrayList<View> l = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(l, t, View.FIND_VIEWS_WITH_TEXT);
        return l;
    }

    private static void click(Activity a, String t) {
        ((ViewGroup) find(a, t).get(0).getParent()).getChildAt(0).performClick();
    }

    private static String events() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("ZeusAnalytics")) b.append(i.msg).append('\n');
        return b.toString();
    }

    /** Job 17: banner and game clicks launch, open the market, download or open the store; not installed stores an ad event. */
    @Test
    public void clicks() throws Exception {
        GameInfoServer s = startServer();
        try {
            ZeusGameService.getInstance(startApp()).showGameCenter(true);
            GameServiceLandscapeActivity a = launchNext(GameServiceLandscapeActivity.class);
            settle(() -> !find(a, "Word Maze").isEmpty());
            ShadowApplication app = shadowOf(getApplication());
            ViewGroup b = a.findViewById(a.getResources().getIdentifier("gamecenter_vp_landscape_banner", "id", a.getPackageName()));
            ((ViewGroup) b.getChildAt(0)).getChildAt(0).performClick();
            assertEquals(UnityPlayerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
            click(a, "Word Maze");
            assertEquals("market://details?id=com.example.games.wordmaze", app.getNextStartedActivity().getDataString());
            click(a, "Color Match");
            settle(() -> events().contains("download_complete"));
            assertTrue(events().contains("download_start"));
            assertEquals(new File("stubs/gameinfo/data/files/game.apk").length(),
                    new File(a.getFilesDir(), "com.example.games.colormatch.apk").length());
            find(a, "More").get(0).performClick();
            CategoryMoreGameActivity m = launchNext(CategoryMoreGameActivity.class);
            settle(() -> !find(m, "Tile Slide").isEmpty());
            click(m, "Tile Slide");
            Intent i = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("appmarket://details?id=com.example.games.tileslide", i.getDataString());
            assertNull(app.getNextStartedActivity());
            List<String> rows = new ArrayList<>();
            Cursor c = new GameServiceDatabaseHelper(a).getReadableDatabase().rawQuery("select packageName from ad_event_analytics", null);
            while (c.moveToNext()) rows.add(c.getString(0));
            assertEquals(Arrays.asList("com.example.games.wordmaze", "com.example.games.colormatch", "com.example.games.tileslide"), rows);
            assertEquals(4, events().split("gamecenter_click \\{[^}]*click_location=banner").length - 1);
        } finally {
            s.stop();
        }
    }
}
