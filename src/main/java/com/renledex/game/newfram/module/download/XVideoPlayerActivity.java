/*
 * Plays one video from a URL in a VideoView, showing a cover image and a spinner until the player
 * is prepared. play() opens the source on its first call and resumes from a saved position on
 * later calls. onPause saves the position and shows the play button, so coming back needs a tap.
 * Completion and errors reset the saved position to the start, and an error also makes the next
 * tap open the source again.
 */
package com.renledex.game.newfram.module.download;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.widget.CircleProgressBar;

/**
 * Plays a game's video. Extras: URL (the video), IMG_URL (the cover shown until the video is
 * ready) and TITLE. Playback starts at once; a pause or the end of the video brings back the play
 * button, which goes on from where the video stopped.
 */
public class XVideoPlayerActivity extends AppCompatActivity {
    private static final String URL = "URL";
    private static final String IMG_URL = "IMG_URL";
    private static final String TITLE = "TITLE";

    private VideoView mVideoView;
    private ImageView mCoverImg;
    private ImageView mPlayImg;
    private CircleProgressBar mProgressBar;
    private String mUrl;
    /**
     * True once setVideoURI was called for mUrl, so later taps resume instead of loading the video
     * again; showError sets it back to false.
     */
    private boolean mUriSet;
    /**
     * Milliseconds to seek to before the next start; 0 means play from the beginning.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_video_player);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mCoverImg = (ImageView) findViewById(R.id.video_cover_img);
        mPlayImg = (ImageView) findViewById(R.id.video_play_img);
        mProgressBar = (CircleProgressBar) findViewById(R.id.video_progress);
        TextView titleText = (TextView) findViewById(R.id.video_title_text);

        mUrl = getIntent().getStringExtra(URL);
        titleText.setText(getIntent().getStringExtra(TITLE));
        String imgUrl = getIntent().getStringExtra(IMG_URL);
        // With no cover URL, the cover view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(mCoverImg);
        }

        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Prepared means the video can be drawn, so the spinner and the cover give way to
                // it.
                mProgressBar.setVisibility(View.GONE);
                mCoverImg.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Without this reset, a tap after the end would seek to the saved end position and
                // finish at once.
                mPosition = 0;
                mPlayImg.setVisibility(View.VISIBLE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showError();
                // Returning true marks the error as handled, so the VideoView shows no dialog of
                // its own and no completion is reported.
                return true;
            }
        });
        mPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        play();
    }

    private void play() {
        if (TextUtils.isEmpty(mUrl)) {
            showError();
            return;
        }
        mPlayImg.setVisibility(View.GONE);
        // Only the first call, or the first after an error, sets the source and shows the spinner;
        // later calls reuse the loaded video.
        if (!mUriSet) {
            mProgressBar.setVisibility(View.VISIBLE);
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mUriSet = true;
        }
        // Example: paused by onPause at 12000 ms, mPosition is 12000, so the tap seeks there
        // before starting.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
        }
        mVideoView.start();
    }

    private void showError() {
        mProgressBar.setVisibility(View.GONE);
        mCoverImg.setVisibility(View.VISIBLE);
        mPlayImg.setVisibility(View.VISIBLE);
        // A failed source is opened anew on the next tap.
        mUriSet = false;
        mPosition = 0;
        Toast.makeText(this, R.string.widget_video_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is kept while playing, or when playback was asked for (play button hidden)
        // and has moved past 0, as after a pause from the media controller. After completion the
        // play button is visible, so mPosition stays 0.
        if (mVideoView.isPlaying() || (mPlayImg.getVisibility() != View.VISIBLE
                && mVideoView.getCurrentPosition() > 0)) {
            mPosition = mVideoView.getCurrentPosition();
        }
        mVideoView.pause();
        mProgressBar.setVisibility(View.GONE);
        mPlayImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the activity goes so playback does not go on without a screen.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
