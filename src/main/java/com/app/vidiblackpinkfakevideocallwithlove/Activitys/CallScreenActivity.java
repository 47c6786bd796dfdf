/*
 * Shows a fake incoming-call screen that plays the device ringtone, then, once answered, plays a
 * bundled raw video with a live camera preview in a small surface above it. onCreate reads the
 * caller extras, loads the caller image from assets and builds the camera callback. onStart opens
 * a camera and onStop closes the session and the device. The preview needs two asynchronous
 * events, camera opened and surface sized, and each posts a message to the same Handler.
 * handleMessage configures the capture session only once both have happened. Mute, decline and
 * close take a View so they can serve as click handlers.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.app.vidiblackpinkfakevideocallwithlove.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CallScreenActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback {
    /**
     * Both message codes lead to the same readiness check in handleMessage, so they only need to
     * differ from each other.
     */
    static final String TAG = "FAKE VİDEO CALL CAMERA";
    private static final int MSG_CAMERA_OPENED = 1;
    private static final int MSG_SURFACE_READY = 2;

    /**
     * Built during construction on the thread that creates the activity, so its messages run on
     * that thread's looper; it is also passed as the handler for capture-session callbacks.
     */
    private final Handler mHandler = new Handler(this);
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurfaceView;
    /**
     * Together with mCameraDevice, these flags gate configureCamera: the surface must be sized,
     * and configuration runs once per open camera until onStop clears mIsCameraConfigured.
     */
    boolean mSurfaceCreated = false;
    boolean mIsCameraConfigured = false;

    VideoView videoView;
    ConstraintLayout consAnswer, consCall;
    ImageView btnAnswer, imgMute;
    String phone;
    String title;
    String image;
    String video;
    Ringtone defaultRingtone;
    boolean mute = false;

    private AudioManager mAudioManager;

    private CircularImageView circularImageView;

    private TextView tvCalling, tvTitleCaller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_call_screen);
        // getExtras() must be non-null here, and TITLE, IMAGE and VIDEO are read from it.
        title = getIntent().getExtras().getString("TITLE");
        image = getIntent().getExtras().getString("IMAGE");
        video = getIntent().getExtras().getString("VIDEO");

        tvTitleCaller = findViewById(R.id.tvTitleCaller);
        circularImageView = findViewById(R.id.circularImageView);
        btnAnswer = findViewById(R.id.btnAnswer);
        consAnswer = findViewById(R.id.consAnswer);
        consCall = findViewById(R.id.consCall);
        videoView = findViewById(R.id.videoView);
        imgMute = findViewById(R.id.imgMute);
        tvCalling = findViewById(R.id.tvCalling);
        mSurfaceView = findViewById(R.id.SurfaceViewPreview);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        defaultRingtone = RingtoneManager.getRingtone(this, ringtoneUri);
        // Ringing starts as soon as the screen is created; answering, declining or pressing back
        // stops it.
        defaultRingtone.play();

        try {
            // 発信者の画像を設定
            InputStream inputStream =  getAssets().open("images/" + image);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            circularImageView.setImageBitmap(bitmap);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 発信者の名前をセット
        tvTitleCaller.setText(title);

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);

        // カメラの初期化
        mCameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // The ids are kept for onStart, which uses index 1; if this call fails, the array
            // stays null and the open in onStart throws into its catch.
            mCameraIDsList = mCameraManager.getCameraIdList();
            for(String cameraID:mCameraIDsList) {
                Log.v(TAG, "CameraID: " + cameraID);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // onOpened only stores the device and posts a message instead of configuring directly,
        // because the surface may not be sized yet.
        mCameraStateCB = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice cameraDevice) {
                mCameraDevice = cameraDevice;
                mHandler.sendEmptyMessage(MSG_CAMERA_OPENED);
            }

            @Override
            public void onDisconnected(CameraDevice cameraDevice) {

            }

            @Override
            public void onError(CameraDevice cameraDevice, int error) {

            }
        };

        btnAnswer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                defaultRingtone.stop();
                consAnswer.setVisibility(View.VISIBLE);
                consCall.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);

                // Resolves the raw resource named by the VIDEO extra to its id; an unknown name
                // yields 0, which still builds an android.resource URI ending in 0.
                int whichIamPlaying = getResources().getIdentifier(video, "raw", getPackageName());
                String videoUri = "android.resource://" + getPackageName() + "/" + whichIamPlaying ;
                videoView.setVideoURI(Uri.parse(videoUri));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // On each prepare, the music stream volume is set to 100 with no UI flags,
                        // and the video loops until the screen closes.
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                        mediaPlayer.setLooping(true);
                    }
                });
                videoView.setZOrderOnTop(false);
                videoView.setZOrderMediaOverlay(true);
                videoView.start();
                // The video surface is marked as a media overlay, while the camera surface is
                // resized to 240 by 320 pixels and placed on top, so the preview appears as a
                // small window over the video.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(240, 320);
                mSurfaceView.setLayoutParams(layoutParams);
                mSurfaceView.bringToFront();
                mSurfaceView.setZOrderMediaOverlay(true);
                mSurfaceView.setZOrderOnTop(true);

            }
            });
    }

    @Override
    protected void onStart() {
        super.onStart();

        try{
            // Without camera permission, the screen still runs but no preview is ever configured.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Opens the second id in the list, with callbacks on a Handler for the current thread;
            // any failure, including a null list or one shorter than two ids, is swallowed.
            mCameraManager.openCamera(mCameraIDsList[1],mCameraStateCB, new Handler());
        } catch (Exception ignored){}
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The repeating preview is stopped before the session closes; clearing
            // mIsCameraConfigured lets handleMessage configure again after the next onStart opens
            // the camera.
            if(mCaptureSession != null){
                mCaptureSession.stopRepeating();
                mCaptureSession.close();
                mCaptureSession = null;
            }
            mIsCameraConfigured = false;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }  finally {
            // The device is closed in finally, so it is released even when stopping the session
            // threw.
            if (mCameraDevice != null){
                mCameraDevice.close();
                mCameraDevice = null;
                mCaptureSession = null;
            }
        }
    }

    /**
     * Only shows a toast; the camera in use is not switched.
     */
    public void ChangeCamera(View view) {
        Toast.makeText(this, getResources().getString(R.string.back_camera_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        defaultRingtone.stop();
        super.onBackPressed();
    }

    //配列
    String[] mCameraIDsList;

    //カメラマネージャ
    CameraManager mCameraManager;

    //カメラデバイス
    CameraDevice mCameraDevice;

    //カメラデバイスステートコールバック
    CameraDevice.StateCallback mCameraStateCB;
    CameraCaptureSession mCaptureSession;
    @Override
    public boolean handleMessage(Message msg) {
        // Whichever of the two events arrives last finds both conditions met and triggers
        // configureCamera; the flag keeps a repeated surfaceChanged from configuring twice.
        switch (msg.what) {
            case MSG_CAMERA_OPENED:
            case MSG_SURFACE_READY:
                if (mSurfaceCreated && (mCameraDevice != null) && !mIsCameraConfigured) {
                    configureCamera();
                }
                break;
        }
        return true;
    }

    /* Helper class: プレビューを開始する */
    private class CaptureSessionListener extends CameraCaptureSession.StateCallback{
        @Override
        public void onConfigureFailed(CameraCaptureSession session){
            Log.d(TAG,"CaptureSessionConfigure failed");
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.d(TAG,"CaptureSessionConfigure onConfigured");
            mCaptureSession = session;
            try{
                CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.addTarget(mCameraSurface);
                mCaptureSession.setRepeatingRequest(builder.build(),null,null);
            } catch (CameraAccessException e){
                Log.d(TAG,"setting up preview failed");
                e.printStackTrace();
            }
        }
    }

    /* OBJECTS  -CAMERA-  */
    private Surface mCameraSurface = null;

    /**
     * The surface taken from the SurfaceHolder is the only output; the result of session creation
     * arrives in CaptureSessionListener on mHandler.
     */
    private void configureCamera(){
        List<Surface> outputSurfaces = new ArrayList<>();
        outputSurfaces.add(mCameraSurface);
        try{
            mCameraDevice.createCaptureSession(outputSurfaces, new CaptureSessionListener(), mHandler);
        }catch (CameraAccessException e) {
            e.printStackTrace();
        }
        mIsCameraConfigured = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only stores the surface; readiness is signalled from surfaceChanged, once the size is
        // known.
        mCameraSurface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mCameraSurface = holder.getSurface();
        // Marks the surface usable and posts MSG_SURFACE_READY, so a camera that opened earlier
        // gets configured now.
        mSurfaceCreated = true;
        mHandler.sendEmptyMessage(MSG_SURFACE_READY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag blocks configuration until surfaceChanged runs again.
        mSurfaceCreated = false;
    }

    public void CloseCall(View view) {
        finish();
    }

    public void ClickMute(View view) {
        // Toggles the music stream between 0 and 100 and swaps the icon; mute starts false, so the
        // first tap silences it.
        if (mute == true){
            imgMute.setImageResource(R.drawable.ic_mute_off);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mute = false;
        }else{
            imgMute.setImageResource(R.drawable.ic_mute_on);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mute = true;
        }
    }

    /**
     * Stops the ringtone, then finishes; CloseCall only finishes.
     */
    public void DeclineCall(View view) {
        defaultRingtone.stop();
        finish();
    }
}
