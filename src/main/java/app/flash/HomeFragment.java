/*
 * Screen for the flash feature's call settings: it binds eighteen views from its layout by hand,
 * shows and toggles the call flash switch, and wires preview, save and contract setting taps to
 * listener objects that each receive this fragment. togglePreview flips a preview on or off
 * through PelsaTra, using the given label as its state, and FlashBaseFragment.onDestroy calls
 * PelsaTra.stop when the fragment goes away. ModuleSwitchListener and ContractOpenListener also
 * hold a HomeFragment and act on its binding or context.
 */
package app.flash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalrinia.apprai.R;

import java.util.Objects;

import app.pelsatra.PelsaTra;
import app.task.TaskExecutor;
import app.ui.binding.SettingsBinding;

public final class HomeFragment extends FlashBaseFragment {
   public static final int DEFAULT_INDEX = 0;

   @Override
   public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      // Inflated with no parent, so the container argument is ignored and the root gets no layout
      // params from it; the fragment framework attaches the returned root itself.
      View root = inflater.inflate(R.layout.xiongmao_fragment_home, null, false);
      // Views are bound by hand; the first missing one is reported by its resource name
      int id = R.id.ll_style_one;
      // Each lookup sits inside the previous one's null check, and id is set just before each
      // lookup. For example, if every view through tv_flash_switch_title is found but
      // tv_preview_style_one is absent, id was last set to R.id.tv_preview_style_one, the nest
      // falls through, and the exception names that view.
      LinearLayout llStyleOne = (LinearLayout) root.findViewById(R.id.ll_style_one);
      if (llStyleOne != null) {
         id = R.id.ll_style_three;
         LinearLayout llStyleThree = (LinearLayout) root.findViewById(R.id.ll_style_three);
         if (llStyleThree != null) {
            id = R.id.ll_style_two;
            LinearLayout llStyleTwo = (LinearLayout) root.findViewById(R.id.ll_style_two);
            if (llStyleTwo != null) {
               id = R.id.switch_flash;
               SwitchCompat switchFlash = (SwitchCompat) root.findViewById(R.id.switch_flash);
               if (switchFlash != null) {
                  id = R.id.tv_contract_setting_title;
                  TextView tvContractSettingTitle = (TextView) root.findViewById(R.id.tv_contract_setting_title);
                  if (tvContractSettingTitle != null) {
                     id = R.id.tv_flash_switch_tip;
                     TextView tvFlashSwitchTip = (TextView) root.findViewById(R.id.tv_flash_switch_tip);
                     if (tvFlashSwitchTip != null) {
                        id = R.id.tv_flash_switch_title;
                        TextView tvFlashSwitchTitle = (TextView) root.findViewById(R.id.tv_flash_switch_title);
                        if (tvFlashSwitchTitle != null) {
                           id = R.id.tv_preview_style_one;
                           TextView tvPreviewStyleOne = (TextView) root.findViewById(R.id.tv_preview_style_one);
                           if (tvPreviewStyleOne != null) {
                              id = R.id.tv_preview_style_three;
                              TextView tvPreviewStyleThree = (TextView) root.findViewById(R.id.tv_preview_style_three);
                              if (tvPreviewStyleThree != null) {
                                 id = R.id.tv_preview_style_two;
                                 TextView tvPreviewStyleTwo = (TextView) root.findViewById(R.id.tv_preview_style_two);
                                 if (tvPreviewStyleTwo != null) {
                                    id = R.id.tv_save_style_one;
                                    TextView tvSaveStyleOne = (TextView) root.findViewById(R.id.tv_save_style_one);
                                    if (tvSaveStyleOne != null) {
                                       id = R.id.tv_save_style_three;
                                       TextView tvSaveStyleThree = (TextView) root.findViewById(R.id.tv_save_style_three);
                                       if (tvSaveStyleThree != null) {
                                          id = R.id.tv_save_style_two;
                                          TextView tvSaveStyleTwo = (TextView) root.findViewById(R.id.tv_save_style_two);
                                          if (tvSaveStyleTwo != null) {
                                             id = R.id.tv_setting_contract;
                                             TextView tvSettingContract = (TextView) root.findViewById(R.id.tv_setting_contract);
                                             if (tvSettingContract != null) {
                                                id = R.id.tv_style_one_title;
                                                TextView tvStyleOneTitle = (TextView) root.findViewById(R.id.tv_style_one_title);
                                                if (tvStyleOneTitle != null) {
                                                   id = R.id.tv_style_three_title;
                                                   TextView tvStyleThreeTitle = (TextView) root.findViewById(R.id.tv_style_three_title);
                                                   if (tvStyleThreeTitle != null) {
                                                      id = R.id.tv_style_title;
                                                      TextView tvStyleTitle = (TextView) root.findViewById(R.id.tv_style_title);
                                                      if (tvStyleTitle != null) {
                                                         id = R.id.tv_style_two_title;
                                                         TextView tvStyleTwoTitle = (TextView) root.findViewById(R.id.tv_style_two_title);
                                                         if (tvStyleTwoTitle != null) {
                                                            // The root is cast to NestedScrollView, so the
                                                            // layout's top element must be one or this throws
                                                            // ClassCastException; the arguments follow lookup
                                                            // order, and since many are TextViews a swapped pair
                                                            // would still compile.
                                                            SettingsBinding binding = new SettingsBinding((NestedScrollView) root,
                                                                  llStyleOne, llStyleThree, llStyleTwo, switchFlash, tvContractSettingTitle,
                                                                  tvFlashSwitchTip, tvFlashSwitchTitle, tvPreviewStyleOne, tvPreviewStyleThree, tvPreviewStyleTwo,
                                                                  tvSaveStyleOne, tvSaveStyleThree, tvSaveStyleTwo, tvSettingContract, tvStyleOneTitle,
                                                                  tvStyleThreeTitle, tvStyleTitle, tvStyleTwoTitle);
                                                            return binding;
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only when some lookup returned null, because a full success returns inside the
      // nest; getResourceName yields the package:type/entry form of the id.
      String resourceName = root.getResources().getResourceName(id);
      // Failing here exposes a layout and code mismatch at inflation rather than as a null
      // dereference later in initViews.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The switch is set from TaskExecutor.isEnabled("call") before its listener is attached, so
    * restoring the stored state does not notify CallSwitchListener; swapping those two lines would
    * run the listener whenever the restore changes the switch. This override does not call super,
    * so Schedule.loadSchedule is not run from here.
    */
   @Override
   public void initViews() {
      ((SettingsBinding)this.getBinding()).switchFlash.setChecked(TaskExecutor.isEnabled("call"));
      ((SettingsBinding)this.getBinding()).switchFlash.setOnCheckedChangeListener(new CallSwitchListener(this));
      ((SettingsBinding)this.getBinding()).tvPreviewStyleOne.setOnClickListener(new StyleOneClickListener(this));
      ((SettingsBinding)this.getBinding()).tvPreviewStyleTwo.setOnClickListener(new StyleTwoClickListener(this));
      ((SettingsBinding)this.getBinding()).tvPreviewStyleThree.setOnClickListener(new StyleThreeClickListener(this));
      ((SettingsBinding)this.getBinding()).tvSaveStyleOne.setOnClickListener(new StyleOneSaveListener(this));
      ((SettingsBinding)this.getBinding()).tvSaveStyleTwo.setOnClickListener(new StyleTwoSaveListener(this));
      ((SettingsBinding)this.getBinding()).tvSaveStyleThree.setOnClickListener(new StyleThreeSaveListener(this));
      ((SettingsBinding)this.getBinding()).tvSettingContract.setOnClickListener(new CallPermissionClickListener(this));
   }

   /**
    * Nothing to load, but BindingFragment still calls this right after initViews.
    */
   @Override
   public void setupData() {
   }

   /**
    * The label doubles as the preview state. "预览" means idle, and any other text means a preview
    * is running. Renaming the label without changing the check below breaks the toggle. For
    * example, a first tap with (3, 200, 100) starts PelsaTra and shows "预览中", and a second tap
    * stops it and restores "预览".
    */
   public final void togglePreview(TextView view, int times, int duration, int interval) {
      if (Objects.equals(view.getText(), "预览")) {
         // times, duration and interval come straight from the caller, and the fourth argument to
         // start is fixed at 0 for previews.
         PelsaTra.start(times, duration, interval, 0, new PreviewTextViewHolder(view));
         // The label changes only after start returns, so if start throws the label stays "预览" and
         // the next tap tries again.
         view.setText("预览中");
      } else {
         view.setText("预览");
         PelsaTra.stop();
      }

   }
}
