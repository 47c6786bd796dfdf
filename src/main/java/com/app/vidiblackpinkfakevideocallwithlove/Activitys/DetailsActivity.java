/*
 * Lets the user review and edit a fake caller before scheduling the call. It shows an
 * interstitial, a banner, the caller's name, number and image, the video length, and a spinner of
 * delays. The chosen delay is kept in DURA as seconds. StartProgres packs the edited name, the
 * original phone, image and video, and DURA into an Intent for BroadcastService. The service
 * starts only when camera permission is granted or a rationale should be shown; otherwise
 * permission is requested and the user must tap again.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.vidiblackpinkfakevideocallwithlove.AdmobAds.AwoInterstitialAds;
import com.app.vidiblackpinkfakevideocallwithlove.AdmobAds.SmartBannerAds;
import com.app.vidiblackpinkfakevideocallwithlove.R;
import com.app.vidiblackpinkfakevideocallwithlove.Services.BroadcastService;
import com.app.vidiblackpinkfakevideocallwithlove.Utils.GetVideoDuration;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class DetailsActivity extends Activity {
    String phone;
    String title;
    String image;
    String video;

    TextInputEditText etDuration, etName, etNumber;

    CircularImageView circularImageView;

    String[] spinnerArrays;

    Spinner spinner;
    /**
     * Delay in seconds chosen from the spinner; it stays 0 until the listener sets it.
     */
    int DURA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwoInterstitialAds.ShowInterstitialAds(this);
        setContentView(R.layout.activity_details);
        // Only this first getExtras() call is null-checked; later calls assume the same non-null
        // Bundle.
        title = Objects.requireNonNull(getIntent().getExtras()).getString("TITLE");
        phone = getIntent().getExtras().getString("PHONE");
        image = getIntent().getExtras().getString("IMAGE");
        video = getIntent().getExtras().getString("VIDEO");

        AdView mAdView = new AdView(this);
        FrameLayout myFrameLayout = findViewById(R.id.frameBannerDetails);
        SmartBannerAds.SmartBanner(mAdView, myFrameLayout);

        etDuration = findViewById(R.id.etDuration);
        etName = findViewById(R.id.etName);
        etNumber = findViewById(R.id.etNumber);
        circularImageView = findViewById(R.id.circularImageView);
        spinner = findViewById(R.id.spinner);
        spinnerArrays = getResources().getStringArray(R.array.Spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,spinnerArrays);
        spinner.setAdapter(adapter);

        etName.setText(title);
        // Shows the value GetVideoDuration.Duration returns for the video, followed by the
        // localized word from R.string.second.
        etDuration.setText(GetVideoDuration.Duration(this, video)+" "+getResources().getString(R.string.second));
        etNumber.setText(phone);

        try {
            // 発信者の画像を設定
            InputStream inputStream =  getAssets().open("images/" + image);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            circularImageView.setImageBitmap(bitmap);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps positions 0 to 6 to 1, 5, 15, 30, 60, 300 and 600 seconds; for example,
                // position 4 gives 60. Any other position leaves DURA unchanged.
                switch (position){
                    case 0: DURA = 1;
                        break;
                    case 1: DURA = 5;
                        break;
                    case 2: DURA = 15;
                        break;
                    case 3: DURA = 30;
                        break;
                    case 4: DURA = 60;
                        break;
                    case 5: DURA = 300;
                        break;
                    case 6: DURA = 600;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void StartProgres(View view) {
        Intent intent = new Intent(this, BroadcastService.class);
        // The name comes from the editable field, so an edit replaces the TITLE extra, while PHONE
        // is the original extra, not the text in etNumber.
        intent.putExtra("TITLE", Objects.requireNonNull(etName.getText()).toString());
        intent.putExtra("PHONE", phone);
        intent.putExtra("IMAGE", image);
        intent.putExtra("VIDEO", video);
        intent.putExtra("DURA", DURA);
        // Without permission, the service still starts when a rationale should be shown; otherwise
        // a toast is shown and permission is requested, and nothing starts on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            /***  条件が許可されていない    */
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                StartCallTimer(intent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.permision_Error), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {

            StartCallTimer(intent);
        }
    }

    /***  START SERVIS*/
    public void StartCallTimer(Intent intent) {
        // From Android 8.0, startForegroundService is used instead of startService; both branches
        // then move the whole task to the back, so the app leaves the screen while the service
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
            moveTaskToBack(true);
        }else {
            startService(intent);
            moveTaskToBack(true);
        }
        // The toast echoes DURA, so it reads 0 if no spinner item has been selected.
        Toast.makeText(this, DURA+ " " + getResources().getString(R.string.after_second),Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code sent with the camera permission request and matched in
     * onRequestPermissionsResult.
     */
    final static int MY_PERMISSIONS_REQUEST_CAMERA = 1242;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        }
    }
}
