package com.zeus.gamecenter.cache;

import com.zeus.core.ZeusSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Local files of fetched icons: cacheDir/gamecenter_icons/<MD5 of the URL in hex>.
 */
public class GlideCache {

    private static final String ICON_DIR = "gamecenter_icons";

    /**
     * The icon's file when it has already been fetched, else null.
     */
    public static File getCacheFile(String url) {
        File file = getIconFile(url);
        return file.exists() ? file : null;
    }

    /**
     * Where the icon of url is kept, whether or not it has been fetched yet.
     */
    public static File getIconFile(String url) {
        File dir = new File(ZeusSDK.getInstance().getContext().getCacheDir(), ICON_DIR);
        return new File(dir, md5Hex(url));
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
