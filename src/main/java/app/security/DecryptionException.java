/*
 * Checked exception that a StringCipher throws when decryption fails, carrying a message.
 */
package app.security;

public class DecryptionException extends Exception {
    public DecryptionException(String m) {
        super(m);
    }
}
