package app.ads.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.source.l_2;
import com.google.android.exoplayer2.source.o_2;
import com.google.android.exoplayer2.source.t_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.u_2;

import java.util.ArrayList;

import common.AdUtils;
import common.AsyncCallback;
import extractor.ExtractorFactory;
import media.BufferAllocator;
import media.DefaultExtractorSet;
import media.EventBroadcaster;
import media.PlayerComponents;
import media.UserAgentFactory;
import playback.BufferConfig;
import playback.DataSourceFactory;
import request.AdRequestSender;
import util.Assertions;
import util.Util;

/**
 * player and adsListener are static, so each new instance replaces them for every instance, and
 * PlayerEventListener always calls the listener set last.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class AdPlayerView extends RelativeLayout {
    public static u_2 player;
    public Uri mediaUri;
    public String subtitleUrl;
    public long startTime = 0;
    public long endTime = 0;
    public Context context;
    public String errorMessage;
    public static PlayerListener adsListener;

    public AdPlayerView(Context context) {
        super(context);
    }

    public u_2 get_simpleExoPlayer() {
        return player;
    }

    // Builds the pipeline for adLInk with one SubRip subtitle from subtitleUrl. Any exception
    // during setup is caught: its message goes into errorMessage, AdRequestTask sends it in the
    // background, and adsListener.onEnded() is called.
    public AdPlayerView(final Context context, String adLInk, long _startTime, long _endTime, String subtitleUrl, PlayerListener _adsListener) {

        super(context);

        this.context = context;
        this.startTime = _startTime;
        this.endTime = _endTime;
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
            PlayerComponents.PlayerComponentsBuilder builder =
                    new PlayerComponents.PlayerComponentsBuilder(context);

            PlayerComponents components = new PlayerComponents(
                    builder.renderers,
                    builder.listenerSet,
                    builder.trackSelector,
                    builder.loadControl,
                    builder.clock,
                    null);

            VideoSizeListener videoListener =
                    new VideoSizeListener(this);

            // new Handler() binds to the Looper of the calling thread and throws without one, so
            // this constructor must run on a thread that has a Looper.
            Handler handler = new Handler();
            // Drop any earlier registration of the listener before adding it with its handler.
            EventBroadcaster.EventListener.Dispatcher dispatcher = components.listenerSet;
            dispatcher.remove(videoListener);
            dispatcher.listeners.add(new EventBroadcaster.EventListener.Dispatcher.HandlerAndListener(handler, videoListener));

            Uri uri = Uri.parse(subtitleUrl);

            n_2.h_2 subtitle = new n_2.h_2(uri, "application/x-subrip", "en", 1);


            ArrayList<n_2.h_2> subtitles = new ArrayList<>();

            subtitles.add(subtitle);


            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);


            BufferAllocator allocator = new BufferAllocator(true, 65536);


            // Each check requires the first value to be at least the second, e.g. minBufferMs
            // 50000 is at least bufferForPlaybackMs 2500. The values repeat the BufferConfig
            // arguments below, so change both together.
            BufferConfig.requireAtLeast(2500, 0, "bufferForPlaybackMs", "0");
            BufferConfig.requireAtLeast(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            BufferConfig.requireAtLeast(50000, 2500, "minBufferMs", "bufferForPlaybackMs");
            BufferConfig.requireAtLeast(50000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            BufferConfig.requireAtLeast(50000, 50000, "maxBufferMs", "minBufferMs");

            BufferConfig loadControl = new BufferConfig(
                    allocator,
                    50000,
                    50000,

                    2500,
                    5000,
                    -1,
                    true,
                    0,
                    false);


            // Each setting may only be changed before the builder has been used.
            u_2.b_2 playerBuilder = new u_2.b_2(context);
            Assertions.checkState(!playerBuilder.s);
            playerBuilder.f = loadControl;
            Assertions.checkState(!playerBuilder.s);
            playerBuilder.g = components;
            Assertions.checkState(!playerBuilder.s);
            playerBuilder.d = trackSelector;
            Assertions.checkState(!playerBuilder.s);
            // Set only after all three fields. Once it is true, each check above would fail, so
            // any new setting goes before this line.
            playerBuilder.s = true;

            player = new u_2(playerBuilder);


            String userAgent = Util.getUserAgent(context, "com.example.sdk");

            UserAgentFactory dsf =
                    new UserAgentFactory(context, userAgent);

            n_2.c_2 itemBuilder = new n_2.c_2();
            itemBuilder.b = mediaUri;
            n_2 mediaItem = itemBuilder.a();
            DefaultExtractorSet defaultExtractorSet = new DefaultExtractorSet();

            t_2 mediaSource = new t_2(null, subtitle, dsf,
                    -9223372036854775807L, defaultExtractorSet, true, null, null);


            DataSourceFactory dse = new DataSourceFactory(
                    new ExtractorFactory());
            com.google.android.exoplayer2.drm.c_2 drmProvider = new com.google.android.exoplayer2.drm.c_2();

            DefaultExtractorSet ext = new DefaultExtractorSet();

            // Pick the DRM session manager for the media item, reusing the cached one for an unchanged configuration.
            n_2.g_2 properties = mediaItem.b;
            Object tag = properties.h;
            n_2.e_2 drmConfig = properties.c;
            com.google.android.exoplayer2.drm.f_2 drmManager;
            // Without a DRM configuration, or below API level 18, f_2.a is used instead of asking
            // drmProvider.
            if (drmConfig != null && Util.SDK_INT >= 18) {
                // Locking drmProvider.a makes the compare and the replacement of b and c one step.
                // c is rebuilt only when drmConfig differs from the cached b.
                synchronized (drmProvider.a) {
                    if (!Util.areEqual(drmConfig, drmProvider.b)) {
                        drmProvider.b = drmConfig;
                        drmProvider.c = drmProvider.a(drmConfig);
                    }
                    drmManager = drmProvider.c;
                }
            } else {
                drmManager = com.google.android.exoplayer2.drm.f_2.a;
            }

            o_2 mediaSource1 = new o_2(mediaItem,dsf,
                    dse,
                    drmManager,
                    ext,
                    1048576,null);

            l_2 mediaSourceX = new l_2(mediaSource1,mediaSource );

            player.j0(mediaSourceX);

            player.e();
            player.k(new PlayerEventListener(this));


        } catch (Exception e) {


            errorMessage = e.getMessage();
            // errorMessage is assigned first because the background request reads it.
            AdRequestTask adTask = new AdRequestTask();
            adTask.execute();

            try {
                adsListener.onEnded();
            } catch (Exception ex) {

            }
        }
    }

    // Sends a SetAds request with the start and end times, device and app details and
    // errorMessage. Every exception is swallowed and the result is ignored.
    public class AdRequestTask extends AsyncCallback {

        @Override
        public Object doInBackground(Object param) {

            try {
                String deviceId = AdUtils.getDeviceId(context);
                String appVersion = "1.0.0";

                AdRequestSender adReq = new AdRequestSender(context);
                String appName = AdUtils.getAppName(context);
                String packageName = AdUtils.getPackageName(context);
                adReq.send(context, "SetAds", 2, String.valueOf(InterstitialAdView.isTestDevice), "2", String.valueOf(startTime), String.valueOf(endTime), deviceId, appVersion, appName, packageName, errorMessage, "", new AdsLoadCallback(AdPlayerView.this));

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

    public interface PlayerListener {
        void onReady();

        void onEnded();
    }

    // Ignores both callbacks.
    public PlayerListener noopListener = new PlayerListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onEnded() {

        }
    };
}
