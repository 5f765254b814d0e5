/*
 * Hashes the bytes with MD5 and returns the string HexCodec.bytesToHex makes from the 16-byte
 * digest.
 */
package mobi.quadelia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5(byte[] b) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        b = md.digest(b);
        return HexCodec.bytesToHex(b);
    }
}
