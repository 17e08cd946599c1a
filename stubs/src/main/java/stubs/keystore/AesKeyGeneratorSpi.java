// Stand-in for the platform's "AndroidKeyStore" JCA provider: KeyGenerator "AES", initialised with
// an android.security.keystore.KeyGenParameterSpec; the generated key is stored under the spec's alias.
package stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AesKeyGeneratorSpi extends KeyGeneratorSpi {

    private KeyGenParameterSpec spec;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
        throw new UnsupportedOperationException(
                "AndroidKeyStore AES KeyGenerator needs a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new UnsupportedOperationException(
                "AndroidKeyStore AES KeyGenerator needs a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException(
                    "Expected a KeyGenParameterSpec, got " + (params == null ? "null" : params.getClass().getName()));
        }
        KeyGenParameterSpec s = (KeyGenParameterSpec) params;
        int size = s.getKeySize();
        if (size != -1 && size != 128 && size != 192 && size != 256) {
            throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
        }
        if ((s.getPurposes() & (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) == 0) {
            throw new InvalidAlgorithmParameterException("An AES key needs the encrypt or decrypt purpose");
        }
        this.spec = s;
        this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (spec == null) {
            throw new IllegalStateException("Not initialized");
        }
        int size = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
        byte[] material = new byte[size / 8];
        random.nextBytes(material);
        AndroidKeyStoreSecretKey key = new AndroidKeyStoreSecretKey(spec.getKeystoreAlias(),
                KeyProperties.KEY_ALGORITHM_AES, material, spec.getPurposes(), spec.getBlockModes(),
                spec.getEncryptionPaddings(), spec.isRandomizedEncryptionRequired());
        KeyStoreSpiImpl.put(key);
        return key;
    }
}
