// Stand-in for the Unity player's lifecycle callback interface (Unity is the host engine, not ours).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
