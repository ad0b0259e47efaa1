package wearable;

import discordia.Module;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
* A class that reads data from a COM port and echoes it to an
* input stream.
**/

public class ComPortBridge implements Runnable, SerialPortEventListener, Module
{
	CommPortIdentifier portId;
	Enumeration portList;

	PipedInputStream in;
	PipedOutputStream out;
	
	InputStream inputStream;
	OutputStream outputStream;
	SerialPort serialPort;
	Thread readThread;
	UnbufferedReader reader;
	Hashtable headers = null;
	
	/**
	 * Finds the serial port whose name equals path and opens it at 9600 baud, 8 data bits, 1 stop
	 * bit and no parity. Every byte received is copied into the pipe returned by getInputStream().
	 * If no serial port has that name, it returns before opening anything.
	 */
	public ComPortBridge(String path) throws PortInUseException
	{
		// open the port with the given name
		boolean found = false;
		portList = CommPortIdentifier.getPortIdentifiers();
		
		while (portList.hasMoreElements())
		{
			portId = (CommPortIdentifier)portList.nextElement();
			System.out.println("Checking port " + portId.getName());
			// Only serial ports are compared, so a port of another type with the same name is
			// skipped.
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{
				if (portId.getName().equals(path))
				{
					found = true;
					break;
				}
			}
		}
		
		if (! found)
		{
			System.out.println("The specified port could not be found.");
			return;
		}
		
		try
		{
			// Waits up to 2000 ms for another owner to release the port.
			serialPort = (SerialPort)portId.open("ComPortBridgeApp", 2000);
		}
		catch (PortInUseException e) {e.printStackTrace(); throw e;}
		
		try
		{
			inputStream = serialPort.getInputStream();
			outputStream = serialPort.getOutputStream();
			
			this.in = new PipedInputStream();
			// The pipe is connected before the listener is added, so serialEvent() always has
			// somewhere to write.
			this.out = new PipedOutputStream(in);
		}
		catch (IOException e) {e.printStackTrace();}
		try { serialPort.addEventListener(this); }
		catch (TooManyListenersException e) {e.printStackTrace();}
		
		// Without this the port sends no DATA_AVAILABLE events, and nothing reaches the pipe.
		serialPort.notifyOnDataAvailable(true);
		
		try {
			serialPort.setSerialPortParams(9600,
			SerialPort.DATABITS_8,
			SerialPort.STOPBITS_1,
			SerialPort.PARITY_NONE);
		}
		catch (UnsupportedCommOperationException e) { e.printStackTrace(); }
		
		readThread = new Thread(this);
		// This thread only sleeps for 20000 ms and then ends.
		readThread.start();
		
		System.out.println("The new input stream object is " + in);
	}

	public void run()
	{
		// hang around to allow serialEvent() to be called
		try { Thread.sleep(20000); }
		catch (InterruptedException e) { }
	}
	
	/**
	 * Reads the start of the stream once to work out the number of
	 * channels per frame.
	 */
	public Hashtable getHeaders() throws IOException
	{
		// The headers are worked out on the first call only; later calls return the same table
		// without reading.
		if (headers == null)
		{
			headers = new Hashtable();
			
			try {
			// Skips 128 bytes, reads up to the first 0xFF, then counts the bytes before the next
			// 0xFF. For example, FF 10 20 30 FF gives Channels "3". Each read blocks until the
			// pipe has data.
			byte[] c = new byte[1];
			
			System.out.println("throwing out data");
			
			// throw out the first 128 bytes
			for (int x = 0; x < 128; x++) { in.read(c); System.out.println(c[0]);}
			
			in.read(c);
			
			System.out.println("finding frame boundary");
			
			// find the boundary of the first frame
			while (c[0] != (byte)0xFF) { in.read(c); }
			
			// count samples per frame...
			int count = 0;
			
			in.read(c);
			
			System.out.println("counting samples");
			
			while (c[0] != (byte)0xFF) { count++; in.read(c); }
			
			System.out.println("done");
			
			headers.put("Channels", Integer.toString(count));

			} catch (Exception e)
			{
				// No channel count: the port is released and the error is passed on.
				e.printStackTrace();
				if (serialPort != null) serialPort.close();
				throw e;
			}
			
			return headers;
		}
		
		else return headers;
	}
	
	public InputStream getInputStream()
	{
		return this.in;
	}
	
	public void serialEvent(SerialPortEvent event)
	{
		switch (event.getEventType())
		{
			case SerialPortEvent.DATA_AVAILABLE:
			{
				// Reads in chunks of up to 20 bytes and loops until nothing more is available.
				byte[] readBuffer = new byte[20];
				
				try
				{
					while (inputStream.available() > 0)
					{
						int numBytes = inputStream.read(readBuffer);
						// Writes numBytes rather than the whole buffer, so only bytes actually
						// read are passed on.
						out.write(readBuffer, 0, numBytes);
					}
				}
				
				catch (IOException e) { e.printStackTrace(); }
				
				break;
			}
		}
	}
}
