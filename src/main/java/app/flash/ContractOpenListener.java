/*
 * One-argument callback that takes a permission result as a Boolean and, when it is true, starts
 * XiongmaoContractSelectActivity from the held HomeFragment's context; a false result does
 * nothing.
 */
package app.flash;

import android.content.Intent;

import com.jalrinia.apprai.activity.XiongmaoContractSelectActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContractOpenListener extends Lambda implements Function1 {
   public final HomeFragment fragment;

   public ContractOpenListener(HomeFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object granted) {
      // The cast unboxes the argument, so a null result would throw here.
      if ((Boolean) granted) {
         this.fragment.startActivity(new Intent(this.fragment.requireContext(), XiongmaoContractSelectActivity.class));
      }
      return Unit.INSTANCE;
   }
}
