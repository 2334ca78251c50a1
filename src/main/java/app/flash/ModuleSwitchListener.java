/*
 * Handles a permission result for a HomeFragment's flash switch: true stores _module_switch_call
 * as true, and false turns the switch back off.
 */
package app.flash;

import app.permission.SpUtils;
import app.ui.binding.SettingsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ModuleSwitchListener extends Lambda implements Function1 {
   public final HomeFragment fragment;

   public ModuleSwitchListener(HomeFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object granted) {
      // A denial changes no preference; unchecking notifies the switch's change listener if it was
      // on.
      if ((Boolean) granted) {
         SpUtils.putBoolean("_module_switch_call", true);
      } else {
         ((SettingsBinding) this.fragment.getBinding()).switchFlash.setChecked(false);
      }
      return Unit.INSTANCE;
   }
}
