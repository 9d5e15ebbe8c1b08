/*
 * Writes one object through a writer that is passed in as a plain Object.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectWriter {
	public abstract void writeObject(Object jsonWriter, Object obj) throws IOException;
}
