package cn.belvatix.be.auth;

import cn.belvatix.be.exception.BelvatixException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password is never sent or stored in clear: the app sends and keeps its one-way hash.
 */
public class PasswordUtils {

    /**
     * SHA-256 of the UTF-8 text, as 64 lower-case hex digits; the same text always gives the same
     * result. A null password cannot be hashed.
     */
    public static String encryptPassword(String password) throws BelvatixException {
        if (password == null) {
            throw new BelvatixException("no password");
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new BelvatixException("SHA-256 unavailable", e);
        }
    }
}
