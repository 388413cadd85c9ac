/*
 * Keeps one shared violation level that gates user actions and features, and offers two separate
 * probes that return integer codes. setVersionLimits stores a configured minimum version and the
 * level to apply below it. checkVersion compares the installed version code against that minimum
 * and rewrites the level. isActionAllowed and isFeatureAllowed read the level and can show a toast
 * when they refuse. checkInstalledPackages and verifySignature never change the level; they return
 * 0 when nothing is found and a nonzero code otherwise.
 */
package ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.ui.ToastUtil;
import ui.DebugLog;
import ui.StringCodec;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Tracks app-level security decisions for the host application.
 */
public class AppIntegrityChecker {
    // singleton instance
    private static volatile AppIntegrityChecker instance = new AppIntegrityChecker();
    // accepted signing certificate hashes (encoded)
    private static final String[] trustedCertHashes = {
            "",
            "",
            "",
    };
    // encoded names of packages whose presence is flagged
    private static final String[] trustedPackageNames = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };
    // minimum version code set by configuration
    private int minVersionCode = 0;
    // level applied when the installed version is below the minimum
    private int legacyVersionCode = 0;
    // current degraded mode level (0 = normal)
    private int violationLevel = 0;

    // private constructor for singleton
    private AppIntegrityChecker() {
    }

    // return singleton instance
    public static AppIntegrityChecker getInstance() {
        return instance;
    }

    // check if the installed version is allowed and update degraded mode level
    public void checkVersion(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The level is cleared before comparing, so an earlier violation does not persist once
            // the installed version is allowed again.
            violationLevel = 0;
            int versionCode = packageInfo.versionCode;
            // A version code of 0 is never treated as too old. Example: minimum 50, legacy level 2
            // and installed 40 give level 2, which blocks both actions and features; installed 50
            // or more keeps level 0.
            if (versionCode != 0 && versionCode < minVersionCode) {
                violationLevel = legacyVersionCode;
            }
            DebugLog.logVersion("" + violationLevel);
        } catch (final Exception e) {
            final String message = e.getMessage();
            DebugLog.logVersion("" + message);
            violationLevel = 0;
        }
    }

    // check if any flagged packages are installed
    public int checkInstalledPackages() {
        // When the configuration disables this probe, the method returns 0 without querying the
        // package manager.
        if (GameConfig.getInstance().checksInstalledPackages()) {
            for (int i = 0; i < trustedPackageNames.length; i++) {
                try {
                    String packageName = trustedPackageNames[i];
                    // Each stored entry is decoded and then combined with the text of a string
                    // resource before it is used as a package name.
                    packageName = StringCodec.decode(packageName);
                    String developer = GameConfig.getInstance().getContext().getResources().getText(StringIds.codecKey) + "";
                    packageName = StringCodec.combine(packageName, developer);
                    Context hostContext = GameConfig.getInstance().getContext();
                    // A package that is not installed makes this lookup throw. The catch below
                    // swallows that, so the loop moves on to the next entry.
                    ApplicationInfo appInfo = hostContext.getPackageManager().getApplicationInfo(packageName, 0);
                    if (appInfo != null) {
                        // The first installed entry decides the result and encodes its index; for
                        // example, index 2 returns 8195.
                        return 8192 + (1 + i);
                    }
                } catch (final Exception e) {
                    //ignore
                }
            }
        }
        return 0;
    }

    // verify trusted signing certificate hashes
    public int verifySignature() {
        try {
            // If the signed package name is not found, control reaches the outer catch, which
            // returns 12289.
            PackageInfo info = GameConfig.getInstance().getContext().getPackageManager().getPackageInfo(GameConfig.getInstance().getSignedPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length == 0) {
                return 12290;
            }
            // Every signature must match some trusted entry. Each failing step returns its own
            // code from 12290 to 12294.
            for (int i = 0; i < signatures.length; i++) {
                Signature signature = signatures[i];
                ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
                CertificateFactory factory = null;
                try {
                    factory = CertificateFactory.getInstance("");
                } catch (final CertificateException e) {
                    return 12291;
                }
                X509Certificate certificate = null;
                try {
                    certificate = (X509Certificate) factory.generateCertificate(stream);
                } catch (final CertificateException e) {
                    return 12292;
                }
                String hash = null;
                boolean trusted = false;
                try {
                    MessageDigest md = MessageDigest.getInstance("");
                    // The digest of the encoded certificate is hex-encoded and compared with each
                    // decoded and combined trusted entry, and the first match stops the inner
                    // loop.
                    byte[] publicKey = md.digest(certificate.getEncoded());
                    hash = StringCodec.toHex(publicKey);
                    for (int j = 0; j < trustedCertHashes.length; j++) {
                        String trustedHash = trustedCertHashes[j];
                        trustedHash = StringCodec.decode(trustedHash);
                        String developer = GameConfig.getInstance().getContext().getResources().getText(StringIds.codecKey) + "";
                        trustedHash = StringCodec.combine(trustedHash, developer);
                        if (hash.equals(trustedHash)) {
                            trusted = true;
                            break;
                        }
                    }
                } catch (final NoSuchAlgorithmException e) {
                    return 12293;
                } catch (final CertificateEncodingException e) {
                    return 12294;
                }
                if (!trusted) {
                    // The first untrusted signature reports its position; for example, the second
                    // signature (i = 1) yields 4098.
                    return 4096 + (1 + i);
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {
            return 12289;
        }
        return 0;
    }

    // false once the violation level reaches 2
    public boolean isActionAllowed(final Context context, boolean showToast) {
        if (violationLevel >= 2) {
            if (showToast) {
                ToastUtil.showToastResource(context, StringIds.actionBlockedMessage, Toast.LENGTH_LONG, null);
            }
            return false;
        }
        return true;
    }

    // false once the violation level reaches 1
    public boolean isFeatureAllowed(final Context context, boolean showToast) {
        if (violationLevel >= 1) {
            if (showToast) {
                ToastUtil.showToastResource(context, StringIds.featureBlockedMessage, Toast.LENGTH_LONG, null);
            }
            return false;
        }
        return true;
    }

    // set version limits
    public void setVersionLimits(final long minVersion, final long legacyVersion) {
        // Both limits are narrowed to int, so out-of-range values wrap. This must run before
        // checkVersion for the limits to take effect; with the default minimum of 0, no version
        // counts as too old.
        DebugLog.logVersion("" + minVersion + "" + legacyVersion);
        minVersionCode = (int) minVersion;
        legacyVersionCode = (int) legacyVersion;
    }
}
