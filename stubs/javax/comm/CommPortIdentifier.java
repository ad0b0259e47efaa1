/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves. There is one
 * serial port for each system property javax.comm.NAME=PATH: -Djavax.comm.COM1=/dev/ttyUSB0 makes
 * port COM1, whose received bytes are read from PATH (a tty, a FIFO or a file of recorded bytes).
 * A port has one owner at a time, from open() until the port is closed.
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
	
	/** The names of the ports that are open now. */
	private static final Vector owned = new Vector();
	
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
	
	/** Opens PATH for reading, waiting up to timeout ms for the port's owner to close it. */
	public CommPort open(String appName, int timeout) throws PortInUseException
	{
		long end = System.currentTimeMillis() + timeout;
		
		synchronized (owned)
		{
			while (owned.contains(name))
			{
				long left = end - System.currentTimeMillis();
				if (left <= 0) throw new PortInUseException(name + " is owned by another application");
				try { owned.wait(left); }
				catch (InterruptedException e) { throw new PortInUseException(e.toString()); }
			}
			owned.addElement(name);
		}
		
		try { return new SerialPort(name, new FileInputStream(path)); }
		catch (IOException e)
		{
			release(name);
			throw new PortInUseException(e.getMessage());
		}
	}
	
	/** Gives up the ownership of the port with this name. */
	static void release(String name)
	{
		synchronized (owned)
		{
			owned.removeElement(name);
			owned.notifyAll();
		}
	}
}
