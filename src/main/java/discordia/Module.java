package discordia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A source of data: headers that describe it and the stream of the data itself.
 **/
public interface Module
{
	public Hashtable getHeaders() throws IOException;
	
	public InputStream getInputStream();
}
