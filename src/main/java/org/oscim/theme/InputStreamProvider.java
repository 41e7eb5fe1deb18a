/*
 * A serializable source of input that opens a new stream on each call, so the same input can be
 * read more than once.
 */
package org.oscim.theme;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

public interface InputStreamProvider extends Serializable {
    /**
     * @return a newly opened InputStream
     */
    InputStream openStream() throws FileNotFoundException;
}
