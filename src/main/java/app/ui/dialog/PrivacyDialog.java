/*
 * Shows the privacy and user agreement consent dialog. createBinding checks the five views of
 * dialog_privacy by id, throwing with the missing resource name if any is absent; initData wires
 * the buttons and builds body text whose two links open PrivacyActivity and UserActivity. Confirm
 * records consent in the "sp_data" preferences before telling the callback, and cancel only tells
 * the callback. Outside touch, cancel and the back key cannot close it, and neither click handler
 * dismisses it here.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PrivacyBinding;

import com.jalrinia.apprai.R;
import com.jalrinia.apprai.web.PrivacyActivity;
import com.jalrinia.apprai.web.UserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyDialog extends BaseBindingDialog<PrivacyBinding> {

    /**
     * Set by the caller before the user taps a button; when it is null, taps still run but nobody
     * is told, though confirm still saves consent.
     */
    public PrivacyCallback callback;

    @Override
    public PrivacyBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.dialog_privacy, null, false);

        // Each lookup assigns id first, so breaking out reports the view that was not found.
        int id;
        missingId:
        {
            ImageView ivIcon = root.findViewById(id = R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }
            TextView tvCancel = root.findViewById(id = R.id.tv_cancel);
            if (tvCancel == null) {
                break missingId;
            }
            TextView tvConfirm = root.findViewById(id = R.id.tv_confirm);
            if (tvConfirm == null) {
                break missingId;
            }
            TextView tvContent = root.findViewById(id = R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }
            TextView tvTitle = root.findViewById(id = R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }
            PrivacyBinding binding = new PrivacyBinding((ConstraintLayout) root, ivIcon, tvCancel, tvConfirm, tvContent, tvTitle);
            return binding;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With false, the base class turns off both cancelling and outside-touch cancel, and it
     * consumes the back key anyway, so the user can respond only through the two buttons.
     */
    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getHorizontalMargin() {
        return getResources().getDimensionPixelOffset(R.dimen.dimen_40);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getBinding().tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyDialog privacyDialog = PrivacyDialog.this;
                // apply updates the preferences in memory at once and writes to disk in the
                // background, and it runs before onConfirm, so the callback already reads agree as
                // true.
                privacyDialog.requireContext().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit().putBoolean("agree", true).apply();
                PrivacyCallback callback = privacyDialog.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        getBinding().tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyDialog privacyDialog = PrivacyDialog.this;
                PrivacyCallback callback = privacyDialog.callback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        String appName = requireContext().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "requireContext().getString(R.string.app_name)");
        getBinding().tvTitle.setText("用户协议与隐私政策");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("感谢您的信任并使用“" + appName + "”!\n我们依据相关法律制定了");
        spannable.append("《隐私政策》");
        // The span covers the last six characters just appended, which is exactly the
        // six-character bracketed title; changing that title's length means changing the 6 too.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Context context = PrivacyDialog.this.getContext();

                // Throws a NullPointerException if the fragment is no longer attached when the
                // link is tapped.
                Intrinsics.checkNotNull(context);
                context.startActivity(new Intent(PrivacyDialog.this.getContext(), PrivacyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                // super applies the usual link color and underline, and then the color is
                // replaced, so links stay underlined but are tinted #598BFF.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#598BFF"));
            }
        }, spannable.length() - 6, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE keeps text appended at the end outside the span, so appending here
        // does not extend the first link.
        spannable.append("和");
        spannable.append("《用户协议》");
        // Same six-character rule as the first link: length minus 6 to length selects just the
        // second bracketed title.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Context context = PrivacyDialog.this.getContext();

                Intrinsics.checkNotNull(context);
                context.startActivity(new Intent(PrivacyDialog.this.getContext(), UserActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#598BFF"));
            }
        }, spannable.length() - 6, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append("以便您了解我们收集、使用共享、存储您的个人信息情况，以及对信息的保护措施。\n");
        spannable.append("请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。 "
                + "相应设备权限不会默认开启，当涉及重要或敏感的设备权限时，"
                + "我们会在您使用到相应业务功能时，另行弹窗再次征得您的同意后开启；"
                + "权限开启后，您还可以随时诵讨设备设置关闭权限；"
                + "你不同意开启权限，将不会影响其他非相关业务功能的正常使用。"
                + "针对个人敏感信息，我们会单独征得您的同意后进行处理。");
        getBinding().tvContent.setText(spannable);
        // Spans respond to taps only with LinkMovementMethod set on the TextView, and the
        // transparent highlight hides the shading a tapped link would otherwise get.
        getBinding().tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        getBinding().tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Implemented by the caller and stored in callback; onConfirm runs after consent is saved, and
     * onCancel runs without anything being saved.
     */
    public static interface PrivacyCallback {

        void onCancel();


        void onConfirm();
    }
}
