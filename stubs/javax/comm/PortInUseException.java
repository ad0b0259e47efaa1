/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: a port that
 * can't be opened.
 */
package javax.comm;

public class PortInUseException extends Exception
{
	public PortInUseException(String reason)
	{
		super(reason);
	}
}
