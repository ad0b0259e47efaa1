package wearable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adds readLine for newline delim.
 */

public class UnbufferedReader
{
  private InputStream in;
  private boolean strict;
  
  public UnbufferedReader(InputStream in)
  {
    this(in, false);
  }
  
  public UnbufferedReader(InputStream in, boolean strict)
  {
    this.in = in;
    this.strict = strict;
  }
  
  /**
   * In non-strict mode a line ends at LF (10). In strict mode it ends only at an LF right after CR
   * (13). A CR right before the end of a line is dropped. Returns null only when the stream ends
   * with nothing read.
   */
  public String readLine() throws IOException
  {
    StringBuffer buf = new StringBuffer();
    boolean crPrevious = false;
    int i;

    // Reads one byte at a time, so nothing past the line end is consumed.
    while ((i = in.read()) != -1)
    {
      System.out.println("char: " + (char)i);

      if (i == 10 && ((!strict) || crPrevious))
      {
        break;
      }
      buf.append((char)i);
      crPrevious = (i == 13);
    }
    
    // return the last line only if it contained stuff
    if ((i == -1) && (buf.length() == 0))
    {
      return null;
    }
    
    String result = buf.toString();
    if (crPrevious)
    {
      return result.substring(0, result.length() - 1);
    }
    else
    {
      return result;
    }
  }
}
