package us.ralvovo.call.appsnewera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The fake incoming call: the caller, picture and theme saved by Activity2, vibrating while it
 * shows when "vibrate" is on, until the end button closes it.
 */
public class CallActivity extends Activity {
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((TextView) findViewById(R.id.txtName)).setText(mPrefs.getString("name", ""));
        ((TextView) findViewById(R.id.txtNumber)).setText(mPrefs.getString("number", ""));

        // "rawable" holds a sample drawable, or -1 for the gallery file stored under "gallery".
        ImageView imgCaller = (ImageView) findViewById(R.id.imgCaller);
        int rawable = mPrefs.getInt("rawable", R.drawable.sample1);
        if (rawable == -1) {
            String picturePath = mPrefs.getString("gallery", "");
            imgCaller.setImageBitmap(PicturesLoading.rotateBitmap(picturePath, BitmapFactory.decodeFile(picturePath)));
        } else {
            imgCaller.setImageResource(rawable);
        }

        // "theme" is a row of AdapterThemes, whose item is the theme's drawable.
        int theme = mPrefs.getInt("theme", 0);
        findViewById(R.id.layCall).setBackgroundResource((Integer) new AdapterThemes(this).getItem(theme));

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (mPrefs.getBoolean("vibrate", true)) {
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }

        findViewById(R.id.btnEndCall).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        vibrator.cancel();
        super.onDestroy();
    }
}
