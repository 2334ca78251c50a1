/*
 * Base fragment that has each subclass build its view binding, keeps it in the binding field and
 * returns its root to the framework; once the view exists it calls initViews and then setupData,
 * in that order, so setup code can count on views being wired.
 */
package app.flash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BindingFragment<VB extends ViewBinding> extends Fragment {
   public VB binding;

   /**
    * Returns null until onCreateView has stored a binding.
    */
   public final VB getBinding() {
      return this.binding;
   }

   public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

   public abstract void setupData();

   public abstract void initViews();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      VB binding = this.inflateBinding(inflater, container);
      this.binding = binding;
      return this.getBinding().getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.initViews();
      this.setupData();
   }
}
