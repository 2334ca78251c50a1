/*
 * Binds the web screen layout, one WebView under a ConstraintLayout root; inflate builds it from
 * R.layout.activity_web and fails at once if the WebView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrinia.apprai.R;

public final class WebBinding implements ViewBinding {

    public final ConstraintLayout root;

    
    public final WebView web;

    public WebBinding(
            ConstraintLayout rootView,

            WebView web) {
        this.root = rootView;

        this.web = web;
    }

    public static WebBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places the returned root itself.
        View root = inflater.inflate(R.layout.activity_web, null, false);


        int id;
        // id keeps the id last looked up, so a failed lookup breaks to the throw below, whose
        // message names that resource.
        missingId:
        {
            WebView web = root.findViewById(id = R.id.web);
            if (web == null) {
                break missingId;
            }

            return new WebBinding((ConstraintLayout) root, web);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
