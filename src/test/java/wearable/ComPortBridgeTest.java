/*
 * Checks that a bridge to an unknown port opens nothing, and that a port still owned can't be
 * opened again.
 */
package wearable;

import static org.junit.Assert.assertNull;

import javax.comm.PortInUseException;

import org.junit.Test;

public class ComPortBridgeTest
{
	@Test
	public void opensNothingForAPortThatIsNotThere() throws Exception
	{
		ComPortBridge bridge = new ComPortBridge("NO_SUCH_PORT");
		assertNull(bridge.serialPort);
		assertNull(bridge.getInputStream());
	}
	
	@Test(expected = PortInUseException.class)
	public void refusesAPortThatIsStillOwned() throws Exception
	{
		// Defines port OWNED, read from /dev/null; the first bridge keeps owning it when the
		// second opens.
		System.setProperty("javax.comm.OWNED", "/dev/null");
		new ComPortBridge("OWNED");
		new ComPortBridge("OWNED");
	}
}
