package wearable;

import discordia.Conduit;
import discordia.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A web server coded in Java.
 **/
public class WebServer extends Thread
{
	/* variables */
	ServerSocket serverSocket;
	
	/** Main method */
	public static void main(String[] args) throws Exception
	{
		WebServer server = null;
		
		try
		{
			// The port comes from the first argument, args[0].
			server = new WebServer(Integer.parseInt(args[0]));
			server.start();
		}
		
		catch (Exception e)
		{
			System.out.println("Error in main().");
			e.printStackTrace();
		}
	}

	/** Makes a webserver on the indicated port */
	public WebServer(int port) throws Exception
	{
		serverSocket = new ServerSocket(port);
	}
	
	/** Accepts connections */
	public void run()
	{
		System.out.println("Very Small Rocks");
		System.out.println("Copyleft-right-left-right-left Sample Works Co. 2001");
		System.out.println("\"If she weighes the same as a duck, she needs to eat more.\"");
		
		Socket sock = null;
		String
			url = null,
			method = null,
			str = null;
		
		Vector parts = null;
		InputStream is = null;
		OutputStream os = null;
		
		while (true)
		{
			try
			{
				// Connections are served one at a time on this thread, so a streaming GET holds
				// off the next accept.
				sock = serverSocket.accept();
				System.out.println("Accepted connection");
		
				is = sock.getInputStream();
				os = sock.getOutputStream();
				str = readLine(is);
				
				System.out.println("string: " + str);
				
				if (str == null)
				{
					sock.close();
					System.out.println("Closed connection");
					continue;
				}
				
				parts = StringUtils.split(str, " ");
				
				System.out.println("parts: " + parts);
				
				// A request line needs at least a method and a URL separated by spaces. Otherwise
				// the socket closes with no reply.
				if ((parts == null) || (parts.size() < 2))
				{
					sock.close();
					System.out.println("Closed connection");
					continue;
				}
				
				url = (String)parts.elementAt(1);
				method = (String)parts.elementAt(0);
				
				System.out.println(method + " " + url);
				
				// Only GET requests for paths starting with "/streams/com1" get a response; any
				// suffix also matches.
				if ((url.startsWith("/streams/com1")) && (method.equals("GET")))
				{
					doGet(url, is, os);
				}
				
				//TODO process the rest of the requests
					
				sock.close();
				System.out.println("Closed connection");
			}
			
			// A failed connection is closed, and the next one is accepted.
			catch (Exception e)
			{
				e.printStackTrace();
				try { sock.close(); } catch (Exception x) { }
			}
		}
	}
	
	/** Reads one line, skipping carriage returns; null at end of stream */
	public String readLine(InputStream in) throws Exception
	{
		StringBuffer temp = new StringBuffer();
		int i = -1;
		// CR is dropped wherever it appears. Returns null if the stream ends before LF, even after
		// partial data.
		while (i != 10)
		{
			i = in.read();
			System.out.println("read: " + i);
			if (i == -1) return null;
			if (i == 13) continue;
			if (i == 10) break;
			temp.append((char)i);
		}
		
		return temp.toString();
	}
	
	/** Sends out serial stream */
	public void doGet(String url, InputStream is, OutputStream os) throws Exception
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		
		String temp = br.readLine();
		
		// throw out the rest of the header
		while ((temp != null) && !(temp.equals("")))
		{
			temp = br.readLine();
		}
		
		// print our "response"
		PrintWriter pw = new PrintWriter(os);
		// The status line stays in the writer's buffer until the flush after the headers.
		pw.println("HTTP/1.0 200 OK");
		
		// get the stream of data
		ComPortBridge com = null;

		try
		{
			// COM1 is opened again for every request.
			com = new ComPortBridge("COM1");
		}

		catch (Exception e)
		{
			System.out.println("Error making new com port bridge.");
			
			throw e;
		}
		
		System.out.println("Made new COM port object.");

		// get the headers
		Hashtable headers = com.getHeaders();
		
		Enumeration iterator = headers.keys();
		while (iterator.hasMoreElements())
		{
			String key = (String)iterator.nextElement();
			String val = (String)headers.get(key);
			
			pw.println(key + ": " + val);
		}
		
		// The empty line ends the headers, and the flush sends them before the data starts.
		pw.println();
		pw.flush();
		
		System.out.println("Printed headers");
		
		// pass on the stream of data
		try
		{
			is = com.getInputStream();
		}

		catch (Exception e)
		{
			System.out.println("Error getting com stream.");
			
			throw e;
		}
		
		System.out.println("Pumping stream.");
		
		System.out.println("in: " + is);
		System.out.println("out: " + os);
		
		// The socket closes only after pump() returns; the port is released for the next request.
		Conduit.pump(is, os);
		com.serialPort.close();
	}
}
