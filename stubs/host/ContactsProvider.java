// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric,
// the app's host, does not have. An in-memory SQLite database serves ContactsContract's
// Contacts.CONTENT_URI (_id, display_name, has_phone_number) and Phone.CONTENT_URI (contact_id,
// data1) with the caller's projection, selection, arguments and sort order. It holds no rows of its
// own: whoever registers it (Robolectric.setupContentProvider) inserts the contacts and numbers.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int PHONES = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
        // As on the phone, has_phone_number follows the contact's numbers.
        db.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, "
                + "EXISTS (SELECT 1 FROM phones WHERE phones.contact_id = people._id) AS has_phone_number FROM people");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the contacts and data/phones URIs resolve, and a phone row has just contact_id and
        // data1. On a phone, Phone.CONTENT_URI rows also carry contact columns such as
        // display_name.
        return db.query(table(uri, "contacts"), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** A contact (_id, display_name) on Contacts.CONTENT_URI, a number (contact_id, data1) on Phone.CONTENT_URI. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting straight on Contacts.CONTENT_URI works here, unlike on a phone, whose provider
        // rejects it.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri, "people"), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always throws in this stub; the real provider updates and deletes rows.
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String getType(Uri uri) {
        // null for every URI, where the real provider returns the MIME types of contacts and phone
        // rows.
        return null;
    }

    private static String table(Uri uri, String contacts) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return contacts;
            case PHONES:
                return "phones";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
