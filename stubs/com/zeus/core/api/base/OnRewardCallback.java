// Stand-in for the Zeus platform SDK's OnRewardCallback: told the reward of a finished action (e.g. rating the game).
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String reward);
}
