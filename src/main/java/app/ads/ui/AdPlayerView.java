/*
 * Builds an ExoPlayer for one ad video with an SRT subtitle track merged in, and reports its
 * progress through a PlayerListener kept in a static field. The constructor does all the setup. It
 * stores the ad's sequence numbers, then builds the bandwidth meter, track selector, load control
 * and player. It merges a progressive video source with a single-sample subtitle source, prepares
 * the player and attaches a PlayerEventListener that turns ready and idle states into listener
 * calls. If any setup step throws, the message goes into errorMessage, an AdRequestTask reports it
 * in a SetAds request, and the listener is told the ad ended. Because player and adsListener are
 * static, each new view replaces the ones that every earlier view and every PlayerEventListener
 * see.
 */
package app.ads.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import adrequest.AdRequestSender;
import adutil.AdUtils;
import adutil.AsyncCallback;

@SuppressWarnings({"deprecation", "unchecked"})
public class AdPlayerView extends RelativeLayout {
    // Static, so getPlayer on any instance returns the player built by the latest constructor that
    // got that far.
    public static SimpleExoPlayer player;
    public Uri mediaUri;
    public String subtitleUrl;
    // Both sequence numbers are only passed on, as strings, in the SetAds request made after a
    // setup failure.
    public long detailSequenceNo = 0;
    public long adSequenceNo = 0;
    public Context context;
    // Stays "" unless setup throws; it then holds the exception message, which may be null.
    public String errorMessage;
    public static PlayerListener adsListener;

    // Builds no player and leaves the other fields at their defaults, so getPlayer returns
    // whatever an earlier view built.
    public AdPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public AdPlayerView(final Context context, String adLInk, long detailSequenceNo, long adSequenceNo, String subtitleUrl, PlayerListener _adsListener) {

        super(context);

        this.context = context;
        this.detailSequenceNo = detailSequenceNo;
        this.adSequenceNo = adSequenceNo;
        this.subtitleUrl = subtitleUrl;

        this.mediaUri = Uri.parse(adLInk);
        this.errorMessage = "";
        try {
            adsListener = _adsListener;
        } catch (Exception ex) {
            try {
                adsListener.onEnded();
            } catch (Exception e) {

            }
        }
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

            BandwidthSampleListener bandwidthListener =
                    new BandwidthSampleListener(this);

            Handler handler = new Handler();
            // addEventListener drops any earlier registration of the listener before adding it with its handler.
            bandwidthMeter.addEventListener(handler, bandwidthListener);

            // The same subtitle URI feeds both the MediaItem.Subtitle and the single-sample source
            // built from it below.
            Uri uri = Uri.parse(subtitleUrl);

            MediaItem.Subtitle subtitle = new MediaItem.Subtitle(uri, "application/x-subrip", "en", 1);


            ArrayList<MediaItem.Subtitle> subtitles = new ArrayList<>();

            subtitles.add(subtitle);


            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);


            // Trims memory on reset and hands out 65536-byte buffer segments.
            DefaultAllocator allocator = new DefaultAllocator(true, 65536);


            // The builder requires each first value to be at least the second, e.g. minBufferMs
            // 50000 is at least bufferForPlaybackMs 2500.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(allocator)
                    .setBufferDurationsMs(50000, 50000, 2500, 5000)
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .setBackBuffer(0, false)
                    .build();


            // With the load control above, the player aims to keep 50 s buffered. It starts at 2.5
            // s, or at 5 s after a rebuffer, keeps no back buffer, and lets -1 derive the byte
            // target from the selected tracks.
            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context);
            playerBuilder.setLoadControl(loadControl);
            playerBuilder.setBandwidthMeter(bandwidthMeter);
            playerBuilder.setTrackSelector(trackSelector);

            // The player must exist before the media source is set and prepare is called.
            player = playerBuilder.build();


            String userAgent = Util.getUserAgent(context, "com.example.sdk");

            DefaultDataSourceFactory dsf =
                    new DefaultDataSourceFactory(context, userAgent);

            MediaItem mediaItem = new MediaItem.Builder().setUri(mediaUri).build();

            // A failed subtitle load ends the text track instead of failing playback, so a bad
            // subtitle URL still lets the video play.
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dsf)
                    .setTreatLoadErrorsAsEndOfStream(true)
                    .createMediaSource(subtitle, C.TIME_UNSET);

            // The DRM session manager for the media item comes from the factory's default
            // provider (none without a DRM configuration).
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dsf, new DefaultExtractorsFactory())
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(mediaItem);

            // Exposes the video and text tracks as one timeline that plays together.
            MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);

            player.setMediaSource(mergedSource);

            player.prepare();
            player.addListener(new PlayerEventListener(this));


        } catch (Exception e) {


            // Any exception from the steps above lands here, including one thrown while parsing
            // the subtitle URL.
            errorMessage = e.getMessage();
            AdRequestTask adTask = new AdRequestTask();
            adTask.execute();

            try {
                // Wrapped so a null or throwing listener can't escape the constructor.
                adsListener.onEnded();
            } catch (Exception ex) {

            }
        }
    }

    // Sends a SetAds request with the ad's sequence numbers, device and app details and
    // errorMessage. Every exception is swallowed and the result is ignored.
    public class AdRequestTask extends AsyncCallback {

        @Override
        public Object doInBackground(Object param) {

            try {
                String deviceId = AdUtils.getDeviceHash(context);
                // The version sent is fixed here rather than read from the app.
                String appVersion = "1.0.0";

                AdRequestSender adReq = new AdRequestSender(context);
                String appId = AdUtils.getInterstitialAppId(context);
                String packageName = AdUtils.getAppInfo(context);
                // The response goes to an AdsLoadCallback, whose callbacks do nothing, and any
                // exception here is dropped.
                adReq.send(context, "SetAds", 2, String.valueOf(InterstitialAdView.isTestDevice), "2", String.valueOf(detailSequenceNo), String.valueOf(adSequenceNo), deviceId, appVersion, appId, packageName, errorMessage, "", new AdsLoadCallback(AdPlayerView.this));

            } catch (Exception e) {

            }

            return null;
        }


        @Override
        public void onPostExecute(Object result) {


        }

        @Override
        public void onError(Exception e) {


        }

        @Override
        public void onStart() {

        }
    }

    // onReady fires when the player reaches READY; onEnded fires on IDLE or after a setup failure.
    public interface PlayerListener {
        void onReady();

        void onEnded();
    }

    // A listener whose callbacks do nothing.
    public PlayerListener noopListener = new PlayerListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onEnded() {

        }
    };
}
