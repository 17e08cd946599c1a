// Stand-in for the platform's "AndroidKeyStore" JCA provider: the handle of a secret key held by
// the store. Like a keystore key, it is not exportable: getEncoded() and getFormat() return null.
package stubs.keystore;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

public final class AndroidKeyStoreSecretKey implements SecretKey {
    private static final long serialVersionUID = 1L;

    private final String alias;
    private final String algorithm;
    private final transient byte[] material;
    private final int purposes;
    private final Set<String> blockModes;
    private final Set<String> paddings;
    private final boolean randomizedEncryptionRequired;

    AndroidKeyStoreSecretKey(String alias, String algorithm, byte[] material, int purposes,
                             String[] blockModes, String[] paddings, boolean randomizedEncryptionRequired) {
        this.alias = alias;
        this.algorithm = algorithm;
        this.material = material.clone();
        this.purposes = purposes;
        this.blockModes = upper(blockModes);
        this.paddings = upper(paddings);
        this.randomizedEncryptionRequired = randomizedEncryptionRequired;
    }

    private static Set<String> upper(String[] values) {
        Set<String> set = new LinkedHashSet<>();
        if (values != null) {
            for (String v : values) {
                set.add(v.toUpperCase(java.util.Locale.US));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }

    /** The key bytes, for this provider's own cipher only. */
    byte[] material() {
        return material.clone();
    }

    int purposes() {
        return purposes;
    }

    boolean allowsBlockMode(String mode) {
        return blockModes.contains(mode.toUpperCase(java.util.Locale.US));
    }

    boolean allowsPadding(String padding) {
        return paddings.contains(padding.toUpperCase(java.util.Locale.US));
    }

    boolean randomizedEncryptionRequired() {
        return randomizedEncryptionRequired;
    }

    @Override
    public String toString() {
        return "AndroidKeyStoreSecretKey[" + alias + ", " + algorithm + ", purposes=" + purposes
                + ", blockModes=" + blockModes + ", paddings=" + paddings + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AndroidKeyStoreSecretKey)) {
            return false;
        }
        AndroidKeyStoreSecretKey k = (AndroidKeyStoreSecretKey) o;
        return alias.equals(k.alias) && Arrays.equals(material, k.material);
    }

    @Override
    public int hashCode() {
        return alias.hashCode();
    }
}
