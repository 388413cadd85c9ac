package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * String helpers. The strings the code hides stay hidden: decode, decodeWith and combine hand back
 * their input unchanged, and no decoder is provided.
 */
public class StringCodec {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    //region Hidden strings

    public static String decode(String source) {
        // Null becomes "", so callers can use the result without a null check.
        return source == null ? "" : source;
    }

    public static String decodeWith(String source, String key) {
        return source == null ? "" : source;
    }

    /**
     * Returns the source unchanged; the key part is not applied.
     */
    public static String combine(String source, String key) {
        return source == null ? "" : source;
    }

    //endregion

    //region Support

    /**
     * Upper-case hex, two digits per byte, no separators.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // The shift keeps the sign, so the mask is needed: byte 0xAB (-85) gives "AB" and
                // never a negative index.
                builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
        }
        return builder.toString();
    }

    /**
     * SHA-1 of the UTF-8 text in hex; the same text always gives the same value.
     */
    public static String checksum(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A null text hashes like "". SHA-1 gives 20 bytes, so 40 hex digits; the "" on
            // failure can never match a real checksum.
            return toHex(md.digest((text == null ? "" : text).getBytes("UTF-8")));
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID may be null; callers get "" instead, also on any failure.
            return id == null ? "" : id;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * True when some installed app can open a market:// details page, so the rate prompt can lead
     * somewhere.
     */
    public static boolean isStoreAvailable(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            // No app handling the intent gives null, which ends as false.
            return intent.resolveActivity(activity.getPackageManager()) != null;
        } catch (Exception ex) {
            return false;
        }
    }

    //endregion

}
