package app.flash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ui.binding.WebBinding;

/**
 * Shows a fixed privacy page in a WebView. It matches AgreementFragment except for the page it
 * loads.
 */
public final class PrivacyFragment extends BindingFragment {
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
      ((WebBinding)this.getBinding()).webView.loadUrl("https://docs.example/update_frontend_service/index?infoId=a32b25135d334728991bff4db3a043be");
   }

   @Override
   public void setupData() {
   }
}
