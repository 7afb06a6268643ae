package ads2;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies an APK's JAR signature and returns each signer's certificate chain. Every entry outside
 * META-INF is read in full, so a digest that does not match throws SecurityException.
 */
public final class ApkVerifier {
    private ApkVerifier() {
    }

    public static X509Certificate[][] verify(String apkPath) throws NotSignedException, IOException {
        Map<CodeSigner, X509Certificate[]> signers = new LinkedHashMap<>();
        byte[] buffer = new byte[8192];
        try (JarFile jar = new JarFile(apkPath, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // reading to the end checks the entry against its signed digest
                    }
                }
                CodeSigner[] codeSigners = entry.getCodeSigners();
                if (codeSigners == null) {
                    throw new NotSignedException("Entry is not signed: " + entry.getName());
                }
                for (CodeSigner signer : codeSigners) {
                    signers.putIfAbsent(signer, signer.getSignerCertPath().getCertificates().toArray(new X509Certificate[0]));
                }
            }
        }
        if (signers.isEmpty()) {
            throw new NotSignedException("No signature found");
        }
        return signers.values().toArray(new X509Certificate[0][]);
    }
}
