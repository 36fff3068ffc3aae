/*
 * Checks CallActivity against preferences written before it starts, since onCreate reads name,
 * number, picture, theme and vibrate only once. Also checks PicturesLoading.rotateBitmap on real
 * JPEG files. The static jpeg helper writes such a file with a chosen EXIF orientation, and
 * Activity2Test uses it too.
 */
package us.ralvovo.call.appsnewera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A real 40x20 JPEG file with the given EXIF orientation. */
    static File jpeg(File file, int orientation) throws Exception {
        // ImageIO writes the 40x20 pixels; ExifInterface then adds the orientation tag and
        // rewrites the file, so decoders see 40 wide and 20 high plus the turn.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void showsTheSavedCallAndVibratesUntilEnded() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place when onCreate reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("name", "Ann")
                .putString("number", "555 0101").putInt("rawable", R.drawable.sample2).putInt("theme", 2).commit();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class).setup();
        CallActivity activity = call.get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("555 0101", ((TextView) activity.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals(R.drawable.sample2,
                shadowOf(((ImageView) activity.findViewById(R.id.imgCaller)).getDrawable()).getCreatedFromResId());
        // Theme row 2 is AdapterThemes' third item, theme3.
        assertEquals(R.drawable.theme3, shadowOf(activity.findViewById(R.id.layCall).getBackground()).getCreatedFromResId());
        // vibrate was never set, so its default true starts the repeating pattern.
        assertTrue(shadowOf(vibrator).isVibrating());

        activity.findViewById(R.id.btnEndCall).performClick();
        // finish only marks the activity; the controller must still run destroy for onDestroy to
        // cancel the vibration.
        assertTrue(activity.isFinishing());
        call.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());

        // With vibrate false, a new CallActivity must not start the vibrator, which the earlier
        // destroy left stopped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibrate", false).commit();
        Robolectric.buildActivity(CallActivity.class).setup();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void showsTheGalleryPictureUpright() throws Exception {
        String path = jpeg(folder.newFile("turned.jpg"), ExifInterface.ORIENTATION_ROTATE_90).getPath();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("rawable", -1).putString("gallery", path).commit();

        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        ImageView imgCaller = (ImageView) activity.findViewById(R.id.imgCaller);
        // Stored 40 wide and 20 high with a 90 degree tag, the shown picture is 20 wide and 40
        // high, so the rawable -1 branch turned it.
        assertEquals(40, imgCaller.getDrawable().getIntrinsicHeight());
        assertEquals(20, imgCaller.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void rotateBitmapTurnsByExifOrientationOnly() throws Exception {
        String turned = jpeg(folder.newFile("turned.jpg"), ExifInterface.ORIENTATION_ROTATE_90).getPath();
        Bitmap rotated = PicturesLoading.rotateBitmap(turned, BitmapFactory.decodeFile(turned));
        // Turned by 90 degrees, width and height swap: 40x20 becomes 20x40.
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());

        String normal = jpeg(folder.newFile("normal.jpg"), ExifInterface.ORIENTATION_NORMAL).getPath();
        Bitmap bmp = BitmapFactory.decodeFile(normal);
        // With normal orientation the very same Bitmap object comes back, with no copy made.
        assertSame(bmp, PicturesLoading.rotateBitmap(normal, bmp));
    }
}
