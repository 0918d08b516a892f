/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider (the platform's hardware-backed key
 * store), which exists only on a phone. It serves the two things the app asks of it by name
 * (CryptographyManager): KeyStore.getInstance("AndroidKeyStore") and
 * KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with a KeyGenParameterSpec.
 * Keys are plain AES keys kept in memory for the life of the process under their key store alias;
 * the JDK's own ciphers use them. The user-authentication requirement is not enforced here (the
 * biometric prompt is the host's part). install() registers it once; on a phone the real provider
 * is already there and install() leaves it alone.
 */
package androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import android.security.keystore.KeyGenParameterSpec;

public final class AndroidKeyStoreProvider extends Provider {
	public static final String NAME = "AndroidKeyStore";

	/** Alias to key, shared by every KeyStore instance of this provider, as on a device. */
	static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
	static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

	public AndroidKeyStoreProvider() {
		super(NAME, 1.0, "Stand-in for the Android key store (in-memory AES keys)");
		put("KeyStore." + NAME, KeyStoreImpl.class.getName());
		put("KeyGenerator.AES", AesKeyGenerator.class.getName());
	}

	/** Registers the stand-in unless a provider of that name is present already. */
	public static synchronized void install() {
		if (Security.getProvider(NAME) == null) {
			Security.addProvider(new AndroidKeyStoreProvider());
		}
	}

	public static final class KeyStoreImpl extends KeyStoreSpi {
		@Override
		public Key engineGetKey(String alias, char[] password) {
			return KEYS.get(alias);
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
			return CREATED.get(alias);
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			KEYS.put(alias, key);
			CREATED.put(alias, new Date());
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			engineSetKeyEntry(alias, new SecretKeySpec(key, "AES"), null, chain);
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException("certificates are not kept by this stand-in");
		}

		@Override
		public void engineDeleteEntry(String alias) {
			KEYS.remove(alias);
			CREATED.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public int engineSize() {
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			// Nothing to write: the keys live in memory only.
		}

		@Override
		public void engineLoad(InputStream stream, char[] password) {
			// Loading with null, as the app does, just opens the in-memory store.
		}
	}

	/** Makes an AES key of the spec's size and stores it under the spec's alias. */
	public static final class AesKeyGenerator extends KeyGeneratorSpi {
		private String alias;
		private int keySize = 256;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random) {
			throw new IllegalStateException("the Android key store needs a KeyGenParameterSpec");
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
			if (!(params instanceof KeyGenParameterSpec)) {
				throw new InvalidAlgorithmParameterException("expected a KeyGenParameterSpec");
			}
			KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
			alias = spec.getKeystoreAlias();
			if (spec.getKeySize() > 0) {
				keySize = spec.getKeySize();
			}
			if (random != null) {
				this.random = random;
			}
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new IllegalStateException("the Android key store needs a KeyGenParameterSpec");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			if (alias == null) {
				throw new IllegalStateException("not initialised");
			}
			byte[] bytes = new byte[keySize / 8];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(alias, key);
			CREATED.put(alias, new Date());
			return key;
		}
	}
}
