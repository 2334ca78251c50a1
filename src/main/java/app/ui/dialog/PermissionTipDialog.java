/*
 * Shows a permission tip pinned to the top of the screen: the text comes from the fragment
 * argument "key_tip", is read once through a lazy value and is rendered as legacy HTML into the
 * single text view. createBinding inflates the layout and insists that the text view exists;
 * initViews does nothing.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.binding.PermissionTipBinding;

import com.jalrinia.apprai.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionTipDialog extends BaseBindingDialog<PermissionTipBinding> {

    /**
     * Evaluated on the first getValue, so arguments must be set before initData runs; a missing
     * bundle, a missing key or a non-String value all yield an empty string.
     */
    public final Lazy<String> tip = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Bundle arguments = PermissionTipDialog.this.getArguments();
            Object result = arguments == null ? null : arguments.get("key_tip");
            String string = result instanceof String ? (String) result : null;
            return string == null ? "" : string;
        }
    });

    @Override
    public PermissionTipBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated without a parent; BaseBindingDialog returns its root from onCreateView for the
        // fragment to place.
        View root = inflater.inflate(R.layout.dialog_permission_tip, null, false);

        int id;
        missingId:
        {
            TextView tvPermissionToast = root.findViewById(id = R.id.tv_permission_toast);
            if (tvPermissionToast == null) {
                break missingId;
            }

            PermissionTipBinding binding = new PermissionTipBinding((FrameLayout) root, tvPermissionToast);
            return binding;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tags in the tip, such as bold, are shown as styled text, and plain text shows unchanged.
        getBinding().tvPermissionToast.setText(Html.fromHtml(this.tip.getValue(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getHorizontalMargin() {
        return getResources().getDimensionPixelOffset(R.dimen.dimen_18);
    }
}
