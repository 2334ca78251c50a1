package app.contacts;

import androidx.lifecycle.LiveData;

import c.m.o;
import c.m.u;

import com.jalrinia.apprai.vm.ContractInfo;

import java.util.List;

public final class ContactsViewModel extends u {

    public final o<List<ContractInfo>> mutableContacts = new o<>();
    /**
     * Read-only view of the same object the loader posts to through mutableContacts.
     */
    public final LiveData<List<ContractInfo>> contacts = this.mutableContacts;
}
