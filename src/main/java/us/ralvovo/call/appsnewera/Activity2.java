/*
 * Lets the user set up a scheduled fake incoming call. The setup covers a caller name and number,
 * a caller picture (a bundled sample or a gallery image), a vibrate flag, a delay preset or clock
 * time, and a theme. Choices are kept in the default SharedPreferences under keys such as "name",
 * "number", "rawable", "gallery", "vibrate" and "theme"; AdapterThemes writes "theme" through the
 * static themeDialog this class creates. Saving passes the chosen delay, or an absolute time built
 * from the picker, to SavingCalls.setAlarm. Contact and image actions check runtime permissions
 * first and resume in onRequestPermissionsResult, and many taps also call ads().
 */
package us.ralvovo.call.appsnewera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Calendar;

public class Activity2 extends Activity {
    /**
     * Static so that AdapterThemes can dismiss it when a theme row is tapped; setTheme assigns it
     * and onDestroy clears it.
     */
    public static Dialog themeDialog;
    /**
     * onResume copies these into the name and number boxes whenever contactName is non-empty;
     * nothing in this class assigns them beyond the empty start value.
     */
    static String contactName = "", contactNumber = "";
    /**
     * Request code for the gallery intent, matched in onActivityResult. It shares the value 2 with
     * the storage permission request, but the two arrive through different callbacks.
     */
    private final int IMAGE_PICK = 2;
    /**
     * Storage permissions requested below Android 13; permissions() picks between this list and
     * the next.
     */
    public static String[] storage_permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Per-media-type read permissions used from Android 13 (TIRAMISU) on.
     */
    public static String[] storage_permissions_33 = {

            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Holds a relative delay in milliseconds after a preset button, or an absolute epoch time in
     * milliseconds once saveCallSettings has resolved a picked clock time; 0 means nothing chosen
     * yet.
     */
    private Long callDuration = 0L;
    private Button btnSave, btnTheme, btnTime, btn10Min, btn5Min, btn30, btnContacts, btn1Min, btn15;
    private EditText edtName, edtNumber;
    /**
     * True after the time picker returns and false after any preset tap; it decides both how
     * saveCallSettings builds callDuration and which setAlarm overload it calls.
     */
    private boolean isTimeSet;
    /**
     * Hour (0–23) and minute chosen in the time picker, kept until the next save.
     */
    private int hour, minute;
    private ImageView imgUser;
    private CheckBox chkVibrate;
    private Context mContext;
    /**
     * Points to the activity itself, as mContext does once onCreate runs; listeners use both
     * interchangeably.
     */
    private Context context = this;
    private SharedPreferences mPrefs;

    Activity activity = this;
    /**
     * Becomes true only from the Unity load callback in onCreate; until then ads() falls back to
     * StartApp.
     */
    boolean unityReady = false;

    /**
     * Does nothing until the clock passes a fixed epoch-millisecond cutoff. After that it shows
     * the Unity interstitial if one has loaded, otherwise a StartApp ad.
     */
    private void ads() {
        if (System.currentTimeMillis() > 1696708800000L) {
            if (unityReady) {
                UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), null);
            } else {
                StartAppAd.showAd(activity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Gives StartApp its back-press hook before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Returns true below Android M, or when context or permissions is null, because no runtime
     * check is made then; an empty list also yields true. Otherwise it returns false at the first
     * permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from the contacts button and code 2 from the picture tap. The grant is
        // re-checked with hasPermissions rather than read from grantResults, and a refusal simply
        // does nothing.
        if (requestCode == 1 && hasPermissions(context, permissions)) {
            Intent intent = new Intent(mContext, SelectContact.class);
            startActivity(intent);
        } else if (requestCode == 2) {
            if (hasPermissions(context, permissions)) {
                openPickDialog();
                // After a granted storage request, the picture dialog opens and an ad is shown
                // over it.
                ads();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only on releases before Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Records consent with StartApp, stamped with the current time, before any ad from this
        // screen can be requested.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        // Initialises Unity Ads and, only on success, loads the "Interstitial_Android" placement.
        // A failed init or load leaves unityReady false, so ads() keeps using StartApp.
        UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        unityReady = true;
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    }

                });
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });

        setContentView(R.layout.activity2);
        // mContext is set here, before any listener can run, because the click handlers, dialogs
        // and adapter all build on it.
        mContext = this;

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        imgUser = (ImageView) findViewById(R.id.imgUser);
        edtName = (EditText) findViewById(R.id.edtName);
        edtNumber = (EditText) findViewById(R.id.edtNumber);
        btnTime = (Button) findViewById(R.id.btnCustomeTime);
        btn10Min = (Button) findViewById(R.id.btn10Min);
        btn15 = (Button) findViewById(R.id.btn15Sec);
        btn1Min = (Button) findViewById(R.id.btn1Min);
        btn30 = (Button) findViewById(R.id.btn30Sec);
        btn5Min = (Button) findViewById(R.id.btn5Min);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnTheme = (Button) findViewById(R.id.btnSetTheme);
        chkVibrate = (CheckBox) findViewById(R.id.chkVibrate);

        btnContacts = (Button) findViewById(R.id.btncontact);

        btnContacts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runtime permission checks exist from Android M (API 23), the first release above
                // LOLLIPOP_MR1; older devices grant at install, so they go straight to
                // SelectContact.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    String[] permissions = {Manifest.permission.READ_CONTACTS};
                    if (!hasPermissions(context, permissions)) {
                        // The answer arrives in onRequestPermissionsResult with code 1, which
                        // opens SelectContact if the grant was given.
                        requestPermissions(permissions, 1);
                    } else {
                        Intent intent = new Intent(mContext, SelectContact.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, SelectContact.class);
                    startActivity(intent);
                }
            }
        });

        // The box shows the saved choice, checked until the user first unticks it; the listener
        // below only writes "vibrate" when the user toggles it.
        chkVibrate.setChecked(mPrefs.getBoolean("vibrate", true));

        // Each toggle is written at once with commit, so the stored flag always matches the box
        // after a user change.
        chkVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    mPrefs.edit().putBoolean("vibrate", true).commit();

                } else {

                    mPrefs.edit().putBoolean("vibrate", false).commit();

                }

            }
        });

        imgUser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same version split as the contacts button, but the permission list comes from
                // permissions(), and the answer returns with code 2.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    if (!hasPermissions(context, permissions())) {
                        // do the thing to ask for permission
                        ActivityCompat.requestPermissions(Activity2.this, permissions(), 2);
                    } else // already granted
                    {
                        openPickDialog();
                    }
                } else {
                    openPickDialog();
                }
            }
        });

        btnTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openTimerDialog();
                // The ad is shown right after the picker opens; the picked time is only applied in
                // the picker's callback.
                ads();
            }
        });
        // Each preset button follows the same pattern: highlight itself, reset every other button
        // including the custom-time one, store its delay in milliseconds, and clear isTimeSet so a
        // picked clock time no longer applies. Here 15000 ms is 15 seconds.
        btn15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn15.setBackgroundResource(R.drawable.btn_bg_press);
                btnTime.setBackgroundResource(R.drawable.btn_bg);
                btn30.setBackgroundResource(R.drawable.btn_bg);
                btn1Min.setBackgroundResource(R.drawable.btn_bg);
                btn5Min.setBackgroundResource(R.drawable.btn_bg);
                btn10Min.setBackgroundResource(R.drawable.btn_bg);
                callDuration = 15000L;
                isTimeSet = false;
                ads();
            }
        });
        btn30.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn30.setBackgroundResource(R.drawable.btn_bg_press);
                btn15.setBackgroundResource(R.drawable.btn_bg);
                btn1Min.setBackgroundResource(R.drawable.btn_bg);
                btn5Min.setBackgroundResource(R.drawable.btn_bg);
                btn10Min.setBackgroundResource(R.drawable.btn_bg);
                btnTime.setBackgroundResource(R.drawable.btn_bg);
                // 30000 ms is 30 seconds.
                callDuration = 30000L;
                isTimeSet = false;
                ads();
            }
        });
        btn1Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btn1Min.setBackgroundResource(R.drawable.btn_bg_press);
                btn15.setBackgroundResource(R.drawable.btn_bg);
                btn10Min.setBackgroundResource(R.drawable.btn_bg);
                btn5Min.setBackgroundResource(R.drawable.btn_bg);
                btn30.setBackgroundResource(R.drawable.btn_bg);
                btnTime.setBackgroundResource(R.drawable.btn_bg);
                // 60000 ms is 1 minute.
                callDuration = 60000L;
                isTimeSet = false;
                ads();
            }
        });

        btn5Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btn5Min.setBackgroundResource(R.drawable.btn_bg_press);
                btn15.setBackgroundResource(R.drawable.btn_bg);
                btn1Min.setBackgroundResource(R.drawable.btn_bg);
                btn10Min.setBackgroundResource(R.drawable.btn_bg);
                btn30.setBackgroundResource(R.drawable.btn_bg);
                btnTime.setBackgroundResource(R.drawable.btn_bg);
                // 300000 ms is 5 minutes (5 × 60 × 1000).
                callDuration = 300000L;
                isTimeSet = false;
                ads();

            }
        });

        btn10Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btn10Min.setBackgroundResource(R.drawable.btn_bg_press);
                btn15.setBackgroundResource(R.drawable.btn_bg);
                btn1Min.setBackgroundResource(R.drawable.btn_bg);
                btn5Min.setBackgroundResource(R.drawable.btn_bg);
                btn30.setBackgroundResource(R.drawable.btn_bg);
                btnTime.setBackgroundResource(R.drawable.btn_bg);
                // 600000 ms is 10 minutes (10 × 60 × 1000).
                callDuration = 600000L;
                isTimeSet = false;
                ads();

            }
        });

        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveCallSettings();
            }
        });

        btnTheme.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setTheme();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a name set while away, such as in SelectContact,
        // shows up here. Typed text is overwritten each time a non-empty contactName is present.
        if (!contactName.equals("")) {

            edtName.setText(contactName);
            edtNumber.setText(contactNumber);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static dialog would otherwise keep this finished screen reachable.
        themeDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_PICK) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            Uri selectedImage = data.getData();
                            // Resolves the returned content URI to a file path through the
                            // MediaStore DATA column, reading only the first row of the cursor.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // Both sides come from dimen_100, so the picture is scaled to a square
                            // preview, without filtering, whatever its aspect ratio.
                            int width = getResources().getDimensionPixelOffset(R.dimen.dimen_100);
                            int height = getResources().getDimensionPixelOffset(R.dimen.dimen_100);
                            Bitmap bmp = BitmapFactory.decodeFile(picturePath);
                            // The decoded bitmap is replaced by the result of
                            // PicturesLoading.rotateBitmap, given the file path, before scaling.
                            bmp = PicturesLoading.rotateBitmap(picturePath, bmp);
                            bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                            imgUser.setImageBitmap(bmp);
                            // Storing the path and -1 under "rawable" marks a gallery picture as
                            // chosen over a bundled sample. Both are written only once the picture
                            // has decoded, so a failed pick keeps the earlier choice.
                            mPrefs.edit().putString("gallery", picturePath).commit();
                            mPrefs.edit().putInt("rawable", -1).commit();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the media permission list on Android 13 and later, and the storage list on earlier
     * versions.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            p = storage_permissions_33;
        else
            p = storage_permissions;
        return p;
    }

    /**
     * Opens a 24-hour time picker that starts at the current hour and minute. The chosen value is
     * only stored, not scheduled, until Save is pressed.
     */
    private void openTimerDialog() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                new OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        // Minutes are zero-padded: 9:05 shows as "9:05".
                        btnTime.setText(hourOfDay + ":" + (minuteOfHour < 10 ? "0" : "") + minuteOfHour);
                        // Stores the choice for saveCallSettings and highlights the custom-time
                        // button while clearing every preset highlight.
                        isTimeSet = true;
                        Activity2.this.hour = hourOfDay;
                        Activity2.this.minute = minuteOfHour;
                        btnTime.setBackgroundResource(R.drawable.btn_bg_press);
                        btn30.setBackgroundResource(R.drawable.btn_bg);
                        btn15.setBackgroundResource(R.drawable.btn_bg);
                        btn1Min.setBackgroundResource(R.drawable.btn_bg);
                        btn5Min.setBackgroundResource(R.drawable.btn_bg);
                        btn10Min.setBackgroundResource(R.drawable.btn_bg);
                    }
                }, hour, minute, true);

        timePickerDialog.setTitle("Set time");

        timePickerDialog.show();
    }

    /**
     * Turns the current choice into an alarm. With a picked time, the next occurrence of that hour
     * and minute becomes an absolute epoch time; with a preset, the relative delay is passed as
     * is; with neither, an alert is shown instead.
     */
    private void saveCallSettings() {
        SavingCalls savingCalls = new SavingCalls();
        boolean isProceed = true;
        if (isTimeSet) {
            Calendar cal = Calendar.getInstance();

            // The picked time counts as today if its hour is later than now, or if it is the same
            // hour and its minute is not earlier. With the clock at 14:30, 14:45 and 14:30 stay
            // today, while 14:10 falls to the next branch. Seconds and milliseconds keep their
            // current values.
            if (hour >= cal.get(Calendar.HOUR_OF_DAY) && (hour != cal.get(Calendar.HOUR_OF_DAY) || minute >= cal.get(Calendar.MINUTE))) {
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                callDuration = cal.getTimeInMillis();
            } else {
                // Earlier than now: that time tomorrow.
                cal.add(Calendar.DATE, 1);
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                callDuration = cal.getTimeInMillis();
            }
        } else {
            // On the preset path, a delay that is not positive stops the save.
            if (callDuration <= 0) {
                isProceed = false;
            }
        }

        // The alert appears, and no call is set, when neither a preset nor a clock time is chosen.
        if (!isProceed || callDuration == 0) {
            new AlertDialog.Builder(context)
                    .setTitle("Wrong date")
                    .setMessage("Please set proper call time!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ads();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            if (isTimeSet) {
                // The three-argument overload receives the absolute time. isTimeSet is cleared
                // afterwards, so the next save needs a new pick or preset.
                savingCalls.setAlarm(mContext, callDuration, isTimeSet);
                isTimeSet = false;
            } else {
                savingCalls.setAlarm(mContext, callDuration);
            }

            // Name and number are stored only when an alarm was actually set; they are stored as
            // typed, even if empty.
            mPrefs.edit().putString("name", edtName.getText().toString()).commit();

            mPrefs.edit().putString("number", edtNumber.getText().toString()).commit();

            Toast.makeText(mContext,
                    getString(R.string.txt_msg_save_setting),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows six bundled sample pictures plus a gallery button. mImages and imgViews are parallel
     * arrays, and the loop walks mImages.length, so both must keep exactly six entries in the same
     * order.
     */
    private void openPickDialog() {

        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_set_image);

        int mImages[] = {R.drawable.sample1, R.drawable.sample2, R.drawable.sample3, R.drawable.sample4, R.drawable.sample5, R.drawable.sample6

        };

        Button btnPick = (Button) dialog.findViewById(R.id.btnPick);

        ImageView img1 = (ImageView) dialog.findViewById(R.id.img1);
        ImageView img2 = (ImageView) dialog.findViewById(R.id.img2);
        ImageView img3 = (ImageView) dialog.findViewById(R.id.img3);
        ImageView img4 = (ImageView) dialog.findViewById(R.id.img4);
        ImageView img5 = (ImageView) dialog.findViewById(R.id.img5);
        ImageView img6 = (ImageView) dialog.findViewById(R.id.img6);

        ImageView imgViews[] = {img1, img2, img3, img4, img5, img6};

        // One listener serves all six thumbnails and matches the tapped view by id. It stores the
        // sample's drawable resource id under "rawable", the same key where -1 marks a gallery
        // picture, then closes the dialog.
        OnClickListener pickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == img1.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample1).commit();

                    imgUser.setImageResource(R.drawable.sample1);
                }
                if (v.getId() == img2.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample2).commit();

                    imgUser.setImageResource(R.drawable.sample2);
                }
                if (v.getId() == img3.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample3).commit();

                    imgUser.setImageResource(R.drawable.sample3);
                }
                if (v.getId() == img4.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample4).commit();

                    imgUser.setImageResource(R.drawable.sample4);
                }
                if (v.getId() == img5.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample5).commit();

                    imgUser.setImageResource(R.drawable.sample5);
                }
                if (v.getId() == img6.getId()) {

                    mPrefs.edit().putInt("rawable", R.drawable.sample6).commit();

                    imgUser.setImageResource(R.drawable.sample6);
                }

                dialog.dismiss();
            }
        };

        for (int i = 0; i < mImages.length; i++) {

            imgViews[i].setImageResource(mImages[i]);
            imgViews[i].setOnClickListener(pickListener);
        }

        btnPick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The result comes back through onActivityResult under IMAGE_PICK. The dialog is
                // dismissed at once instead of waiting for the pick.
                startActivityForResult(intent, IMAGE_PICK);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows an ad, then builds the theme dialog into the static themeDialog so the adapter's rows
     * can close it. Each call replaces the previous reference.
     */
    private void setTheme() {
        ads();
        themeDialog = new Dialog(mContext, R.style.DialogTheme);

        themeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        themeDialog.setContentView(R.layout.dialog_theme);

        ListView lstThemes = (ListView) themeDialog.findViewById(R.id.lstViewTheme);

        lstThemes.setAdapter(new AdapterThemes(mContext));

        themeDialog.show();
    }
}
