package app.flash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ui.binding.WebBinding;

/**
 * Shows a fixed agreement page in a WebView. It matches PrivacyFragment except for the page it
 * loads.
 */
public final class AgreementFragment extends BindingFragment {
   @Override
   public c.u.a inflateBinding(LayoutInflater inflater, ViewGroup container) {
      WebBinding binding = WebBinding.inflate(inflater);
      return binding;
   }

   @Override
   public void initViews() {
      Context context = this.l0();
      WebView webView = ((WebBinding)this.getBinding()).webView;
      // This runs before loadUrl, so whatever it sets on the WebView is already in place for the
      // first page load.
      c.p.a.i(context, webView, false);
      ((WebBinding)this.getBinding()).webView.loadUrl("https://docs.example/update_frontend_service/index?infoId=edb4eb8d86c34fd894610ab1b3490485");
   }

   @Override
   public void setupData() {
   }
}
