/*
 * Two-way string transform used by EncryptedPreferences; only decryption may fail.
 */
package app.security;

public interface StringCipher {
    String encrypt(String str);
    String decrypt(String text) throws DecryptionException;
}
