/*
 * Collects the ids of all selected contacts, in adapter order, into one comma-separated string. It
 * stores that string in the app's private shared preferences and then shows a toast. If nothing is
 * selected, the string is empty and it still overwrites the stored value.
 */
package app.contract.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.contract.adapter.ContractAdapter;

import com.jalrinia.apprai.MyApplication;
import com.jalrinia.apprai.activity.XiongmaoContractSelectActivity;
import com.jalrinia.apprai.vm.ContractInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 保存所选联系人的 id
 */
public final class SaveClickListener implements View.OnClickListener {

    public final XiongmaoContractSelectActivity activity;

    public SaveClickListener(XiongmaoContractSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        ContractAdapter adapter = activity.mAdapter;
        final ArrayList<Object> list = new ArrayList<>();
        // The loop reads this snapshot rather than the adapter's list itself.
        list.addAll(adapter.data);
        Iterator<Object> iterator = list.iterator();
        while (iterator.hasNext()) {
            ContractInfo bean = (ContractInfo) iterator.next();
            if (bean.isSelect()) {
                // A comma goes before every id except the first. For example, selected ids 3 and 7
                // give "3,7".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.getId());
            }
        }
        String contractIds = sb.toString();

        /* 保存至本地 */
        Application application = MyApplication.instance;
        // Each null check along this chain skips the save silently, and the toast below is shown
        // either way.
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putEditor = editor.putString("key_flash_contract_id", contractIds);
                    if (putEditor != null) {
                        // apply writes in the background and reports no error to the caller.
                        putEditor.apply();
                    }
                }
            }
        }
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
