/*
 * Plays a recitation video picked by the static contentId, either from a local file under
 * MainActivity.dataPath or, when that file is missing, from a remote address built from
 * AppVersionManager fields. onCreate sets up the action bar, a centred pause overlay label and the
 * title, and works out the local path. Playback begins only when the video_baslat menu item is
 * chosen: that settles videoPath, starts the CustomVideoView and attaches the info, error and
 * completion listeners. onPause and onResume share savedPosition and paused with the overlay, and
 * tapping the overlay seeks back to the saved position and resumes.
 */
package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.update.AppVersionManager;

import listener.CompletionListener;
import listener.ErrorListener;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.util.CustomVideoView;

public class Gnl_Video extends AppCompatActivity {
    public Toolbar toolbar;
    public CustomVideoView videoView;
    public ProgressBar progressBar;
    /**
     * paused marks that onPause hid the video behind pauseLabel; buffering follows the buffering
     * events reported to infoListener.
     */
    public boolean paused,buffering = false;
    public TextView pauseLabel,messageView;
    public MediaController mediaController;
    /**
     * Playback position in milliseconds, captured by onPause while the video is playing; it stays
     * 0 until then, and the overlay tap resumes only when it is above 0.
     */
    public int savedPosition;
    public MediaPlayer.OnInfoListener infoListener;
    public ActionBar actionBar;
    /**
     * title is shown in the custom toolbar, videoFile is the bundled file name, and videoPath is
     * the full local path or, after the play action, possibly a remote address.
     */
    public String title = "",videoFile="", videoPath;
    /**
     * Static, so the caller sets it before starting this activity and it keeps its value across
     * instances; the default of 0 selects the first title below.
     */
    public static long contentId;

    @Override
    public void onBackPressed() {
        finish();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Showing only the custom view replaces the default title, so the title is later set
            // on the toolbar found inside custom_titlebar.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_titlebar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
            actionBar.setBackgroundDrawable(colorDrawable);
            // The title set further down goes to this toolbar, so onCreate relies on the support
            // action bar being present.
            toolbar = (Toolbar) actionBar.getCustomView().findViewById(R.id.toolbar);
        }

        progressBar = findViewById(R.id.progrss);

        paused = false;
        // Overlay shown while playback is paused; it is built in code and stays hidden until
        // onPause reveals it.
        pauseLabel = new TextView(this);
        pauseLabel.setText(getResources().getString(R.string.pause));
        pauseLabel.setVisibility(View.VISIBLE);
        pauseLabel.setVisibility(View.GONE);
        pauseLabel.setGravity(Gravity.CENTER);
        pauseLabel.setTextColor(Color.WHITE);
        // An alpha of 66 out of 255 gives a mostly transparent dark backdrop over the video area.
        pauseLabel.setBackgroundColor(Color.argb(66, 33, 33, 33));
        pauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
        pauseLabel.setPadding(16, 16, 16, 16);

        RelativeLayout rlt_root = findViewById(R.id.rlt_root);
        rlt_root.addView(pauseLabel);
        // Must follow addView: only then are the params RelativeLayout.LayoutParams, which the
        // cast needs.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pauseLabel.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pauseLabel.setLayoutParams(layoutParams);

        pauseLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resumes only if onPause captured a position; while savedPosition is still 0 the
                // tap does nothing.
                if (savedPosition>0) {
                    videoView.seekTo(savedPosition);
                    videoView.start();
                    pauseLabel.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    paused = false;
                    progressBar.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                }
            }
        });
        messageView = findViewById(R.id.txt_mesaj);

        // Maps contentId to the display title; ids 0 to 33 and 190 to 193 have entries, and any
        // other id leaves title empty.
        if(contentId == 0) {
            title = "Sübhâneke";
        }
        if(contentId == 1) {
            title = "Ettehıyyâtü";
        }
        if(contentId == 2) {
            title = "Allahümme Salli";
        }
        if(contentId == 3) {
            title = "Allahümme Bârik";
        }
        if(contentId == 4) {
            title = "Rabbenâ âtina";
        }
        if(contentId == 5) {
            title = "Rabbenâğfirli";
        }
        if(contentId == 6) {
            title = "Kunut Duâları-1";
        }
        if(contentId == 7) {
            title = "Kunut Duâları-2";
        }
        if(contentId == 8) {
            title = "Fâtiha Sûresi";
        }
        if(contentId == 9) {
            title = "Fil Sûresi";
        }
        if(contentId == 10) {
            title = "Kureyş Sûresi";
        }
        if(contentId == 11) {
            title = "Mâûn Sûresi";
        }
        if(contentId == 12) {
            title = "Kevser Sûresi";
        }
        if(contentId == 13) {
            title = "Kâfirûn Sûresi";
        }
        if(contentId == 14) {
            title = "Nasr Sûresi";
        }
        if(contentId == 15) {
            title = "Tebbet Sûresi";
        }
        if(contentId == 16) {
            title = "İhlâs Sûresi";
        }
        if(contentId == 17) {
            title = "Felâk Sûresi";
        }
        if(contentId == 18) {
            title = "Nâs Sûresi";
        }
        if(contentId == 19) {
            title = "Yâsîn Sûresi";
        }
        if(contentId == 20) {
            title = "Duhân Sûresi";
        }
        if(contentId == 21) {
            title = "Fetih Sûresi";
        }
        if(contentId == 22) {
            title = "Rahmân Sûresi";
        }
        if(contentId == 23) {
            title = "Vâkıa Sûresi";
        }
        if(contentId == 24) {
            title = "Cuma Sûresi";
        }
        if(contentId == 25) {
            title = "Mülk Sûresi";
        }
        if(contentId == 26) {
            title = "Kıyâmet Sûresi";
        }
        if(contentId == 27) {
            title = "Nebe Sûresi";
        }
        if(contentId == 28) {
            title = "Kadir Sûresi";
        }
        if(contentId == 29) {
            title = "Asr Sûresi";
        }
        if(contentId == 30) {
            title = "Hümeze Sûresi";
        }
        if(contentId == 31) {
            title = "İnşirâh Sûresi";
        }
        if(contentId == 32) {
            title = "Tekâsür Sûresi";
        }
        if(contentId == 33) {
            title = "Zilzâl Sûresi";
        }
        if(contentId == 190) {
            title = "Elif-Lam-Mim (Bakara/1-5)";
        }
        if(contentId == 191) {
            title = "Ayetü'l Kursi (Bakara/255)";
        }
        if(contentId == 192) {
            title = "Amene'r-Rasulü (Bakara/285-286)";
        }
        if(contentId == 193) {
            title = "Hüvallahüllezi (Haşr/22-24)";
        }

        // Picks the bundled file name. Ids 190 to 193 use the listed names and set title again,
        // and for 191 this later assignment replaces the spelling set above. Every other id uses
        // its own number, e.g. contentId 7 gives 7.mp4.
        if(contentId == 190) {
            videoFile = "0a.mp4";
            title = "Elif-Lam-Mim (Bakara/1-5)";
        } else if(contentId == 191) {
            videoFile = "191.mp4";
            title = "Ayete'l Kursi (Bakara/255)";
        } else if(contentId == 192) {
            videoFile = "2a.mp4";
            title = "Amene'r-Rasulü (Bakara/285-286)";
        } else if(contentId == 193) {
            videoFile = "3a.mp4";
            title = "Hüvallahüllezi (Haşr/22-24)";
        } else {
            videoFile = contentId + ".mp4";
        }

        // Example: contentId 7 gives MainActivity.dataPath + "video/7.mp4"; the play action tests
        // this path to choose between a local and a remote source.
        videoPath = MainActivity.dataPath + "video/" + videoFile;

        toolbar.setTitle(title);

        try {
            // setStatusBarColor exists only from Lollipop on, so older releases keep the default
            // status bar; any exception here is ignored and the screen still opens.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception e) {}

        videoView = (CustomVideoView) findViewById(R.id.video);
        // Created once here and attached to the video view only when playback starts.
        mediaController = new MediaController(Gnl_Video.this);
        // This first listener calls start again when a clip ends; the play action replaces it with
        // a CompletionListener.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer){
                videoView.start();
            }
        });
        // Registers a PlayPauseListener that overrides nothing, so only the type's own default
        // behaviour runs.
        videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener(){});
        // Rendering start and buffering end hide the spinner and message and clear buffering;
        // buffering start shows them again and sets it. The listener is attached only when
        // playback starts. Returning false reports the event as not handled.
        infoListener = new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        progressBar.setVisibility(View.GONE);
                        messageView.setVisibility(View.GONE);
                        buffering = false;
                        // Each of the three handled events hides the action bar, so the title bar
                        // stays out of view once the player reports progress.
                        actionBar.hide();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressBar.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.VISIBLE);
                        buffering = true;
                        actionBar.hide();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.GONE);
                        messageView.setVisibility(View.GONE);
                        buffering = false;
                        actionBar.hide();
                        break;
                }
                return false;
            }
        };
    }
    /**
     * Adds the menu_video items, including the video_baslat item that onOptionsItemSelected uses
     * to start playback.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_video, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; only the home and video_baslat items are handled here,
        // and any other item returns false.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == (R.id.video_baslat)) {
            // If an earlier tap stored a remote address in videoPath, this check fails and the
            // remote branch is taken again. Both branches rebuild videoPath from contentId.
            File videoFile = new File(videoPath);

            if (!videoFile.exists()) {

                // Default remote name for ids with no special case, e.g. contentId 5 streams
                // AppVersionManager.videoUrl + "5.mp3".
                String musicFile = contentId + ".mp3";

                // Ids 19 and 31 to 33 map to differently numbered .mov files under other base
                // addresses: 19 gives yasinVideoUrl + 36.mov and 31 gives kuranVideoUrl + 94.mov.
                // Ids 20 to 30 use videoUrl with their own number, and 190 to 193 use .mp3 names,
                // with 191 fetching 19.mp3.
                if (contentId == 19) {
                    videoPath = AppVersionManager.yasinVideoUrl + "36.mov";
                } else if (contentId == 20) {
                    videoPath = AppVersionManager.videoUrl + "20.mov";
                } else if (contentId == 21) {
                    videoPath = AppVersionManager.videoUrl + "21.mov";
                } else if (contentId == 22) {
                    videoPath = AppVersionManager.videoUrl + "22.mov";
                } else if (contentId == 23) {
                    videoPath = AppVersionManager.videoUrl + "23.mov";
                } else if (contentId == 24) {
                    videoPath = AppVersionManager.videoUrl + "24.mov";
                } else if (contentId == 25) {
                    videoPath = AppVersionManager.videoUrl + "25.mov";
                } else if (contentId == 26) {
                    videoPath = AppVersionManager.videoUrl + "26.mov";
                } else if (contentId == 27) {
                    videoPath = AppVersionManager.videoUrl + "27.mov";
                } else if (contentId == 28) {
                    videoPath = AppVersionManager.videoUrl + "28.mov";
                } else if (contentId == 29) {
                    videoPath = AppVersionManager.videoUrl + "29.mov";
                } else if (contentId == 30) {
                    videoPath = AppVersionManager.videoUrl + "30.mov";
                } else if (contentId == 31) {
                    videoPath = AppVersionManager.kuranVideoUrl + "94.mov";
                } else if (contentId == 32) {
                    videoPath = AppVersionManager.kuranVideoUrl + "102.mov";
                } else if (contentId == 33) {
                    videoPath = AppVersionManager.kuranVideoUrl + "99.mov";
                } else if (contentId == 191) {
                    videoPath = AppVersionManager.videoUrl + "19.mp3";
                } else if (contentId == 190) {
                    videoPath = AppVersionManager.videoUrl + "0a.mp3";
                } else if (contentId == 192) {
                    videoPath = AppVersionManager.videoUrl + "2a.mp3";
                } else if (contentId == 193) {
                    videoPath = AppVersionManager.videoUrl + "3a.mp3";
                } else {
                    videoPath = AppVersionManager.videoUrl + musicFile;
                }
            } else {
                // The file exists, so the path is rebuilt with the same names onCreate used: 190
                // to 193 take their listed files, and any other id uses its own number plus .mp4.
                if (contentId == 191) {
                    videoPath = MainActivity.dataPath + "video/191.mp4";
                } else if (contentId == 190) {
                    videoPath = MainActivity.dataPath + "video/0a.mp4";
                } else if (contentId == 192) {
                    videoPath = MainActivity.dataPath + "video/2a.mp4";
                } else if (contentId == 193) {
                    videoPath = MainActivity.dataPath + "video/3a.mp4";
                } else {
                    videoPath = MainActivity.dataPath + "video/" + contentId + ".mp4";
                }
            }

            pauseLabel.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            paused = false;

            // These stay visible until infoListener reports rendering or the end of buffering.
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);

            // A translucent window format and no view background let the video surface show
            // through the view.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            videoView.setBackgroundDrawable(null);
            videoView.setMediaController(mediaController);
            // Uri.parse accepts both the plain local path and the remote address chosen above.
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.requestFocus();
            videoView.start();

            videoView.setVisibility(View.VISIBLE);

            videoView.setOnInfoListener(infoListener);

            // ErrorListener and CompletionListener receive this activity; the completion listener
            // replaces the restarting one set in onCreate.
            videoView.setOnErrorListener(new ErrorListener(this));

            videoView.setOnCompletionListener(new CompletionListener(this));

            return true;
        }
        return false;
    }
    @SuppressLint("InlinedApi")
    public void onPause() {
        super.onPause();
        // Runs when an earlier pause stored a position, and hides the video behind the overlay
        // even if it is no longer playing.
        if (savedPosition > 0 ) {
            paused = true;
            videoView.setVisibility(View.GONE);
            pauseLabel.setVisibility(View.VISIBLE);
            videoView.pause();
        }

        // While the video plays, the current position is stored first so the overlay tap can seek
        // back to it; if reading it fails, the previous value is kept.
        if(this.videoView != null && this.videoView.isPlaying()){
            try {
                this.savedPosition = this.videoView.getCurrentPosition();
            } catch (Exception e) {
            }
            paused = true;
            videoView.setVisibility(View.GONE);
            pauseLabel.setVisibility(View.VISIBLE);
            videoView.pause();
        }
    }
    public void onResume() {
        super.onResume();
        // paused is cleared here, so the overlay stays visible and the next onPause decides again
        // from savedPosition and isPlaying.
        if (paused) {
            pauseLabel.setVisibility(View.VISIBLE);
            paused = false;
        }
    }
}
