/*
 * Encodes an object either into a returned string or onto a supplied Writer.
 */
package app.encoding;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder{
	public abstract String encode(Object instance);
	public abstract void encodeTo(Object obj, Writer w) throws IOException;
}
