/*
 * Searches the device contacts off the UI thread for display names whose normalized form contains
 * the normalized query, and posts at most two matches to ContactSearchUpdate. Any failure is
 * logged, and whatever was collected by then, possibly nothing, is still posted.
 */
package com.dranelio.ios.launcher.ui.view;

import util.DateFormatter;
import common.Logger;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.launcher.model.ContactInfo;

import java.util.ArrayList;

public class ContactSearchTask implements Runnable {
    public final SearchHome home;
    public final String normalizedQuery;
    public final String rawQuery;

    public ContactSearchTask(SearchHome home, String normalizedQuery, String rawQuery) {
        this.home = home;
        this.normalizedQuery = normalizedQuery;
        this.rawQuery = rawQuery;
    }

    /**
     * Range lint is suppressed because getColumnIndex can return -1 for a missing column. The
     * column read here is in the projection.
     */
    @SuppressLint("Range")
    @Override
    public void run() {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        try {
            // With no selection or sort order, contact rows are scanned in provider order until
            // two match or the cursor ends.
            Cursor cursor = home.getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);
            if (cursor != null) {
                try {
                if (cursor.moveToFirst()) {
                    // The size check in the loop condition runs before moveToNext, so the scan
                    // stops as soon as the second match is added.
                    do {
                        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String displayNameKey = DateFormatter.normalize(displayName, true, true);
                        if (displayNameKey.contains(normalizedQuery)) {
                            contacts.add(new ContactInfo(cursor));
                        }
                    } while (contacts.size() < 2 && cursor.moveToNext());
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.error("search contacts " + e.getMessage());
        }
        home.post(new ContactSearchUpdate(this, contacts));
    }
}
