/*
 * Holds the contact list for the UI and starts loading it on Dispatchers.IO in viewModelScope,
 * which cancels the load when the view model is cleared.
 */
package app.contacts;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.jalrinia.apprai.vm.ContractInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class ContactsViewModel extends ViewModel {

    /**
     * ContactsLoader fills this with postValue from the IO thread.
     */
    public final MutableLiveData<List<ContractInfo>> mutableContacts = new MutableLiveData<>();
    public final LiveData<List<ContractInfo>> contacts = this.mutableContacts;

    /**
     * Loads the contacts off the main thread; the list arrives through contacts.
     */
    public final void getAllContractHasPermission(Context context) {
        // Each call starts a separate load. The null continuation is replaced by the real one in
        // create.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ContactsLoader(context, this, null));
    }
}
