/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.dispatcher;

import com.smaato.soma.video.RewardedVideoListener;

public class VideoAdDispatcher {
    public RewardedVideoListener listener;

    public static RewardedVideoListener a(VideoAdDispatcher dispatcher) { return dispatcher.listener; }
}
