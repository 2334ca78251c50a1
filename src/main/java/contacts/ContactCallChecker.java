/*
 * Looks for an incoming number among selected contacts and starts the "call" flash on the first
 * hit. For each contact id in order, it queries the contact row by _id. When has_phone_number is
 * positive, it queries that contact's phone rows and compares each stored number, with spaces
 * removed, against the given number. A match calls PelsaTra.startByKey and ends the run once both
 * cursors are closed; no match does nothing.
 */
package contacts;

import android.database.Cursor;
import android.provider.ContactsContract;

import app.pelsatra.PelsaTra;
import com.jalrinia.apprai.flash.receiver.PhoneReceiver;

public final class ContactCallChecker implements Runnable {
    public final PhoneReceiver receiver;
    public final String[] contactIds;
    /**
     * Compared exactly: stored "138 0000 0000" becomes "13800000000" and matches only that string,
     * since this number is not normalized here.
     */
    public final String number;

    public ContactCallChecker(PhoneReceiver phoneReceiver, String[] contactIds, String number) {
        this.receiver = phoneReceiver;
        this.contactIds = contactIds;
        this.number = number;
    }

    @Override
    public final void run() {
        for (String contactId : contactIds) {
            Cursor contactCursor = receiver.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, "_id = ?", new String[]{contactId}, null);
            boolean matched = false;
            if (contactCursor != null) {
                try {
                    if (contactCursor.moveToFirst()) {
                        int columnIndex = contactCursor.getColumnIndex("has_phone_number");
                        do {
                            if (contactCursor.getInt(columnIndex) > 0) {
                                Cursor phoneCursor = receiver.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                                try {
                                    if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                        int phoneColumnIndex = phoneCursor.getColumnIndex("data1");
                                        do {
                                            // A null phone string throws here and lands in the
                                            // catch below, skipping this contact's remaining
                                            // numbers.
                                            if (phoneCursor.getString(phoneColumnIndex).replace(" ", "").equals(number)) {
                                                // 即使启动闪光时出错也视为已匹配
                                                matched = true;
                                                PelsaTra.startByKey("call");
                                                // This leaves only the phone loop; the contact loop
                                                // and the matched check end the search.
                                                break;
                                            }
                                        } while (phoneCursor.moveToNext());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (phoneCursor != null) {
                                        phoneCursor.close();
                                    }
                                }
                            }
                        } while (contactCursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    contactCursor.close();
                }
            }
            // Checked after the cursors close, so a match stops the search only once they are
            // released; otherwise the next id is tried.
            if (matched) {
                return;
            }
        }
    }
}
