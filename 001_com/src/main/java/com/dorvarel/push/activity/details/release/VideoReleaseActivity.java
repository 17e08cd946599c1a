/*
 * Records a video while the user holds a button, then offers to send or discard it. A touch
 * listener on the press control drives MediaUtils, and a Handler ticks every 100ms to advance the
 * progress bar. The mProgress tick count decides whether the clip is kept or thrown away.
 * SendView's back and select layouts then either return to recording, deleting the file, or pass
 * the file path to VideoPushActivity. The layout's VideoView is set to loop and stopped when the
 * activity is destroyed.
 */
package com.dorvarel.push.activity.details.release;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.utils.MediaUtils;
import com.dorvarel.push.views.SendView;
import com.dorvarel.push.views.VideoProgressBar;

import java.util.UUID;

public class VideoReleaseActivity extends BaseActivity {
  @BindView(R.id.main_surface_view)
  SurfaceView mainSurfaceView;
  @BindView(R.id.video_view)
  VideoView videoView;
  @BindView(R.id.img_btn_switch)
  ImageButton imgBtnSwitch;
  @BindView(R.id.img_btn_close)
  ImageButton imgBtnClose;
  @BindView(R.id.tv_info)
  TextView tvInfo;
  @BindView(R.id.view_send)
  SendView viewSend;
  @BindView(R.id.main_progress_bar)
  VideoProgressBar mainProgressBar;
  @BindView(R.id.main_press_control)
  TextView mainPressControl;
  @BindView(R.id.record_layout)
  RelativeLayout recordLayout;
  /**
   * Owns the camera and recorder; created once in initView, with the target file fixed for the
   * life of the activity.
   */
  private MediaUtils mediaUtils;

  /**
   * Number of 100ms handler ticks since recording started, so 25 means about 2.5 seconds; reset to
   * 0 on each start and stop.
   */
  private int mProgress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_video);
    ButterKnife.bind(this);
    initView();
    initEvent();
  }

  private void initView() {
    mediaUtils = new MediaUtils(this);
    mediaUtils.setRecorderType(1);
    mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
    // A random UUID name gives each activity instance its own file in the public Movies directory.
    mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
    mediaUtils.setSurfaceView(mainSurfaceView);
    mainProgressBar.setCancel(true);
    setupVideo();
  }

  private void initEvent() {
    mainPressControl.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
          // Returning true here makes the view keep receiving the MOVE and UP events of this
          // gesture.
          case MotionEvent.ACTION_DOWN:
            switch (view.getId()) {
              case R.id.main_press_control:
                isCancel = false;
                mediaUtils.record();
                startView();
                return true;
              default:
                break;
            }
            break;
          case MotionEvent.ACTION_MOVE:
            switch (view.getId()) {
              case R.id.main_press_control:
                // Sliding up by more than 10px marks the recording as cancelled
                float action = motionEvent.getY();
                // getY is relative to the control, so it goes negative once the finger is above
                // the control's top edge; for y = -15 the step is 15 and the recording is marked
                // cancelled.
                float step = 0 - action;
                if (step > 10) {
                  isCancel = true;
                } else {
                  isCancel = false;
                }
                moveView();
                break;
              default:
                break;
            }
            break;
          case MotionEvent.ACTION_UP:
            switch (view.getId()) {
              case R.id.main_press_control:
                if (isCancel) {
                  mediaUtils.stopRecordUnSave();
                  showToast("取消录制视频");
                  stopView(false);
                } else {
                  // A zero count means no tick has yet counted a frame of recording, so only the
                  // UI is reset and no stop call is made on mediaUtils.
                  if (mProgress == 0) {
                    stopView(false);
                    return false;
                  }
                  // Under 10 ticks, which is about one second, the file is discarded; for example,
                  // 7 ticks (0.7s) stops without saving.
                  if (mProgress < 10) {
                    mediaUtils.stopRecordUnSave();
                    showToast("录制时间太短");
                    stopView(false);
                  } else {
                    // stopView(true) opens VideoPushActivity with the saved file's path.
                    mediaUtils.stopRecordSave();
                    stopView(true);
                  }
                }
                break;
              default:
                break;
            }
            break;
        }
        return false;
      }
    });
    mainProgressBar.setOnProgressEndListener(new VideoProgressBar.OnProgressEndListener() {

      @Override
      public void onProgressEndListener() {
        // Called when the bar fills, so recording is saved automatically without waiting for
        // ACTION_UP.
        mainProgressBar.setCancel(true);
        mediaUtils.stopRecordSave();
      }

    });
    // Back: restores the recording controls, stops playback and deletes the recorded file, so the
    // next recording reuses the same target name.
    viewSend.backLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        viewSend.stopAnim();
        recordLayout.setVisibility(View.VISIBLE);
        mainPressControl.setVisibility(View.VISIBLE);
        mainSurfaceView.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        mediaUtils.deleteTargetFile();
      }

    });
    // Select: hands the recorded path to VideoPushActivity and closes this screen.
    viewSend.selectLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        String path = mediaUtils.getTargetFilePath();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", path);
        openActivity(VideoPushActivity.class, bundle);
        finish();
      }

    });
  }


  /**
   * Handles the close and switch-camera buttons.
   */
  @OnClick({R.id.img_btn_switch, R.id.img_btn_close})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_btn_close:
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
        break;
      case R.id.img_btn_switch:
        mediaUtils.switchCamera();
        break;
      default:
        break;
    }
  }


  private void setupVideo() {
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        videoView.start();
      }
    });
    // Restarting on completion makes the preview loop.
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        videoView.start();
      }
    });
    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlaybackVideo();
        return true;
      }
    });
  }

  private void stopPlaybackVideo() {
    try {
      videoView.stopPlayback();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void startView() {
    startAnim();
    mProgress = 0;
    // Clears any pending tick first, so two tick chains cannot run at once and double the counting
    // rate.
    handler.removeMessages(0);
    handler.sendMessage(handler.obtainMessage(0));
  }

  /**
   * Set by the touch listener on DOWN and MOVE; read on UP to choose between discarding and
   * saving.
   */
  private boolean isCancel;

  private void moveView() {
    if (isCancel) {
      tvInfo.setText("松手取消");
    } else {
      tvInfo.setText("上滑取消");
    }
  }

  /**
   * Resets the shared state used by the next recording: the animation, the bar, the tick count and
   * pending ticks. It navigates on only when isOk is true.
   */
  private void stopView(boolean isOk) {
    stopAnim();
    mainProgressBar.setCancel(true);
    mProgress = 0;
    handler.removeMessages(0);
    tvInfo.setText("双击放大");
    if (isOk) {
      String path = mediaUtils.getTargetFilePath();
      Bundle bundle = new Bundle();
      bundle.putString("videoPath", path);
      openActivity(VideoPushActivity.class, bundle);
    }
  }


  private void startAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(mainPressControl, "scaleX", 1.0f, 0.5f),
        ObjectAnimator.ofFloat(mainPressControl, "scaleY", 1.0f, 0.5f),
        ObjectAnimator.ofFloat(mainProgressBar, "scaleX", 1.0f, 1.3f),
        ObjectAnimator.ofFloat(mainProgressBar, "scaleY", 1.0f, 1.3f)
    );
    animatorSet.setDuration(250).start();
  }

  private void stopAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(mainPressControl, "scaleX", 0.5f, 1.0f),
        ObjectAnimator.ofFloat(mainPressControl, "scaleY", 0.5f, 1.0f),
        ObjectAnimator.ofFloat(mainProgressBar, "scaleX", 1.3f, 1.0f),
        ObjectAnimator.ofFloat(mainProgressBar, "scaleY", 1.3f, 1.0f)
    );
    animatorSet.setDuration(250).start();
  }

  // Advances the progress bar every 100ms while recording
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        mainProgressBar.setProgress(mProgress);
        if (mediaUtils.isRecording()) {
          mProgress = mProgress + 1;
          sendMessageDelayed(handler.obtainMessage(0), 100);
        }
      }
    }
  };

  @Override
  protected void onResume() {
    super.onResume();
    mainProgressBar.setCancel(true);
    // Resumes the preview only when it is not already playing.
    if (!videoView.isPlaying()) {
      videoView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoView.canPause()) {
      videoView.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopPlaybackVideo();
  }
}
