package mobi.ixletro.image;

/**
 * Small string helpers and character constants shared by the loading classes.
 */
public final class StringUtils {

	/**
	 * Literal representation of newline character
	 */
	public static final char NCHAR = '\n';

	/**
	 * Literal representation of return character
	 */
	public static final char RCHAR = '\r';

	/**
	 * Literal representation of space character
	 */
	public static final char SPACECHAR = ' ';

	/**
	 * Returns true if the specified string is null or zero length, otherwise false.
	 * 
	 * @param value
	 * The string to check
	 * 
	 * @return True if the specified string is null or zero length, otherwise false.
	 */
	public static boolean isEmpty(String value) {
		// Whitespace-only strings count as non-empty.
		return ((value == null) || (value.length() == 0));
	}
}
