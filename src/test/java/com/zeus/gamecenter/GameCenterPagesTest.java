/*
 * Opens the portrait and landscape game-center pages with and without the local game-info server.
 * It checks banner item counts, category tabs or strips, game list sizes and the delayed tab
 * analytics event. The main looper is idled by hand after each showGameCenter call, and advanced
 * in one-second steps to time the tab event. noServer also calls CategoryRequst directly to check
 * the error code its callback gets when nothing answers.
 */
package com.zeus.gamecenter;

import static android.os.Looper.getMainLooper;
import static com.ObneTix.AnimalHospital.R.id.*;
import static com.obnetix.game.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetix.game.YunBuPlatform;
import com.zeus.gamecenter.activity.*;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.request.*;

import gameinfo.GameInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterPagesTest {
    /**
     * Accepts a RecyclerView itself or a container whose first child is one. Returns -1 while no
     * adapter is set, so a wait can tell "not loaded" from an empty list.
     */
    private static int itemCount(View view) {
        RecyclerView list = (RecyclerView) (view instanceof RecyclerView ? view : ((ViewGroup) view).getChildAt(0));
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * The LogItem list's toString is enough for contains checks over all analytics messages.
     */
    private static String logs() {
        return ShadowLog.getLogsForTag("ZeusAnalytics").toString();
    }

    /** Portrait page, banner, a tab per non-empty category, the first tab's games, the 2 s tab event. */
    @Test
    public void portraitPage() throws Exception {
        startApp();
        GameInfoServer server = startServer();
        try {
            YunBuPlatform.ShowGameCenter();
            // Runs the work posted on the main looper so that launchNext finds the started
            // activity.
            shadowOf(getMainLooper()).idle();
            GameServicePortraitActivity activity = launchNext(GameServicePortraitActivity.class);
            TabLayout tabs = activity.findViewById(gamecenter_tab_gametype);
            // The tab list view may not exist until the tab pages are built, hence the null check
            // before counting.
            settle(() -> activity.findViewById(gamecenter_rv_tab_game) != null
                    && itemCount(activity.findViewById(gamecenter_rv_tab_game)) > 0);
            // Three categories give three tabs; the first, Puzzle, lists 5 games.
            assertEquals(3, itemCount(activity.findViewById(gamecenter_vp_banner)));
            assertEquals(3, tabs.getTabCount());
            assertEquals("Puzzle", tabs.getTabAt(0).getText());
            assertEquals(5, itemCount(activity.findViewById(gamecenter_rv_tab_game)));
            // Tab 1 is left after 1 s, and tab 2 has then been selected for 1 s, so no tab event
            // is logged yet. The third second brings tab 2 to 2 s and logs its Action event, while
            // no Casual event is expected.
            tabs.getTabAt(1).select();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            tabs.getTabAt(2).select();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(logs().contains("click_location=tab"));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(logs().contains("click_location=tab") && logs().contains("recommend_category=Action"));
            assertFalse(logs().contains("recommend_category=Casual"));
        } finally {
            server.stop();
        }
    }

    /** Landscape page, strips of at most four games, More opens the category page, exit and back. */
    @Test
    public void landscapePage() throws Exception {
        GameInfoServer server = startServer();
        try {
            ZeusGameService.getInstance(startApp()).showGameCenter(true);
            shadowOf(getMainLooper()).idle();
            GameServiceLandscapeActivity activity = launchNext(GameServiceLandscapeActivity.class);
            ViewGroup categories = activity.findViewById(gamecenter_ll_landscape_gametype);
            settle(() -> categories.getChildCount() > 0);
            assertEquals(3, itemCount(activity.findViewById(gamecenter_vp_landscape_banner)));
            assertEquals(3, categories.getChildCount());
            // The first strip shows 4 games, while the more page below lists all 5 Puzzle games.
            int[] expectedCounts = {4, 3, 2};
            for (int i = 0; i < 3; i++) {
                assertEquals(expectedCounts[i], itemCount(categories.getChildAt(i).findViewById(gamecenter_rv_item_type)));
            }
            // The first strip's More button opens the category page for Puzzle in a two-column
            // grid.
            categories.getChildAt(0).findViewById(gamecenter_btn_to_more_game).performClick();
            CategoryMoreGameActivity morePage = launchNext(CategoryMoreGameActivity.class);
            RecyclerView moreGames = morePage.findViewById(gamecenter_rv_more_game);
            settle(() -> moreGames.getAdapter() != null);
            assertEquals("Puzzle", ((TextView) morePage.findViewById(gamecenter_tv_more_game_title)).getText().toString());
            assertEquals(5, itemCount(moreGames));
            assertEquals(2, ((GridLayoutManager) moreGames.getLayoutManager()).getSpanCount());
            // Back and exit only start finishing their activities, hence the isFinishing check.
            morePage.findViewById(gamecenter_btn_back).performClick();
            activity.findViewById(gamecenter_btn_exit_landscape).performClick();
            assertTrue(morePage.isFinishing() && activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Failure path: without the server a page hides its banner and lists; CategoryRequst reports CODE_ERROR. */
    @Test
    public void noServer() throws Exception {
        // No server is started, so every page request fails.
        ZeusGameService.getInstance(startApp()).showGameCenter(false);
        shadowOf(getMainLooper()).idle();
        GameServicePortraitActivity activity = launchNext(GameServicePortraitActivity.class);
        int[] ids = {gamecenter_vp_banner, gamecenter_tab_gametype, gamecenter_vp_gamelist};
        // The test waits on the game list; the banner and tabs are then expected to be hidden as
        // well.
        settle(() -> activity.findViewById(ids[2]).getVisibility() == View.GONE);
        for (int id : ids) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // An array so the callback can write to it. 0 means no answer yet, so the wait ends on the
        // first failure code.
        int[] code = {0};
        new CategoryRequst(Constants.GAME_INFO_CATGORY_URL, "puzzle", new GameServiceRequestCallback() {
            public void onSuccess(List<AppFinalInfo> games) {
            }

            public void onFailed(int errorCode, String message) {
                code[0] = errorCode;
            }
        }).doRequest();
        settle(() -> code[0] != 0);
        assertEquals(Constants.CODE_ERROR, code[0]);
    }
}
