/*
 * Reads every device contact on a background coroutine and posts them to the view model's
 * mutableContacts as one flat list grouped into sections. Contacts come sorted by display name.
 * For each contact a second query fetches its first phone number. The first character of the name
 * then picks a section key: the first pinyin letter for a Chinese character, the upper-cased
 * letter for any other letter, otherwise "#". Sections are sorted by key with EntryKeyComparator
 * and flattened so that each header row comes just before its contacts. Both cursors are closed
 * through CloseableKt.closeFinally, whether the body finishes or throws.
 */
package app.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.pelsatra.Schedule;

import com.github.promeg.pinyinhelper.Pinyin;
import com.jalrinia.apprai.vm.ContractInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coroutine body written as a two-argument suspend lambda: create and invoke make a fresh instance
 * for each run, and invokeSuspend does the work.
 */
@DebugMetadata(c = "com.jalrinia.apprai.vm.ContractViewModel$getAllContractHasPermission$1", f = "ContractViewModel.kt", l = {}, m = "invokeSuspend")
public final class ContactsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies the ContentResolver for both the contact query and the phone query.
    public final Context context;
    // Receives the finished list through its mutableContacts.
    public final ContactsViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any query runs.
        ResultKt.throwOnFailure(obj);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {"_id", "display_name"};

        // The cursor's name order also fixes the order of contacts inside each section, because
        // they are appended in cursor order below. A null cursor skips all the work and posts
        // nothing, so contacts keeps its previous value.
        Cursor cursor = contentResolver.query(uri, projection, null, null, "display_name COLLATE LOCALIZED ASC");
        if (cursor != null) {
            Throwable failure = null;
            try {
                final HashMap<String, List<ContractInfo>> sections = new HashMap<>();
                // An empty cursor leaves sections empty, so an empty list is still posted.
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex("_id");
                    int nameColumn = cursor.getColumnIndex("display_name");
                    do {
                        String contractId = cursor.getString(idColumn);
                        String displayName = cursor.getString(nameColumn);
                        // A missing name becomes "", which later lands in the "#" section.
                        if (displayName == null) {
                            displayName = "";
                        }

                        // Marks the contact when its id is in the array that Schedule returns;
                        // this lookup runs once per contact.
                        boolean isFlash = ArraysKt.contains(Schedule.getFlashContractIds(), contractId);

                        // Built with 1 as the fifth argument, where the header rows below use 0;
                        // the phone number is filled in afterwards.
                        final ContractInfo contractInfo = new ContractInfo(contractId, displayName, isFlash, "", 1, "");
                        // One extra query per contact, selecting its Phone rows by a contact_id
                        // clause built from the id string.
                        Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "contact_id=" + contractId, null, null);

                        if (phoneCursor != null) {
                            Throwable phoneFailure = null;
                            try {
                                // Only the first phone row is used; when there are no rows,
                                // setPhoneNumber is not called and the number stays as
                                // constructed.
                                if (phoneCursor.moveToFirst()) {
                                    String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                    if (number == null) {
                                        number = "";
                                    }
                                    contractInfo.setPhoneNumber(number);
                                }
                                phoneCursor.close();
                            } catch (Throwable error) {
                                phoneFailure = error;
                                throw error;
                            } finally {
                                // Closes the cursor, attaching any close failure to the pending error
                                CloseableKt.closeFinally(phoneCursor, phoneFailure);
                            }
                        }

                        // Examples: "apple" gives "A", "éclair" gives "É", and both "42 Club" and
                        // "" give "#".
                        String section = "#";
                        if (displayName.length() > 0) {
                            char first = displayName.charAt(0);
                            if (Pinyin.isChinese(first)) {
                                // First letter of the character's pinyin
                                section = String.valueOf(Pinyin.toPinyin(first).charAt(0));
                            } else if (Character.isLetter(first)) {
                                if (Character.isLowerCase(first)) {
                                    first = Character.toUpperCase(first);
                                }
                                section = String.valueOf(first);
                            }
                        }

                        // Appends to the section's list, creating it on first use; put matters
                        // only for a new list and re-stores the same list otherwise.
                        List<ContractInfo> existing = sections.get(section);
                        if (existing == null) {
                            existing = new ArrayList<>();
                        }
                        List<ContractInfo> list = existing;
                        list.add(contractInfo);
                        sections.put(section, list);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // HashMap order is arbitrary, so the entries are copied and sorted by key. "#"
                // sorts before "A" because its char code is lower, and "É" sorts after "Z".
                ArrayList<Map.Entry<String, List<ContractInfo>>> entries = new ArrayList<>(sections.entrySet());
                if (entries.size() > 1) {
                    Collections.sort(entries, EntryKeyComparator.INSTANCE);
                }

                // For sections "#" holding an unnamed contact and "A" holding Apple and Avocado,
                // the rows are: header "#", the unnamed contact, header "A", Apple, Avocado.
                // Header rows carry "-1" as id and name, with the section key as the fourth
                // argument.
                List<ContractInfo> rows = new ArrayList<>();
                for (Map.Entry<String, List<ContractInfo>> entry : entries) {
                    String key = entry.getKey();
                    rows.add(new ContractInfo("-1", "-1", false, key, 0, ""));
                    for (ContractInfo info : entry.getValue()) {
                        rows.add(info);
                    }
                }

                // Stores the pending value and schedules delivery on the main thread unless one is already pending
                viewModel.mutableContacts.postValue(rows);
            } catch (Throwable error) {
                failure = error;
                throw error;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        ContactsLoader contactsLoader = new ContactsLoader(context, viewModel, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        contactsLoader.invokeSuspend(unit);
        return unit;
    }

    public ContactsLoader(Context context, ContactsViewModel contactsViewModel, Continuation<? super ContactsLoader> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.viewModel = contactsViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ContactsLoader(context, viewModel, (Continuation) continuation);
    }
}
