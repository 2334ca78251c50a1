/*
 * Backs a RecyclerView list that mixes contact rows and header rows, choosing the row kind for
 * each item from that item's style value. onCreateViewHolder inflates one of two layouts and wraps
 * the views it finds in a binding. onBindViewHolder then fills in either the name and selection
 * mark or the header text. The data list is shared: the list observer replaces its contents, and
 * the save listener reads the selection flags from it. A tap on a contact row goes to
 * ContractClickListener, which flips the item's flag and calls the callback given to the
 * constructor.
 */
package app.contract.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;
import app.ui.binding.TitleBinding;

import com.jalrinia.apprai.R;
import com.jalrinia.apprai.vm.ContractInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * 联系人选择列表适配器: 视图类型 1 为联系人条目, 其余为标题条目.
 */
public final class ContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps no copy of this list. Whoever changes it must call a notify method
     * afterwards, as the list observer does.
     */
    public final ArrayList<ContractInfo> data;
    /**
     * Called with the row position and the item after the item's selection flag has been flipped.
     */
    public final Function2<Integer, ContractInfo, Unit> onItemClick;
    
    @Override public final int getItemCount() {
        return this.data.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The style value doubles as the view type: 1 selects the contact layout and any other
        // value selects the title layout. Items with the same style share recycled holders.
        return this.data.get(position).getStyle();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if(viewType == 1) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiongmao_recycle_item_contract, parent, false);
            // i holds the ID of the view currently being looked up, so the exception below names
            // the first one missing. For example, if tv_name is absent, i equals R.id.tv_name when
            // the throw is reached.
            int i = R.id.iv_select;
            ImageView imageView = contentView.findViewById(R.id.iv_select);
            if (imageView != null) {
                i = R.id.tv_name;
                TextView textView = contentView.findViewById(R.id.tv_name);
                if (textView != null) {
                    i = R.id.view_circle;
                    View view_circle = contentView.findViewById(R.id.view_circle);
                    if (view_circle != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        ItemBinding binding = new ItemBinding((ConstraintLayout) contentView, imageView, textView, view_circle);
                        return new ContractViewHolder(binding);
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            String resourceName = contentView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }else {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiongmao_recycle_item_title, parent, false);
            TextView textView = contentView.findViewById(R.id.tv_title);
            if (textView == null) {
                String resourceName = contentView.getResources().getResourceName(R.id.tv_title);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            // The cast assumes the title layout root is a FrameLayout.
            TitleBinding binding = new TitleBinding((FrameLayout) contentView, textView);
            return new TitleViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContractViewHolder) {
            ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
            ContractInfo contractInfo = this.data.get(position);

            contractViewHolder.binding.tvName.setText(contractInfo.getDisplayName());
            // Both branches set the visibility because holders are recycled. Setting it in only
            // one case would leave a previous item's mark on the row.
            if(contractInfo.isSelect()) {
                contractViewHolder.binding.ivSelect.setVisibility(View.VISIBLE);
            }else{
                contractViewHolder.binding.ivSelect.setVisibility(View.GONE);
            }
            // A new listener is made on every bind so that it captures this row's position and
            // item.
            contractViewHolder.binding.root.setOnClickListener(new ContractClickListener(contractInfo, this.onItemClick, position));
        }else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.binding.tvTitle.setText(data.get(position).getUppercase());
        }
    }

    public ContractAdapter(Function2<? super Integer, ? super ContractInfo, Unit> onItemClick) {
        super();
        // The unchecked cast narrows the wildcard type; the callback is only ever invoked with an
        // Integer and a ContractInfo.
        this.onItemClick = (Function2<Integer, ContractInfo, Unit>) onItemClick;
        // The list starts empty, so getItemCount returns 0 until items are added.
        this.data = new ArrayList<>();
    }

    public static final class ContractViewHolder extends RecyclerView.ViewHolder {

        public final ItemBinding binding;

        public ContractViewHolder(ItemBinding mBinding) {
            super(mBinding.root);
            this.binding = mBinding;
        }
    }

    /**
     * 标题条目 Holder
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TitleBinding binding;

        public TitleViewHolder(TitleBinding mBinding) {
            super(mBinding.root);
            this.binding = mBinding;
        }
    }
}
