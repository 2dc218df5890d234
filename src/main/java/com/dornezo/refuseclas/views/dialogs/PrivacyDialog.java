/*
 * A privacy-consent dialog for the first screen a user sees. The constructor builds the dialog at
 * once from an inflated layout, using the activity and dialog fields it shares with BaseDialog.
 * The body text carries two clickable, bold, blue phrases; each opens MdWebViewActivity with URL
 * and TITLE extras. Taps on the cancel and OK buttons go through onClick to the matching callback
 * method, and the dialog is then dismissed.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.activity.MdWebViewActivity;
import com.dornezo.refuseclas.utils.UiUtils;

/**
 * 隐私协议框
 */
public final class PrivacyDialog extends BaseDialog {

    /**
     * May be null; onClick checks it before every call.
     */
    private final ActionListener callback;
    private TextView contentText, cancelButton, okButton;

    public PrivacyDialog(Activity activity, ActionListener callback) {
        // Assigned before createDialog runs, because createDialog reads activity to inflate the
        // layout.
        this.activity = activity;
        this.callback = callback;
        createDialog();
    }

    @Override
    protected void createDialog() {
        super.createDialog();

        // When the activity is null or finishing, nothing is built and dialog stays null, so
        // show() will retry later.
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            dialog.setContentView(view);

            contentText = view.findViewById(R.id.tv_content);
            contentText.setText(policyText);
            contentText.setText(buildPolicyText());
            // Without LinkMovementMethod the ClickableSpans would still be drawn but would ignore
            // taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            cancelButton = view.findViewById(R.id.tv_cancel);
            okButton = view.findViewById(R.id.tv_ok);

            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);

            // Back and outside touches are both blocked, so the dialog only closes through the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void show() {
        // Rebuilds the dialog if the constructor skipped it, for example because the activity was
        // finishing at that time.
        if (dialog == null) createDialog();
        super.show();
    }

    /**
     * Each phrase's range comes from indexOf plus 4, the phrase's character count. Both phrases
     * first occur inside the brackets in item 3, since item 1 only contains "隐私政策". The policy
     * text must contain both phrases; otherwise indexOf returns -1 and setSpan rejects the
     * negative range.
     */
    private SpannableString buildPolicyText() {
        // The quick-click check drops repeated taps, so one burst opens a single page.
        View.OnClickListener topClick = (view) -> {
            if (UiUtils.INSTANCE.isQuickClick()) return;
            Intent intent = new Intent(activity, MdWebViewActivity.class);
            intent.putExtra("URL", "http://web.example/calculate-app/trashVaryUser.html");
            intent.putExtra("TITLE", "用户协议");
            activity.startActivity(intent);
        };

        View.OnClickListener bottomClick = (view) -> {
            if (UiUtils.INSTANCE.isQuickClick()) return;

            Intent intent = new Intent(activity, MdWebViewActivity.class);
            intent.putExtra("URL", "http://web.example/calculate-app/trashVaryPrivate.html");
            intent.putExtra("TITLE", "隐私协议");
            activity.startActivity(intent);
        };

        String policy =
                "1. 我们会遵循隐私政策收集、使用您的信息，但不会仅因同意隐私政策而采用强制捆绑的方式收集信息；\n" +
                        " 2. 在仅浏览时，为保障服务所必需，我们会收集设备信息与日志信息用于资讯推送；\n" +
                        " 3.您可阅读《用户协议》和《隐私协议》了解详细信息。如您同意，请点击‘同意’开始接受我们的服务";
        SpannableString spannable = new SpannableString(policy);

        Log.e("hyw", "用户协议:" + policy.indexOf("用户协议"));

        // The link, colour and bold spans all cover the same four characters, so the link text
        // stands out.
        spannable.setSpan(
                new LinkSpan(topClick), policy.indexOf("用户协议"), policy.indexOf("用户协议") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new LinkSpan(bottomClick), policy.indexOf("隐私协议"), policy.indexOf("隐私协议") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );


        spannable.setSpan(new ForegroundColorSpan(0xFF0000FF), policy.indexOf("用户协议"), policy.indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(new ForegroundColorSpan(0xFF0000FF), policy.indexOf("隐私协议"), policy.indexOf("隐私协议") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(new StyleSpan(Typeface.BOLD), policy.indexOf("用户协议"), policy.indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(new StyleSpan(Typeface.BOLD), policy.indexOf("隐私协议"), policy.indexOf("隐私协议") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    private String policyText;

    /**
     * Adapts a plain View.OnClickListener to a ClickableSpan, so the lambdas above can serve as
     * link handlers.
     */
    public final class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener clickListener;

        public LinkSpan(View.OnClickListener mListener) {
            clickListener = mListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap returns here, before the dismiss, so it neither fires the callback
        // again nor closes the dialog.
        if (UiUtils.INSTANCE.isQuickClick()) return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (callback != null) callback.onCancel();
                break;
            case R.id.tv_ok:
                if (callback != null) callback.onConfirm();
                break;
        }
        // Runs for any clicked view, after the callback has been notified.
        dismissDialog();
    }
}
