/*
 * Checks that readLine returns lines without their endings, consumes no byte past a line's end,
 * gives null at stream end, and in strict mode ends lines only at CR LF.
 */
package wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class UnbufferedReaderTest
{
	static ByteArrayInputStream stream(String text)
	{
		return new ByteArrayInputStream(text.getBytes());
	}
	
	@Test
	public void endsLinesAtNewlineWithoutReadingPastThem() throws Exception
	{
		ByteArrayInputStream in = stream("one\r\ntwo\nthree");
		UnbufferedReader reader = new UnbufferedReader(in);
		assertEquals("one", reader.readLine());
		// Only "one" and its CR LF were consumed, so the nine bytes of "two\nthree" remain.
		assertEquals("two\nthree".length(), in.available());
		assertEquals("two", reader.readLine());
		assertEquals("three", reader.readLine());
		assertNull(reader.readLine());
	}
	
	@Test
	public void strictModeEndsLinesOnlyAtCrLf() throws Exception
	{
		UnbufferedReader reader = new UnbufferedReader(stream("a\nb\r\nc"), true);
		// The lone LF stays inside the line.
		assertEquals("a\nb", reader.readLine());
		assertEquals("c", reader.readLine());
		assertNull(reader.readLine());
	}
}
