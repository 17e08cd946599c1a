/*
 * "Touch the fingerprint sensor" dialog (framework DialogFragment, shown with the activity's
 * getFragmentManager()). While it is resumed it runs FingerprintManager.authenticate with the
 * cipher given by setCipher; pausing or closing it cancels the scan. A matching finger closes the
 * dialog and calls zhiwenActivity.onAuthenticated(); a non-matching finger or a hint is shown in
 * the dialog; an error (other than our own cancel) is shown as a toast and closes the dialog.
 */
package com.dorvarel.push.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarel.push.activity.center.zhiwenActivity;

import javax.crypto.Cipher;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialogFragment extends DialogFragment {
    /**
     * Handed to the next startListening call, so a cipher set after the dialog has resumed is only
     * used after the next pause and resume; null makes the scan run without a CryptoObject.
     */
    private Cipher mCipher;
    /**
     * Stays null below Android M, and startListening then reports the device as unsupported
     * instead of scanning.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Non-null only while a scan started here may still be running; it is cleared on cancel and on
     * success, so a second stopListening call does nothing.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Raised just before our own cancel so the error callback that the cancel triggers is not
     * shown or toasted; each new scan lowers it again.
     */
    private boolean isSelfCancelled;
    /**
     * Null until onCreateView builds the view, which is why showError checks it before writing.
     */
    private TextView errorMsg;

    public FingerprintDialogFragment() {
    }

    public void setCipher(Cipher cipher) {
        this.mCipher = cipher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is dropped here because a window feature has to be requested before the dialog
        // gets its content, and the dialog only receives the view that this method returns.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        android.content.Context context = inflater.getContext();
        // For example, at density 1.5 this gives 24 * 1.5 + 0.5 = 36.5, which truncates to 36 px.
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("指纹验证");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);

        View sensor = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(3), Color.parseColor("#3A7FE6"));
        sensor.setBackground(ring);
        LinearLayout.LayoutParams sensorLp = new LinearLayout.LayoutParams(dp(64), dp(64));
        sensorLp.topMargin = dp(20);
        sensorLp.bottomMargin = dp(12);
        root.addView(sensor, sensorLp);

        errorMsg = new TextView(context);
        errorMsg.setText("请验证已有指纹");
        errorMsg.setTextColor(Color.DKGRAY);
        errorMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(errorMsg);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#3A7FE6"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, dp(16), pad, dp(12));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopListening cancels the scan at once and marks the cancel as our own, so the
                // error it causes closes nothing twice; when onPause runs during the dismissal it
                // finds the signal already null.
                dismiss();
                stopListening();
            }
        });
        root.addView(cancel);
        return root;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 8 dp at density
        // 1.33 is 10.64, which becomes 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume starts a fresh scan each time, and it pairs with the cancel in onPause, so a
        // dialog that returns from the background listens again.
        startListening(mCipher);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening(Cipher cipher) {
        if (fingerprintManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showError("此设备不支持指纹功能");
            return;
        }
        // This is cleared before the new signal exists, so only a cancel issued after this point
        // is treated as our own.
        isSelfCancelled = false;
        mCancellationSignal = new CancellationSignal();
        // Without a cipher the sensor only has to match a finger; with one, the authenticated
        // cipher is what the caller relies on.
        FingerprintManager.CryptoObject crypto = cipher == null ? null : new FingerprintManager.CryptoObject(cipher);
        try {
            fingerprintManager.authenticate(crypto, mCancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // A cancel from stopListening also arrives here as an error, and this
                            // flag keeps it silent.
                            if (!isSelfCancelled) {
                                showError(String.valueOf(errString));
                                Activity activity = getActivity();
                                if (activity != null) {
                                    Toast.makeText(activity, String.valueOf(errString), Toast.LENGTH_SHORT).show();
                                }
                                // The state-loss variant lets the dialog close even when the
                                // callback arrives after the activity has saved its state.
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            showError(String.valueOf(helpString));
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            // Clearing the signal first means the onPause that the dismissal
                            // causes does not cancel a scan that has already finished.
                            mCancellationSignal = null;
                            // The activity is read before dismissing, because getActivity returns
                            // null once the fragment is detached.
                            Activity activity = getActivity();
                            dismissAllowingStateLoss();
                            // Only a zhiwenActivity host is told about the match; any other host
                            // just sees the dialog close.
                            if (activity instanceof zhiwenActivity) {
                                ((zhiwenActivity) activity).onAuthenticated();
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // The scan keeps running after a non-matching finger, so the user can
                            // retry without reopening the dialog.
                            showError("指纹认证失败，请再试一次");
                        }
                    }, null);
        } catch (RuntimeException e) {
            // e.g. the cipher's key was invalidated, or the permission is missing
            showError("指纹功能暂不可用");
        }
    }

    private void stopListening() {
        // The null check makes stopListening a no-op after a success, after an earlier cancel, or
        // when startListening returned early.
        if (mCancellationSignal != null) {
            isSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    private void showError(String message) {
        if (errorMsg != null) {
            errorMsg.setText(message);
            // Every message is shown in the error colour, including help hints, and the colour
            // stays until the dialog is rebuilt.
            errorMsg.setTextColor(Color.parseColor("#EF2C3E"));
        }
    }
}
