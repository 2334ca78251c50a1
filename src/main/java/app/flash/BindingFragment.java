package app.flash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The binding is created by inflateBinding. Its root becomes the fragment's view.
 */
public abstract class BindingFragment<VB extends c.u.a> extends c.k.b.m {
   public VB binding;

   public final VB getBinding() {
      return this.binding;
   }

   public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

   public abstract void setupData();

   public abstract void initViews();

   @Override
   public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      VB binding = this.inflateBinding(inflater, container);
      // binding is stored before anything reads it, so getBinding is non-null from here on.
      this.binding = binding;
      return this.getBinding().a();
   }

   @Override
   public void d0(View view, Bundle savedInstanceState) {
      // initViews always runs before setupData, and both run only after the binding exists.
      this.initViews();
      this.setupData();
   }
}
