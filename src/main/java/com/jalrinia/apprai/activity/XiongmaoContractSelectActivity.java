/*
 * Contact picker for call flash: inflateBinding builds a ListBinding by hand, initView wires the
 * list and both buttons, and initData asks ContactsViewModel for the contacts, whose LiveData
 * feeds ContractListObserver.
 */
package com.jalrinia.apprai.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsViewModel;
import app.contract.adapter.ContractAdapter;
import app.contract.ui.BaseBindingActivity;
import app.contract.ui.CloseClickListener;
import app.contract.ui.ContractListObserver;
import app.contract.ui.SaveClickListener;
import app.ui.binding.ListBinding;

import com.jalrinia.apprai.R;

import kotlin.Unit;

/**
 * 选择来电闪光的联系人: close finishes, save stores the selected ids.
 */
public final class XiongmaoContractSelectActivity extends BaseBindingActivity<ListBinding> {

    public ContractAdapter mAdapter;

    @Override
    public ListBinding inflateBinding(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.xiongmao_activity_contract_select, null, false);

        // id keeps the last id looked up, so the exception names the view that was missing.
        int id;
        // Any missing view breaks out of the labeled block, which skips the return, so control
        // falls through to the throw.
        missingId:
        {
            ImageView ivIcon = root.findViewById(id = R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }
            RecyclerView recyclerView = root.findViewById(id = R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }
            TextView tvTitle = root.findViewById(id = R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ListBinding((ConstraintLayout) root, ivIcon, recyclerView, tvTitle);
        }
        // getResourceName gives the full package:type/entry name, so for tv_title the message ends
        // with id/tv_title.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void initView() {
        // The lambda reads mAdapter when it runs rather than when it is built, so the field is
        // already set. It redraws only the tapped row and returns Unit because the callback is a
        // Kotlin function type.
        mAdapter = new ContractAdapter((position, contractInfo) -> {
            mAdapter.notifyItemChanged(position);
            return Unit.INSTANCE;
        });
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(mAdapter);
        getBinding().ivIcon.setOnClickListener(new CloseClickListener(this));
        getBinding().tvTitle.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the view model survives rotation and its LiveData replays
        // the last list to the new observer.
        ContactsViewModel viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        viewModel.contacts.observe(this, new ContractListObserver(this));
        viewModel.getAllContractHasPermission(getApplicationContext());
    }
}
