/*
 * Shared base for flash settings screens: saveFlashSettings stores three call flash values under
 * fixed preference keys and confirms with a toast, initViews loads the schedule, and onDestroy
 * calls PelsaTra.stop.
 */
package app.flash;

import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import app.pelsatra.PelsaTra;
import app.pelsatra.Schedule;
import app.permission.SpUtils;

public abstract class FlashBaseFragment<VB extends ViewBinding> extends BindingFragment<VB> {
   public final void saveFlashSettings(int times, int duration, int interval) {
      SpUtils.putInt("flash_times_call", times);
      SpUtils.putInt("flash_duration_call", duration);
      SpUtils.putInt("flash_interval_call", interval);
      Toast.makeText(this.requireContext(), "您已成功保存设置", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      PelsaTra.stop();
   }

   /**
    * A subclass that overrides initViews keeps this load only by calling super; HomeFragment's
    * override does not call it.
    */
   @Override
   public void initViews() {
      Schedule.loadSchedule();
   }
}
