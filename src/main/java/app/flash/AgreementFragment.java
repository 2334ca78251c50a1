/*
 * Shows a fixed document page in a WebView from WebBinding: initViews configures that view through
 * TaskExecutor and then loads the page, while setupData has nothing to do.
 */
package app.flash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import app.task.TaskExecutor;
import app.ui.binding.WebBinding;

public final class AgreementFragment extends BindingFragment {
   @Override
   public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      WebBinding binding = WebBinding.inflate(inflater);
      return binding;
   }

   @Override
   public void initViews() {
      Context context = this.requireContext();
      WebView webView = ((WebBinding)this.getBinding()).web;
      // Configuring first means whatever setupWebView applies is already in place when loadUrl
      // starts the request.
      TaskExecutor.setupWebView(context, webView, false);
      ((WebBinding)this.getBinding()).web.loadUrl("https://docs.example/update_frontend_service/index?infoId=edb4eb8d86c34fd894610ab1b3490485");
   }

   @Override
   public void setupData() {
   }
}
