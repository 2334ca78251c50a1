/*
 * Shows another fixed document page in a WebView from WebBinding, set up the same way as
 * AgreementFragment with only the page id in the address differing; setupData does nothing.
 */
package app.flash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import app.task.TaskExecutor;
import app.ui.binding.WebBinding;

public final class PrivacyFragment extends BindingFragment {
   @Override
   public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      WebBinding binding = WebBinding.inflate(inflater);
      return binding;
   }

   @Override
   public void initViews() {
      Context context = this.requireContext();
      WebView webView = ((WebBinding)this.getBinding()).web;
      // setupWebView runs first so its configuration is already in place before loadUrl begins the
      // load.
      TaskExecutor.setupWebView(context, webView, false);
      ((WebBinding)this.getBinding()).web.loadUrl("https://docs.example/update_frontend_service/index?infoId=a32b25135d334728991bff4db3a043be");
   }

   @Override
   public void setupData() {
   }
}
