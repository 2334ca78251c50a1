/*
 * Base for dialog fragments whose content comes from a view binding. onCreateView asks the
 * subclass for the binding, stores it, styles the dialog window, sets the cancel rules and returns
 * the binding's root; onViewCreated then runs initData followed by initViews. Subclasses tune
 * placement and cancelling by overriding the three hook methods, and may use getBinding only after
 * onCreateView has run.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingDialog<VB extends ViewBinding> extends AppCompatDialogFragment {

    public VB binding;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException if called before onCreateView has
     * stored a binding.
     */
    public final VB getBinding() {
        VB vb = binding;
        if (vb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return vb;
    }

    /**
     * Feeds both setCancelable and setCanceledOnTouchOutside in onCreateView, so one override sets
     * both.
     */
    public boolean isCancelOnTouchOutside() {
        return true;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Raw pixels, not dp: applied as left and right padding on the decor view.
     */
    public int getHorizontalMargin() {
        return 30;
    }

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = createBinding(inflater, container);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show, and with
            // MATCH_PARENT width the decor padding becomes the side margin.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "decorView");
            decorView.setPadding(getHorizontalMargin(), 0, getHorizontalMargin(), 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = getGravity();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        if (dialog != null) {
            dialog.setCancelable(isCancelOnTouchOutside());
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside());
        }
        if (dialog != null) {
            // Returning true for the back key consumes it, so back never closes the dialog even
            // when it is cancelable; other keys go on to normal handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                    Intrinsics.checkNotNullParameter(event, "event");
                    // Consume the back key
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        initData(savedInstanceState);
        initViews();
    }
}
