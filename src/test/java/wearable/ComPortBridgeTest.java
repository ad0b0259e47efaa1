package wearable;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ComPortBridgeTest
{
	@Test
	public void opensNothingForAPortThatIsNotThere()
	{
		ComPortBridge bridge = new ComPortBridge("NO_SUCH_PORT");
		assertNull(bridge.serialPort);
		assertNull(bridge.getInputStream());
	}
}
