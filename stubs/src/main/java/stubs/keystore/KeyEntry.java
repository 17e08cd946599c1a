// Stand-in for the platform's "AndroidKeyStore" JCA provider: one stored key with the
// authorisations it was generated with.
package stubs.keystore;

import java.util.Date;


final class KeyEntry {
    final AndroidKeyStoreSecretKey key;
    final Date created;

    KeyEntry(AndroidKeyStoreSecretKey key) {
        this.key = key;
        this.created = new Date();
    }
}
