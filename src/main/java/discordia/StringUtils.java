package discordia;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String helpers.
 **/
public class StringUtils
{
	/** The pieces of str between the characters of delim; empty pieces are skipped. */
	public static Vector split(String str, String delim)
	{
		Vector parts = new Vector();
		StringTokenizer tokens = new StringTokenizer(str, delim);
		
		while (tokens.hasMoreTokens()) { parts.addElement(tokens.nextToken()); }
		
		return parts;
	}
}
