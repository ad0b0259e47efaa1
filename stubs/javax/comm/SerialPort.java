/*
 * Stand-in for the Java Communications API (javax.comm) and the serial device behind a port: the
 * bytes the port receives are read from a file, FIFO or tty on a thread of the port's own, which
 * ends when that source ends or the port is closed. What is written to the port is dropped.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort implements Runnable
{
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int PARITY_NONE = 0;
	
	private final String name;
	private final InputStream source;
	private final PipedInputStream received = new PipedInputStream();
	private final PipedOutputStream receiver = new PipedOutputStream();
	private SerialPortEventListener listener;
	private boolean notify;
	private volatile boolean closed;
	
	SerialPort(String name, InputStream source) throws IOException
	{
		this.name = name;
		this.source = source;
		receiver.connect(received);
		new Thread(this).start();
	}
	
	public InputStream getInputStream()
	{
		return received;
	}
	
	public OutputStream getOutputStream()
	{
		return OutputStream.nullOutputStream();
	}
	
	public synchronized void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		if (this.listener != null) throw new TooManyListenersException();
		this.listener = listener;
		notifyAll();
	}
	
	public synchronized void notifyOnDataAvailable(boolean enable)
	{
		notify = enable;
		notifyAll();
	}
	
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
		throws UnsupportedCommOperationException
	{
	}
	
	/** Releases the port for the next open(); the source's bytes are no longer received. */
	public void close()
	{
		closed = true;
		CommPortIdentifier.release(name);
	}
	
	/**
	 * Receives the source's bytes until it ends or the port is closed; bytes that came before
	 * notification wait for it.
	 */
	public void run()
	{
		byte[] chunk = new byte[1024];
		
		try
		{
			int count;
			while (((count = source.read(chunk)) != -1) && !closed)
			{
				receiver.write(chunk, 0, count);
				synchronized (this) { while ((listener == null) || !notify) wait(); }
				listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
			}
			source.close();
		}
		catch (Exception e) { e.printStackTrace(); }
	}
}
