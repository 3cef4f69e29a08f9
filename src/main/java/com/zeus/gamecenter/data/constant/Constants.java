package com.zeus.gamecenter.data.constant;

/**
 * Addresses of the game-info server and the codes and recommend tags shared by the game center.
 */
public class Constants {
    /** The game-info server's base address; the system property "gamecenter.host" overrides it. */
    public static final String GAME_INFO_HOST = System.getProperty("gamecenter.host", "http://127.0.0.1:18765");

    public static final String GAME_INFO_MAIN_URL = GAME_INFO_HOST + "/gamecenter/main";
    /** The URL-encoded category tag is appended. */
    public static final String GAME_INFO_CATGORY_URL = GAME_INFO_HOST + "/gamecenter/category?tag=";
    /** The URL-encoded recommend tag is appended. */
    public static final String GAME_INFO_RECOMMEND_URL = GAME_INFO_HOST + "/gamecenter/recommend?tag=";

    public static final int CODE_ERROR = -1;

    public static final String RECOMMEND_TYPE_MAIN = "main";
    public static final String RECOMMEND_TYPE_GALLERY = "gallery";
}
