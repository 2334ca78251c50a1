/*
 * Orders section entries by their key for the contact list.
 */
package app.contacts;

import com.jalrinia.apprai.vm.ContractInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class EntryKeyComparator implements Comparator<Map.Entry<? extends String, ? extends List<? extends ContractInfo>>> {
    public static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

    @Override
    public final int compare(Map.Entry<? extends String, ? extends List<? extends ContractInfo>> entry,
                             Map.Entry<? extends String, ? extends List<? extends ContractInfo>> entry2) {
        // Plain String order by char code, so "#" precedes every upper-case Latin letter.
        return entry.getKey().compareTo(entry2.getKey());
    }
}
