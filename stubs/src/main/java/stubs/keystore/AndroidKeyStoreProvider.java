// Stand-in for the platform's "AndroidKeyStore" JCA provider (android.security.keystore), which a
// plain JVM and Robolectric lack. Keys live in memory for the life of the process; they are never
// exported (getEncoded() is null), as with the hardware-backed store. Registered by install().
package stubs.keystore;

import java.security.Provider;
import java.security.Security;

/**
 * JCA provider named "AndroidKeyStore" offering:
 * <ul>
 * <li>KeyStore "AndroidKeyStore": an in-memory store of the keys generated below;</li>
 * <li>KeyGenerator "AES": accepts an {@code android.security.keystore.KeyGenParameterSpec}, generates
 * the key and stores it under the spec's alias;</li>
 * <li>Cipher "AES/CBC/PKCS7Padding": AES-CBC with PKCS#7 padding (the JDK only knows the name
 * PKCS5Padding, which is the same padding for a 16-byte block), enforcing the purposes, block modes
 * and paddings the key was generated for.</li>
 * </ul>
 * A key generated with setUserAuthenticationRequired(true) is usable at once: nothing here can tell
 * whether the user has authenticated.
 */
public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore provider");
        putService(new SpiService(this, "KeyStore", NAME, KeyStoreSpiImpl.class.getName()) {
            @Override
            Object create() {
                return new KeyStoreSpiImpl();
            }
        });
        putService(new SpiService(this, "KeyGenerator", "AES", AesKeyGeneratorSpi.class.getName()) {
            @Override
            Object create() {
                return new AesKeyGeneratorSpi();
            }
        });
        putService(new SpiService(this, "Cipher", "AES/CBC/PKCS7Padding", AesCbcPkcs7CipherSpi.class.getName()) {
            @Override
            Object create() {
                return new AesCbcPkcs7CipherSpi();
            }
        });
    }

    /**
     * Adds the provider (at the lowest priority) unless one named "AndroidKeyStore" is present, as on
     * a device. A copy of this class left registered by another class loader (e.g. an earlier
     * Robolectric sandbox, whose android.* classes differ) is replaced.
     */
    public static synchronized void install() {
        Provider present = Security.getProvider(NAME);
        if (present != null && present.getClass() != AndroidKeyStoreProvider.class
                && present.getClass().getName().equals(AndroidKeyStoreProvider.class.getName())) {
            Security.removeProvider(NAME);
            present = null;
        }
        if (present == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /** A service that builds its SPI directly instead of by reflection. */
    private abstract static class SpiService extends Service {
        SpiService(Provider provider, String type, String algorithm, String className) {
            super(provider, type, algorithm, className, null, null);
        }

        abstract Object create();

        @Override
        public Object newInstance(Object constructorParameter) {
            return create();
        }

        @Override
        public boolean supportsParameter(Object parameter) {
            // Every key is offered to the SPI; the cipher rejects at init what it cannot use.
            return true;
        }
    }
}
