/*
 * Drives the game center's click handling against the local game-info server from startServer,
 * which each finally block stops. Views are found by their visible text and clicked. The test then
 * reads the intents started on the shadow application, the "ZeusAnalytics" log messages, the
 * downloaded apk in the files directory and the rows of ad_event_analytics. The second test binds
 * one WebBannerAdapter holder to two apps in turn, to check that a click reports the app currently
 * bound.
 */
package com.zeus.gamecenter;

import static com.obnetix.game.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnetix.game.UnityPlayerActivity;
import com.zeus.gamecenter.activity.CategoryMoreGameActivity;
import com.zeus.gamecenter.activity.GameServiceLandscapeActivity;
import com.zeus.gamecenter.adapter.WebBannerAdapter;
import com.zeus.gamecenter.analytics.database.GameServiceDatabaseHelper;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

import gameinfo.GameInfoServer;

import org.json.JSONObject;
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
    /**
     * FIND_VIEWS_WITH_TEXT matches, across the activity's whole window, views whose text contains
     * the given text, ignoring case.
     */
    private static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * Clicks the first child of the label's parent rather than the label, so the item layout must
     * hold its clickable view at index 0. get(0) throws when no view matches.
     */
    private static void click(Activity activity, String text) {
        ((ViewGroup) find(activity, text).get(0).getParent()).getChildAt(0).performClick();
    }

    /**
     * Puts one message per line, so contains and split can search all analytics messages at once.
     */
    private static String events() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZeusAnalytics")) text.append(item.msg).append('\n');
        return text.toString();
    }

    /** Banner and game clicks launch, open the market, download or open the store; not installed stores an ad event. */
    @Test
    public void clicks() throws Exception {
        GameInfoServer server = startServer();
        try {
            ZeusGameService.getInstance(startApp()).showGameCenter(true);
            // launchNext picks up the activity that showGameCenter(true) started.
            GameServiceLandscapeActivity activity = launchNext(GameServiceLandscapeActivity.class);
            settle(() -> !find(activity, "Word Maze").isEmpty());
            ShadowApplication app = shadowOf(getApplication());
            // The banner is looked up by resource name at runtime; its first child's first child
            // is the first banner item.
            ViewGroup banner = activity.findViewById(
                    activity.getResources().getIdentifier("gamecenter_vp_landscape_banner", "id", activity.getPackageName()));
            ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
            // Clicking that banner item launches UnityPlayerActivity.
            assertEquals(UnityPlayerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
            click(activity, "Word Maze");
            // A game that is not installed opens its market page.
            assertEquals("market://details?id=com.example.games.wordmaze", app.getNextStartedActivity().getDataString());
            click(activity, "Color Match");
            // This click downloads. The test waits for the complete event, then checks the start
            // event and that the saved apk is as long as the stub file the server sends.
            settle(() -> events().contains("download_complete"));
            assertTrue(events().contains("download_start"));
            assertEquals(new File("stubs/gameinfo/data/files/game.apk").length(),
                    new File(activity.getFilesDir(), "com.example.games.colormatch.apk").length());
            find(activity, "More").get(0).performClick();
            CategoryMoreGameActivity morePage = launchNext(CategoryMoreGameActivity.class);
            settle(() -> !find(morePage, "Tile Slide").isEmpty());
            click(morePage, "Tile Slide");
            Intent intent = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The category page opens its store link as a plain ACTION_VIEW intent with the
            // appmarket scheme.
            assertEquals("appmarket://details?id=com.example.games.tileslide", intent.getDataString());
            // These clicks started nothing else.
            assertNull(app.getNextStartedActivity());
            List<String> rows = new ArrayList<>();
            Cursor cursor = new GameServiceDatabaseHelper(activity).getReadableDatabase()
                    .rawQuery("select packageName from ad_event_analytics", null);
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
            // One row per click on a game that was not installed, in click order; the banner click
            // that launched UnityPlayerActivity adds none.
            assertEquals(Arrays.asList("com.example.games.wordmaze", "com.example.games.colormatch", "com.example.games.tileslide"), rows);
            // Split yields one more piece than there are matches, so subtracting 1 counts the
            // gamecenter_click messages whose map holds click_location=banner. [^}]* keeps each
            // match inside one map.
            assertEquals(4, events().split("gamecenter_click \\{[^}]*click_location=banner").length - 1);
        } finally {
            server.stop();
        }
    }

    /** A holder rebound to another app logs that app's download events. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reboundHolder() throws Exception {
        GameInfoServer server = startServer();
        try {
            Activity activity = startApp();
            List<AppFinalInfo> apps = new ArrayList<>();
            // The two apps share the server's apk url and differ only in key and package name.
            for (String key : new String[] {"k1", "k2"}) {
                apps.add(AppFinalInfo.fromJson(new JSONObject().put("appKey", key).put("packageName", "p." + key)
                        .put("addr", Constants.GAME_INFO_HOST + "/files/game.apk")));
            }
            RecyclerView.Adapter adapter = new WebBannerAdapter(activity, apps);
            // One holder is reused for both positions, as a RecyclerView does when it recycles
            // views.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            int imageId = activity.getResources().getIdentifier("gamecenter_banner_image", "id", activity.getPackageName());
            for (int i = 0; i < 2; i++) {
                adapter.bindViewHolder(holder, i);
                holder.itemView.findViewById(imageId).performClick();
                // Copied into an effectively final local so the lambda can read it. Each pass
                // waits for i+1 complete events before binding the holder again.
                int downloads = i + 1;
                settle(() -> events().split("download_complete").length > downloads);
            }
            // Two pieces means exactly one download_start logged k2 as its key: the click made
            // after the holder was rebound to position 1.
            assertEquals(2, events().split("download_start \\{recommend_appkey=k2").length);
        } finally {
            server.stop();
        }
    }
}
