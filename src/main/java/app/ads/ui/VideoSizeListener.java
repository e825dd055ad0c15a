package app.ads.ui;

import media.EventBroadcaster;

/**
 * Ignores every bandwidth sample, and the AdPlayerView argument is not kept.
 */
public class VideoSizeListener implements EventBroadcaster.EventListener {

    public VideoSizeListener(AdPlayerView app) {

    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

    }
}
