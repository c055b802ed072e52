// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener): the outcome of a sign-in or share, on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
