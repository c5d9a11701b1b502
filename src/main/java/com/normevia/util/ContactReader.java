package com.normevia.util;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.normevia.base.App;

/**
 * Reads the phone numbers of the contact book on a worker thread, so the contact picker opened
 * next finds the contacts provider loaded. The result is the number of phone entries.
 */
public class ContactReader extends AsyncTask<Void, Void, Integer> {

    @Override
    protected Integer doInBackground(Void... voids) {
        Cursor cursor = App.app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
