/*
 * Binds six views from its layout by hand into a CardBinding and makes three of them, the privacy
 * and user agreement rows and the ICP text, clickable through listener objects that each receive
 * this fragment; setupData is empty.
 */
package app.flash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrinia.apprai.R;

import app.ui.binding.CardBinding;

public final class MineFragment extends BindingFragment {
   public static final int DEFAULT_INDEX = 0;

   @Override
   public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      // Inflated with no parent, so the container argument is unused and the root gets no layout
      // params from it.
      View root = inflater.inflate(R.layout.xiongmao_fragment_mine, null, false);
      // Views are bound by hand; the first missing one is reported by its resource name
      int id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) root.findViewById(R.id.iv_logo);
      // If iv_logo is found but ll_icp is not, id already holds R.id.ll_icp when the nest falls
      // through, and the exception names that view.
      if (ivLogo != null) {
         id = R.id.ll_icp;
         LinearLayout llIcp = (LinearLayout) root.findViewById(R.id.ll_icp);
         if (llIcp != null) {
            id = R.id.ll_privacy_agreement;
            LinearLayout llPrivacyAgreement = (LinearLayout) root.findViewById(R.id.ll_privacy_agreement);
            if (llPrivacyAgreement != null) {
               id = R.id.ll_user_agreement;
               LinearLayout llUserAgreement = (LinearLayout) root.findViewById(R.id.ll_user_agreement);
               if (llUserAgreement != null) {
                  id = R.id.tv_app_name;
                  TextView tvAppName = (TextView) root.findViewById(R.id.tv_app_name);
                  if (tvAppName != null) {
                     id = R.id.tv_icp;
                     TextView tvIcp = (TextView) root.findViewById(R.id.tv_icp);
                     if (tvIcp != null) {
                        // The root must be a ConstraintLayout for this cast, and the arguments
                        // follow lookup order; the three LinearLayouts or the two TextViews could
                        // be swapped without a compile error.
                        CardBinding binding = new CardBinding((ConstraintLayout) root, ivLogo, llIcp, llPrivacyAgreement,
                              llUserAgreement, tvAppName, tvIcp);
                        return binding;
                     }
                  }
               }
            }
         }
      }
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Only click listeners are set here; no stored state is read into the views first.
    */
   @Override
   public void initViews() {
      ((CardBinding)this.getBinding()).llPrivacyAgreement.setOnClickListener(new PrivacyClickListener(this));
      ((CardBinding)this.getBinding()).llUserAgreement.setOnClickListener(new UserClickListener(this));
      ((CardBinding)this.getBinding()).tvIcp.setOnClickListener(new IcpClickListener(this));
   }

   @Override
   public void setupData() {
   }
}
