package wearable;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class WebServerTest
{
	static final String STREAM = "HTTP/1.0 200 OK\nChannels: 3\n\n\u0001\u0002\u0003\u00ff\u0004\u0005\u0006\u00ff";
	
	static int port;
	
	@BeforeClass
	public static void startServer() throws Exception
	{
		// 128 bytes that are thrown out, then frames of three samples, each ending in 0xFF
		byte[] data = new byte[128 + 13];
		byte[] frames = {(byte)0xFF, 0x10, 0x20, 0x30, (byte)0xFF, 1, 2, 3, (byte)0xFF, 4, 5, 6, (byte)0xFF};
		System.arraycopy(frames, 0, data, 128, frames.length);
		File file = File.createTempFile("com1", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		System.setProperty("javax.comm.COM1", file.getPath());
		
		try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
		WebServer.main(new String[] {Integer.toString(port)});
	}
	
	static String request(String text) throws Exception
	{
		try (Socket sock = new Socket("localhost", port))
		{
			sock.setSoTimeout(30000);
			OutputStream os = sock.getOutputStream();
			os.write(text.getBytes(StandardCharsets.ISO_8859_1));
			os.flush();
			return new String(sock.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}
	
	@Test
	public void streamsCom1WithItsChannelCount() throws Exception
	{
		assertEquals(STREAM, request("GET /streams/com1 HTTP/1.0\r\nHost: localhost\r\n\r\n"));
		assertEquals(STREAM, request("GET /streams/com1 HTTP/1.0\r\n\r\n"));
	}
	
	@Test
	public void closesARequestForABusyPortAndGoesOn() throws Exception
	{
		ComPortBridge owner = new ComPortBridge("COM1");
		assertEquals("", request("GET /streams/com1 HTTP/1.0\r\n\r\n"));
		owner.serialPort.close();
		assertEquals(STREAM, request("GET /streams/com1 HTTP/1.0\r\n\r\n"));
	}
	
	@Test
	public void closesOtherRequestsWithNoReplyAndGoesOn() throws Exception
	{
		assertEquals("", request("GET /streams/com2 HTTP/1.0\r\n\r\n"));
		assertEquals("", request("POST /streams/com1 HTTP/1.0\r\n\r\n"));
		assertEquals("", request("GET\r\n\r\n"));
		assertEquals(STREAM, request("GET /streams/com1 HTTP/1.0\r\n\r\n"));
	}
}
