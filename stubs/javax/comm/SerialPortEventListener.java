/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: what a serial
 * port tells of its events.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener
{
	public void serialEvent(SerialPortEvent event);
}
