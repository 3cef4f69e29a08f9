package com.obnetix.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.gamecenter.data.constant.Constants;

import gameinfo.GameInfoServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

/** Shared steps of the tests: the app's start, the game-info stand-in, the main looper while background work runs. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the app as its launcher does. Robolectric keeps the app's statics between tests, so Unity's messages and
     * the game-center singleton (which keeps the first caller's context) are dropped first.
     */
    public static UnityPlayerActivity startApp() throws Exception {
        UnityPlayer.sentMessages.clear();
        Field instance = ZeusGameService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    public static GameInfoServer startServer() throws Exception {
        GameInfoServer server = new GameInfoServer(new File("stubs/gameinfo/data"), URI.create(Constants.GAME_INFO_HOST).getPort());
        server.start();
        return server;
    }

    /** Runs the main looper until done is true, for 10 s at most, while background threads answer. */
    public static void settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity the app started, which must be cls, built as Android would. */
    public static <T extends Activity> T launchNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
