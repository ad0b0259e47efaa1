/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves. There is one
 * serial port for each system property javax.comm.NAME=PATH: -Djavax.comm.COM1=/dev/ttyUSB0 makes
 * port COM1, whose received bytes are read from PATH (a tty, a FIFO or a file of recorded bytes).
 */
package javax.comm;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier
{
	public static final int PORT_SERIAL = 1;
	
	private static final String PREFIX = "javax.comm.";
	
	private final String name;
	private final String path;
	
	private CommPortIdentifier(String name, String path)
	{
		this.name = name;
		this.path = path;
	}
	
	public static Enumeration getPortIdentifiers()
	{
		Vector ports = new Vector();
		
		for (String key : System.getProperties().stringPropertyNames())
		{
			if (key.startsWith(PREFIX))
			{
				ports.addElement(new CommPortIdentifier(key.substring(PREFIX.length()), System.getProperty(key)));
			}
		}
		
		return ports.elements();
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getPortType()
	{
		return PORT_SERIAL;
	}
	
	/** Opens PATH for reading; the timeout is not needed, as nothing else owns the port. */
	public CommPort open(String appName, int timeout) throws PortInUseException
	{
		try { return new SerialPort(new FileInputStream(path)); }
		catch (IOException e) { throw new PortInUseException(e.getMessage()); }
	}
}
