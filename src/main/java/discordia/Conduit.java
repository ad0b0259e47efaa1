package discordia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Passes a stream on to another.
 **/
public class Conduit
{
	/**
	 * Copies in to out as bytes arrive, until in ends or either side fails. Closes neither.
	 */
	public static void pump(InputStream in, OutputStream out)
	{
		byte[] buffer = new byte[1024];
		
		try
		{
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
				out.flush();
			}
		}
		
		catch (IOException e) { System.out.println("Pump stopped: " + e.getMessage()); }
	}
}
