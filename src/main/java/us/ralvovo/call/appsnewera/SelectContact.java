/*
 * Lists the phone-number rows of the contacts provider, sorted by display name, as two-line items
 * of name and number. A tap writes that row's name and number into Activity2's static contactName
 * and contactNumber and finishes, leaving Activity2 to read them.
 */
package us.ralvovo.call.appsnewera;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The phone's contacts that have numbers, a row each; a tap hands the name and number to
 * Activity2, which fills its fields when it resumes.
 */
public class SelectContact extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contact);

        String[] columns = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        // One cursor backs both the adapter and the tap handler, so it stays open for the list's
        // life; the null selection asks for every phone row.
        final Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, columns, null, null, Phone.DISPLAY_NAME);

        ListView lstContacts = (ListView) findViewById(R.id.lstContacts);
        lstContacts.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        lstContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes 1 and 2 follow the columns array, so they are name and number: position
                // 1 of rows Ann, Cid gives Cid.
                cursor.moveToPosition(position);
                Activity2.contactName = cursor.getString(1);
                Activity2.contactNumber = cursor.getString(2);
                finish();
            }
        });
    }
}
