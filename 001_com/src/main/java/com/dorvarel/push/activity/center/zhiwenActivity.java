/*
 * Checks that the device can use fingerprint authentication, then builds a cipher from an AES key
 * in the Android Keystore and hands it to a fingerprint dialog. If any check fails, it shows a
 * toast and closes the screen at once. initKey must run before initCipher, because initCipher
 * reads the key that initKey creates and stores in keyStore. When onAuthenticated is called, it
 * flips the stored zhiwen preference and closes the screen.
 */
package com.dorvarel.push.activity.center;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.views.FingerprintDialogFragment;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class zhiwenActivity extends BaseActivity {

    /**
     * Alias of the keystore entry. It is created in initKey and read back in initCipher.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";

    /**
     * Loaded in initKey and used by initCipher. It stays null when the support checks fail.
     */
    KeyStore keyStore;


    @BindView(R.id.m_pattern_back)
    ImageButton mPatternBack;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiwen);
        ButterKnife.bind(this);

        // The key and the cipher are set up only when every support check passes. Otherwise the
        // screen is already finishing.
        if (supportFingerprint()) {
            initKey();
            initCipher();
        }

    }

    /**
     * Checks in order the SDK level, the fingerprint hardware, a secure lock screen and an
     * enrolled fingerprint. The first check that fails shows its own message, finishes the
     * activity and returns false.
     */
    public boolean supportFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(this, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        } else {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(this, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                finish();
                return false;
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(this, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                finish();
                return false;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(this, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                finish();
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initKey() {
        try {
            // The AndroidKeyStore provider needs load(null) before use. No stream or password is
            // involved.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
            // The key serves both encryption and decryption with AES/CBC/PKCS7. It is marked as
            // needing user authentication, so it can only be used once the user has been verified.
            keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Any keystore or generator failure is rethrown unchecked, which ends onCreate with an
            // exception.
            throw new RuntimeException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initCipher() {
        try {
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            // The transformation string matches the block mode and padding the key was created
            // with. A cipher with a different mode or padding would not be accepted by this key.
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The initialized cipher goes to the dialog fragment, and the result of the
            // fingerprint prompt is handled from there.
            showFingerPrintDialog(cipher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void showFingerPrintDialog(Cipher cipher) {
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        fragment.setCipher(cipher);
        fragment.show(getFragmentManager(), "fingerprint");
    }

    public void onAuthenticated() {
        // Flips the preference: a stored "1" is replaced by "666", and any other value, including
        // none, is replaced by "1".
        if ("1".equals(MySharedPreferences.getValueByKey(mContext, "zhiwen"))) {
            saveShardValue("zhiwen", "666");

        } else {
            saveShardValue("zhiwen", "1");
        }
        Logger.d(MySharedPreferences.getValueByKey(mContext, "zhiwen"));

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick(R.id.m_pattern_back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
