/*
 * Decides whether a TLS peer's leaf certificate covers the host being connected to. verify takes
 * the first peer certificate and hands it to verifyCertificate, which sends hosts matching
 * hostPattern to an exact IP SAN comparison and all others to DNS SAN matching. DNS matching
 * lowercases both names, gives them a trailing '.', and allows one leading wildcard that covers a
 * single label. The strictWildcards flag, fixed per instance, further rejects wildcards whose
 * remaining suffix has no inner dot.
 */
package com.vivo.unionsdk.hostverify;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once from a decoded string; it only routes hosts to the IP comparison, so a change
     * to it moves hosts between the two SAN types.
     */
    private static final Pattern hostPattern = Pattern.compile(StringDecoder.decryptString(new byte[]{}, 249));
    /**
     * When true, a wildcard pattern must still hold a '.' inside its remaining suffix.
     */
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    public static boolean matchesHostPattern(String host) {
        return hostPattern.matcher(host).matches();
    }

    /**
     * Type 7 is the iPAddress entry in X.509 subject alternative names; each entry is compared
     * case-insensitively and exactly, with no wildcard handling, and an empty list gives false.
     */
    private boolean matchIpSan(String ipAddress, X509Certificate certificate) {
        List<String> ipSubjectAltNames = getSubjectAltNames(certificate, 7);
        int size = ipSubjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (ipAddress.equalsIgnoreCase(ipSubjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        if (matchesHostPattern(host)) {
            return matchIpSan(host, certificate);
        }
        return matchDnsSan(host, certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the leaf certificate at index 0 is checked; an SSLException from
            // getPeerCertificates gives false instead of propagating.
            return verifyCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean matchDnsSan(String hostname, X509Certificate certificate) {
        // Names containing spaces, control characters or non-ASCII are refused before any
        // comparison.
        if (!isAsciiPrintable(hostname)) {
            return false;
        }
        // Locale.US keeps the case folding independent of the device's default locale.
        String hostname2 = hostname.toLowerCase(Locale.US);
        // Type 2 is the dNSName entry; the first pattern that matches wins, and a certificate with
        // no DNS entries gives false.
        List<String> dnsSubjectAltNames = getSubjectAltNames(certificate, 2);
        int size = dnsSubjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchDnsName(hostname2, dnsSubjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    // Collects the certificate's subject alternative names of the given type; empty on parse errors.
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                List<?> entry = (List) subjectAltName;
                // Entries shorter than two elements or with a null type are skipped, and the value
                // is cast to String only for the requested type.
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null) {
                        int altNameType2 = altNameType.intValue();
                        if (altNameType2 != type) {
                            continue;
                        } else {
                            String altName = (String) entry.get(1);
                            if (altName != null) {
                                result.add(altName);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsName(String hostname, String pattern) {
        // Null or empty names, and names starting or ending with the decoded markers, are refused
        // on either side before any normalization.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(StringDecryptKt.decryptString(new byte[]{}, 78)) && !hostname.endsWith(StringDecryptKt.decryptString(new byte[]{}, 12)) && pattern != null && pattern.length() != 0 && !pattern.startsWith(StringDecryptKt.decryptString(new byte[]{}, 182)) && !pattern.endsWith(StringDecryptKt.decryptString(new byte[]{}, 169))) {
            // Appending '.' puts both names in the same dot-terminated form, so "example.com" and
            // "example.com." compare equal.
            if (!hostname.endsWith(StringDecoder.decryptString(new byte[]{}, 124))) {
                hostname = hostname + ".";
            }
            if (!pattern.endsWith(StringDecoder.decryptString(new byte[]{}, 241))) {
                pattern = pattern + ".";
            }
            if (!isAsciiPrintable(pattern)) {
                return false;
            }
            String pattern2 = pattern.toLowerCase(Locale.US);
            if (pattern2.contains(StringDecoder.decryptString(new byte[]{}, 141))) {
                // Only a single leading '*' is accepted, and it may cover one label only.
                if (pattern2.startsWith(StringDecryptKt.decryptString(new byte[]{}, 72)) && pattern2.indexOf(42, 1) == -1) {
                    // A host shorter than the pattern cannot fill the wildcard with at least one
                    // character.
                    if (hostname.length() < pattern2.length()) {
                        return false;
                    }
                    if (StringDecoder.decryptString(new byte[]{}, 109).equals(pattern2)) {
                        return false;
                    }
                    // Example: "*.example.com." gives substring(2, 13) = "example.com", which
                    // holds a '.', so it passes; "*.com." gives "com" and is refused.
                    if (this.strictWildcards && pattern2.substring(2, pattern2.length() - 1).indexOf(46) < 0) {
                        return false;
                    }
                    // Dropping only the first character leaves the suffix the host must end with,
                    // e.g. ".example.com.".
                    String suffix = pattern2.substring(1);
                    if (!hostname.endsWith(suffix)) {
                        return false;
                    }
                    int suffixStartIndexInHostname = hostname.length() - suffix.length();
                    if (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1) {
                        return true;
                    }
                }
            } else {
                // Patterns without the decoded marker need plain equality of the lowercased,
                // dot-terminated forms.
                return hostname.equals(pattern2);
            }
            // Reached when a wildcard pattern fails the leading-position or single-wildcard test.
            return false;
        }
        return false;
    }

    public static boolean isAsciiPrintable(String string) {
        if (string == null) {
            return false;
        }
        char[] charArray = string.toCharArray();
        for (char c : charArray) {
            // Space and every control character are at or below ' ', and 127 and above covers DEL
            // and all non-ASCII characters.
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
