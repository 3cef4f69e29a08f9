// Stand-in for the Zeus ad SDK's AdPlatform: which ad platform a plugin serves. DEFAULT is the built-in plugin's;
// PLATFORM_A and PLATFORM_B are neutral platforms for other plugins.
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    DEFAULT,
    PLATFORM_A,
    PLATFORM_B
}
