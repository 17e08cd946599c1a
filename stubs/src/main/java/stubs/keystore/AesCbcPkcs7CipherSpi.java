// Stand-in for the platform's "AndroidKeyStore" JCA provider: Cipher "AES/CBC/PKCS7Padding".
// PKCS#7 padding of a 16-byte block is what the JDK calls PKCS5Padding, so the work is done by the
// JDK's AES/CBC/PKCS5Padding; this class checks the key's authorisations first, as the keystore does.
package stubs.keystore;

import android.security.keystore.KeyProperties;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcPkcs7CipherSpi extends CipherSpi {

    private static final String JDK_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Cipher delegate;

    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        if (!"CBC".equalsIgnoreCase(mode)) {
            throw new NoSuchAlgorithmException("Only CBC is supported: " + mode);
        }
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        String p = padding.toUpperCase(Locale.US);
        if (!p.equals("PKCS7PADDING") && !p.equals("PKCS5PADDING")) {
            throw new NoSuchPaddingException("Only PKCS7Padding is supported: " + padding);
        }
    }

    @Override
    protected int engineGetBlockSize() {
        return 16;
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        if (delegate != null) {
            return delegate.getOutputSize(inputLen);
        }
        return (inputLen / 16 + 1) * 16;
    }

    @Override
    protected byte[] engineGetIV() {
        return delegate == null ? null : delegate.getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return delegate == null ? null : delegate.getParameters();
    }

    @Override
    protected int engineGetKeySize(Key key) throws InvalidKeyException {
        return rawKey(key).getEncoded().length * 8;
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        try {
            init(opmode, key, null, random);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e.getMessage(), e);
        }
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        if (params != null && !(params instanceof IvParameterSpec)) {
            throw new InvalidAlgorithmParameterException("Expected an IvParameterSpec");
        }
        init(opmode, key, (IvParameterSpec) params, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec iv = null;
        if (params != null) {
            try {
                iv = params.getParameterSpec(IvParameterSpec.class);
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }
        init(opmode, key, iv, random);
    }

    private void init(int opmode, Key key, IvParameterSpec iv, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        if (opmode != Cipher.ENCRYPT_MODE && opmode != Cipher.DECRYPT_MODE) {
            throw new InvalidKeyException("Only encrypt and decrypt are supported");
        }
        // Only purpose, block mode, padding and a caller-supplied IV are checked here. The
        // platform keystore also refuses to initialise with a key that is outside its validity
        // dates (KeyNotYetValidException, KeyExpiredException) or whose user-authentication window
        // has lapsed (UserNotAuthenticatedException).
        if (key instanceof AndroidKeyStoreSecretKey) {
            AndroidKeyStoreSecretKey k = (AndroidKeyStoreSecretKey) key;
            int needed = opmode == Cipher.ENCRYPT_MODE ? KeyProperties.PURPOSE_ENCRYPT : KeyProperties.PURPOSE_DECRYPT;
            if ((k.purposes() & needed) == 0) {
                throw new InvalidKeyException("The key is not authorised for this purpose: " + k);
            }
            if (!k.allowsBlockMode(KeyProperties.BLOCK_MODE_CBC)) {
                throw new InvalidKeyException("The key is not authorised for block mode CBC: " + k);
            }
            if (!k.allowsPadding(KeyProperties.ENCRYPTION_PADDING_PKCS7)) {
                throw new InvalidKeyException("The key is not authorised for padding PKCS7Padding: " + k);
            }
            if (opmode == Cipher.ENCRYPT_MODE && iv != null && k.randomizedEncryptionRequired()) {
                throw new InvalidAlgorithmParameterException(
                        "Caller-provided IV not permitted: the key requires randomized encryption");
            }
        }
        if (opmode == Cipher.DECRYPT_MODE && iv == null) {
            throw new InvalidAlgorithmParameterException("Decryption needs the IV");
        }
        SecretKeySpec raw = rawKey(key);
        try {
            Cipher c = Cipher.getInstance(JDK_TRANSFORMATION);
            if (iv == null) {
                c.init(opmode, raw, random != null ? random : new SecureRandom());
            } else {
                c.init(opmode, raw, iv, random != null ? random : new SecureRandom());
            }
            delegate = c;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new IllegalStateException("The JDK lacks " + JDK_TRANSFORMATION, e);
        }
    }

    private static SecretKeySpec rawKey(Key key) throws InvalidKeyException {
        if (key instanceof AndroidKeyStoreSecretKey) {
            return new SecretKeySpec(((AndroidKeyStoreSecretKey) key).material(), "AES");
        }
        // A plain AES key with readable bytes is accepted here and used as it is; the platform's
        // AndroidKeyStore cipher accepts only its own keystore keys and throws InvalidKeyException
        // for any other key.
        if (key != null && "AES".equalsIgnoreCase(key.getAlgorithm()) && key.getEncoded() != null) {
            return new SecretKeySpec(key.getEncoded(), "AES");
        }
        throw new InvalidKeyException("Not an AES key: " + key);
    }

    private Cipher delegate() {
        if (delegate == null) {
            throw new IllegalStateException("Cipher not initialized");
        }
        return delegate;
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        return delegate().update(input, inputOffset, inputLen);
    }

    @Override
    protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException {
        return delegate().update(input, inputOffset, inputLen, output, outputOffset);
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
            throws IllegalBlockSizeException, BadPaddingException {
        return delegate().doFinal(input, inputOffset, inputLen);
    }

    @Override
    protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        return delegate().doFinal(input, inputOffset, inputLen, output, outputOffset);
    }
}
