/*
 * Turns strings into storable text and back with one key that the constructor derives once and
 * keeps. encrypt and decrypt share that key and a single random source, and each call builds its
 * own Cipher. Decode and verify failures in decrypt end as DecryptionException, and cipher setup
 * failures in encrypt end as IllegalStateException.
 */
package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * StringCipher of the stored user values: AES-GCM under a 256-bit key derived with PBKDF2
 * (HMAC-SHA1) from the package name and the device or player id, salted with the store's salt.
 * Each value gets a random 12-byte IV; the stored text is Base64 of IV followed by ciphertext and
 * tag, so a value that was altered, or written under another key, fails to decrypt.
 */
public class PrefsObfuscator implements StringCipher {

    private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA1";
    private static final int KEY_ITERATIONS = 1000;
    /**
     * Changing the derivation name, the iteration count or the key size gives a different key, so
     * values stored earlier then fail in decrypt with DecryptionException.
     */
    private static final int KEY_BITS = 256;
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * encrypt writes the IV as the first 12 bytes and decrypt reads it from there, so both sides
     * depend on this one length.
     */
    private static final int IV_LENGTH = 12;
    /**
     * The 128-bit tag adds 16 bytes: a 5-byte UTF-8 value is stored as 12 + 5 + 16 = 33 bytes
     * before Base64.
     */
    private static final int TAG_BITS = 128;

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    public PrefsObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_DERIVATION);
            PBEKeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, KEY_ITERATIONS, KEY_BITS);
            key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            spec.clearPassword();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Key derivation failed", e);
        }
    }

    @Override
    public String encrypt(String str) {
        // Null passes through as null in both directions, so an absent value stays absent.
        if (str == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on every call makes the same string encrypt to different text each time,
            // so two stored texts cannot be compared to test whether their values are equal.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    @Override
    public String decrypt(String text) throws DecryptionException {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // Twelve bytes or fewer leave nothing after the IV. Longer inputs under 28 bytes pass
            // this check but fail the tag check in doFinal.
            if (in.length <= IV_LENGTH) {
                throw new DecryptionException("Stored value is too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read straight from the first 12 bytes of the decoded array, and doFinal
            // then works only on the bytes after it.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new DecryptionException("Stored value is not Base64: " + e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new DecryptionException("Stored value does not decrypt: " + e.getMessage());
        }
    }
}
