/*
 * Holds one contact read from a ContactsContract.Contacts cursor row and loads its phone numbers
 * on demand with a second query by lookup key. The constructor reads the row the cursor currently
 * points at and neither moves nor closes it.
 */
package app.launcher.model;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

import core.AppContext;

public class ContactInfo {

    public final int contactId;
    public String displayName= "";
    public final String photoUri;
    public boolean hasPhoneNumber= false;
    public final String lookupKey;
    public Uri lookupUri= null;
    public final ArrayList<String> phoneNumbers = new ArrayList<>();

    /**
     * Column indexes are looked up by name; the Range lint is suppressed because getColumnIndex
     * may return -1. The lookup URI is built from this row's id and lookup key, and any positive
     * HAS_PHONE_NUMBER value sets the flag.
     */
    @SuppressLint("Range")
    public ContactInfo(Cursor cursor) {
        contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
        lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0;
    }

    public String getDisplayName() {
        // Empty or null names are shown as "N".
        if (TextUtils.isEmpty(displayName)) return "N";
        return displayName;
    }

    public int getContactId() {
        return contactId;
    }

    @SuppressLint("Range")
    public ArrayList<String> getPhoneNumbers() {
        // Numbers are cached in the list, so a contact whose query returns no rows is queried
        // again on each call; a null lookupUri skips the query and yields an empty list.
        if (lookupUri != null && phoneNumbers.size() == 0) {
            // Load phone numbers only when they are requested.
            final String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
            // Matches Data rows by lookup key, passed as a bound argument, restricted to the phone
            // MIME type.
            final String selection = ContactsContract.Data.LOOKUP_KEY + " = ? AND "
                    + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
            final String[] parameters = new String[]{lookupKey};

            final Cursor phoneCursor = AppContext.get().getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI, projection, selection, parameters, null);

            if (phoneCursor != null) {
                // The cursor is closed on both the filled and the empty path; a null cursor adds
                // nothing.
                if (phoneCursor.moveToFirst()) {
                    do {
                        phoneNumbers.add(phoneCursor.getString(
                                phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    } while (phoneCursor.moveToNext());
                    phoneCursor.close();
                } else {
                    phoneCursor.close();
                }
            }
        }
        return phoneNumbers;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public Uri getLookupUri() {
        return lookupUri;
    }


    public boolean hasPhoneNumber() {
        return hasPhoneNumber;
    }
}
