package mobi.quadelia.util;

/**
 * Converts hex text to bytes two digits at a time, high nibble first, ignoring a trailing odd
 * digit, and bytes back to lowercase pairs: {0x1f} gives "1f", and "1F" parses to {0x1f}.
 */
public final class HexCodec
{
	public static byte[] hexToBytes(String hex)
	{
		byte[] bs = new byte[hex.length() / 2];
		for(int i = 0,j = 0; i < bs.length; ++i)
			bs[i] = (byte) ((Character.digit(hex.charAt(j++), 16) << 4) | Character.digit(hex.charAt(j++), 16));
		return bs;
	}
	
	public static String bytesToHex(byte[] bs)
	{
		StringBuffer hexBuffer = new StringBuffer();
		for(int i = 0; i < bs.length; ++i)
		{
			hexBuffer.append("0123456789abcdef".charAt(bs[i] >>> 4 & 0xf));
			hexBuffer.append("0123456789abcdef".charAt(bs[i] & 0xf));
		}
		return hexBuffer.toString();
	}
}
