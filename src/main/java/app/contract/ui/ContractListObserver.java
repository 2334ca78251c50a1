/*
 * Each new list value replaces the adapter's items in place and then triggers a full redraw of the
 * list.
 */
package app.contract.ui;

import androidx.lifecycle.Observer;

import app.contract.adapter.ContractAdapter;

import com.jalrinia.apprai.activity.XiongmaoContractSelectActivity;
import com.jalrinia.apprai.vm.ContractInfo;

import java.util.List;

/**
 * 联系人列表观察者: 用新列表替换适配器数据并刷新.
 */
public final class ContractListObserver implements Observer {

    public final XiongmaoContractSelectActivity activity;

    public ContractListObserver(XiongmaoContractSelectActivity activity) {
        this.activity = activity;
    }

    @Override public final void onChanged(Object value) {
        // Unchecked cast: the observed value is assumed to be a list of ContractInfo. A null value
        // would make addAll throw NullPointerException.
        List<ContractInfo> list = (List<ContractInfo>) value;

        ContractAdapter adapter = activity.mAdapter;
        // Clearing and then adding keeps the same list instance that the adapter reads from.
        adapter.data.clear();
        adapter.data.addAll(list);
        // 通知数据已变更
        adapter.notifyDataSetChanged();
    }
}
