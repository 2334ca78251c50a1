/*
 * Handles a tap on a contact row: it flips the item's selection flag, then passes the row position
 * and the same item to the callback. The callback therefore sees the new state.
 */
package app.contract.adapter;

import android.view.View;

import com.jalrinia.apprai.vm.ContractInfo;

import kotlin.jvm.functions.Function2;

/**
 * 条目点击: 切换选中状态并回调
 */
public final class ContractClickListener implements View.OnClickListener{

    public final ContractInfo contractInfo;
    public final Function2 onItemClick;
    /**
     * The position captured when the row was last bound.
     */
    public final int position;

    public ContractClickListener(ContractInfo contractInfo, Function2 onItemClick, int position) {
        this.contractInfo = contractInfo;
        this.onItemClick = onItemClick;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        boolean selected = !contractInfo.isSelect();
        contractInfo.setSelect(selected);
        onItemClick.invoke(position, contractInfo);
    }
}
