// Stand-in for com.dravera.pas.platform.core.utils.EncryptionCalculator (outside component): reads protected POU sources stored as hex (no cipher here).
package com.dravera.pas.platform.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class EncryptionCalculator {
    private static final EncryptionCalculator INSTANCE = new EncryptionCalculator();

    public static EncryptionCalculator getInstance() {
        return INSTANCE;
    }

    public String decryptToStringFromHex(String hex) throws GeneralSecurityException {
        String digits = hex.trim();
        if (digits.length() % 2 != 0 || !digits.matches("[0-9a-fA-F]*")) {
            throw new GeneralSecurityException("not a hex string");
        }
        return new String(MD5Calculator.hexToBytes(digits), StandardCharsets.UTF_8);
    }
}
