// Stand-in for the platform's "AndroidKeyStore" JCA provider: the KeyStore "AndroidKeyStore".
// One store per process (every KeyStore instance sees the same keys), held in memory.
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyStoreSpiImpl extends KeyStoreSpi {

    private static final Map<String, KeyEntry> ENTRIES = new LinkedHashMap<>();

    /** Called by the key generator: stores (or replaces) the key under its alias. */
    static void put(AndroidKeyStoreSecretKey key) {
        synchronized (ENTRIES) {
            ENTRIES.put(key.getAlias(), new KeyEntry(key));
        }
    }

    private static KeyEntry get(String alias) {
        synchronized (ENTRIES) {
            return alias == null ? null : ENTRIES.get(alias);
        }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // The keystore is opened with load(null): there is no stream and no password.
        if (stream != null || password != null) {
            throw new IllegalArgumentException("AndroidKeyStore is loaded with load(null)");
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("AndroidKeyStore cannot be stored to a stream");
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        KeyEntry e = get(alias);
        return e == null ? null : e.key;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        KeyEntry e = get(alias);
        return e == null ? null : new Date(e.created.getTime());
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        throw new KeyStoreException("Importing keys is not supported; generate them with KeyGenerator");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Importing keys is not supported; generate them with KeyGenerator");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("Certificate entries are not supported");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (ENTRIES) {
            ENTRIES.remove(alias);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        synchronized (ENTRIES) {
            return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return get(alias) != null;
    }

    @Override
    public int engineSize() {
        synchronized (ENTRIES) {
            return ENTRIES.size();
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return get(alias) != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return null;
    }
}
