/*
 * Drives Activity2 under Robolectric through its own views and dialogs, then checks what it leaves
 * behind: alarms in the shadow alarm manager, values in the default shared preferences, started
 * activities and toasts. The nested Rows provider answers contact and media queries with whatever
 * static cursor a test puts in Rows.rows. A test must fill Rows.rows and register the provider
 * under an authority before the activity queries. Activity2's contact fields and theme dialog are
 * static, so the contact test clears the name it sets.
 */
package us.ralvovo.call.appsnewera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric's application and its default preferences, the store Activity2 saves to and
     * CallActivity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Answers every query with the rows a test sets, as the phone's contacts or media would. */
    public static class Rows extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates returns what the test put here;
         * it stays null until a test sets it, which must happen before the activity queries.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort, so the cursor's own columns and row
            // order are what the activity sees.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The launcher's intent, resolved by the package manager. */
    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no launcher entry matches the package, and the test then
        // fails on activityInfo; otherwise the resolved class name is put on the intent.
        return main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }

    /** Activity2 as the launcher opens it. */
    private ActivityController<Activity2> launch() {
        // setup runs create, start, postCreate, resume and visible, so the views are laid out and
        // clickable.
        return Robolectric.buildActivity(Activity2.class, launcherIntent()).setup();
    }

    private ShadowAlarmManager alarms() {
        // The shadow records each alarm set through the AlarmManager service, with its trigger
        // time and PendingIntent.
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private void click(Activity2 activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void launcherOpensActivity2() {
        // Confirms the manifest routes the launcher to Activity2 before opening it.
        assertEquals(Activity2.class.getName(), launcherIntent().getComponent().getClassName());
        Activity2 activity = launch().get();
        assertFalse(activity.isFinishing());
        assertEquals("Save", ((Button) activity.findViewById(R.id.btnSave)).getText().toString());
    }

    @Test
    public void presetDelaySchedulesTheCallAndSaves() throws Exception {
        Activity2 activity = launch().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Bob");
        ((EditText) activity.findViewById(R.id.edtNumber)).setText("555 0199");
        click(activity, R.id.btn15Sec);
        // Taken after the preset and before the save, so the expected 15000 ms is measured from
        // close to the moment Save reads the clock; the 2000 ms tolerance absorbs the gap.
        long now = System.currentTimeMillis();
        click(activity, R.id.btnSave);

        assertEquals(now + 15000, alarms().peekNextScheduledAlarm().triggerAtTime, 2000);
        assertEquals("Bob", prefs.getString("name", null));
        assertEquals("555 0199", prefs.getString("number", null));
        assertEquals(activity.getString(R.string.txt_msg_save_setting), ShadowToast.getTextOfLatestToast());

        // Firing the alarm's PendingIntent shows what it opens; the application shadow records the
        // started activity.
        alarms().peekNextScheduledAlarm().operation.send();
        assertEquals(CallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Ten minutes, and the new save replaces the pending call.
        click(activity, R.id.btn10Min);
        click(activity, R.id.btnSave);
        // Both saves build the same PendingIntent, so the second alarm replaces the first and the
        // count stays at one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Ten minutes is 600000 ms, still measured from the first now; the 2000 ms tolerance
        // covers the time spent since.
        assertEquals(now + 600000, alarms().peekNextScheduledAlarm().triggerAtTime, 2000);
    }

    private void pickTime(Activity2 activity, int hour, int minute) {
        click(activity, R.id.btnCustomeTime);
        // The latest dialog is the one the button opened; pressing its positive button delivers
        // the set hour and minute as OK would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void clockTimeIsTodayOrTomorrow() {
        Activity2 activity = launch().get();
        pickTime(activity, 9, 5);
        // The hour shows without padding and the minute as two digits: 9 and 5 give 9:05.
        assertEquals("9:05", ((Button) activity.findViewById(R.id.btnCustomeTime)).getText().toString());

        // A minute ahead is today (tomorrow only across midnight); a minute back is tomorrow.
        long now = System.currentTimeMillis();
        // The picker keeps whole minutes only, so the trigger falls at the start of the picked
        // minute, up to 60 s before now plus the offset; the 61000 ms tolerance covers that.
        for (int offset : new int[]{1, -1}) {
            Calendar picked = Calendar.getInstance();
            picked.add(Calendar.MINUTE, offset);
            pickTime(activity, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
            click(activity, R.id.btnSave);
            // One minute ahead expects now + 60000; one minute back has already passed today, so
            // it expects now + 86400000 - 60000 = now + 86340000.
            long expected = now + (offset > 0 ? 60000 : 24 * 3600000 - 60000);
            assertEquals(expected, alarms().peekNextScheduledAlarm().triggerAtTime, 61000);
        }
    }

    @Test
    public void saveWithNoDelayShowsWrongDate() {
        Activity2 activity = launch().get();
        // With neither a preset nor a clock time chosen, Save must stop at the Wrong date dialog:
        // no activity, no alarm and no saved name.
        click(activity, R.id.btnSave);

        assertEquals("Wrong date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(prefs.contains("name"));
    }

    @Test
    public void vibrateChoiceIsSavedAndShownAgain() {
        CheckBox box = (CheckBox) launch().get().findViewById(R.id.chkVibrate);
        // Checked on a fresh start, since nothing has saved vibrate yet.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(prefs.getBoolean("vibrate", true));

        // A second launch reads the saved false back into the box.
        assertFalse(((CheckBox) launch().get().findViewById(R.id.chkVibrate)).isChecked());
    }

    @Test
    public void contactPickedFillsNameAndNumber() {
        ActivityController<Activity2> controller = launch();
        Activity2 activity = controller.get();
        click(activity, R.id.btncontact);
        // Request code 1 belongs to the contacts permission; the picture permissions below use 2.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Called by hand as the system would after the grant; with it granted, Activity2 goes on
        // to start SelectContact.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectContact.class.getName(), select.getComponent().getClassName());

        // These are the column names of Phone._ID, Phone.DISPLAY_NAME and Phone.NUMBER, so
        // SelectContact's projection and adapter find them.
        Rows.rows = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
        Rows.rows.addRow(new Object[]{1, "Ann", "555 0101"});
        Rows.rows.addRow(new Object[]{2, "Cid", "555 0303"});
        // Registering under the contacts authority routes Phone.CONTENT_URI queries to Rows.
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        SelectContact list = Robolectric.buildActivity(SelectContact.class, select).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lstContacts);
        assertEquals(2, rows.getAdapter().getCount());
        // Position 1 is Cid and id 2 is its _id; the click runs SelectContact's handler, which
        // writes the statics and finishes.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 2);
        assertTrue(list.isFinishing());

        // Pausing and resuming Activity2 is what makes it copy the statics into its fields.
        controller.pause().resume();
        assertEquals("Cid", ((EditText) activity.findViewById(R.id.edtName)).getText().toString());
        assertEquals("555 0303", ((EditText) activity.findViewById(R.id.edtNumber)).getText().toString());
        // contactName is static, so it is emptied here rather than left as Cid for the next
        // Activity2 to resume with.
        Activity2.contactName = "";
    }

    @Test
    public void pictureFromSampleOrGallery() throws Exception {
        Activity2 activity = launch().get();
        ImageView imgUser = (ImageView) activity.findViewById(R.id.imgUser);
        imgUser.performClick();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Activity2.permissions());
        // Each 0 in the results is PERMISSION_GRANTED; after them Activity2 shows its picture
        // dialog.
        activity.onRequestPermissionsResult(2, Activity2.permissions(), new int[]{0, 0, 0});
        // Tapping the third sample saves its drawable id under rawable and shows it in imgUser.
        ShadowDialog.getLatestDialog().findViewById(R.id.img3).performClick();
        assertEquals(R.drawable.sample3, prefs.getInt("rawable", 0));
        assertEquals(R.drawable.sample3, shadowOf(imgUser.getDrawable()).getCreatedFromResId());

        imgUser.performClick();
        // btnPick starts a gallery ACTION_PICK for a result instead of setting a picture at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 40x20 JPEG tagged to turn 90 degrees, made by CallActivityTest's helper, so the
        // gallery branch decodes an actual file.
        String path = CallActivityTest.jpeg(folder.newFile("picked.jpg"), ExifInterface.ORIENTATION_ROTATE_90).getPath();
        // The gallery result resolves to this one DATA row, which gives the file path Activity2
        // then saves.
        Rows.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        Rows.rows.addRow(new Object[]{path});
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);
        // The URI only has to be under the media authority; Rows answers it whatever the id.
        shadowOf(activity).receiveResult(pick, Activity2.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals(path, prefs.getString("gallery", null));
        // -1 in rawable marks a gallery picture, the value CallActivity tests for before reading
        // gallery.
        assertEquals(-1, prefs.getInt("rawable", 0));
        int side = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_100);
        // The preview is scaled to dimen_100 in pixels, not left at the file's 40 or 20.
        assertEquals(side, ((BitmapDrawable) imgUser.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void themeTapIsSavedAndClosesTheDialog() {
        Activity2 activity = launch().get();
        click(activity, R.id.btnSetTheme);
        // themeDialog is a static field Activity2 sets when it opens the theme list.
        Dialog dialog = Activity2.themeDialog;
        ListView themes = (ListView) dialog.findViewById(R.id.lstViewTheme);
        // Four themes are offered.
        assertEquals(4, themes.getAdapter().getCount());

        // The tap goes to the row view itself, whose click saves index 2 and dismisses the dialog.
        themes.getAdapter().getView(2, null, themes).performClick();
        assertEquals(2, prefs.getInt("theme", -1));
        assertFalse(dialog.isShowing());
    }
}
