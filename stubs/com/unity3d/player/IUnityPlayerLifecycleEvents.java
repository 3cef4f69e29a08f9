// Stand-in for the Unity engine's IUnityPlayerLifecycleEvents: the two callbacks the Unity player makes to its host
// activity when Unity unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
