/*
 * IOException subtype carrying a message that says why decoding the input failed.
 */
package org.oscim.multisource;

import java.io.IOException;

class DecodeException extends IOException {
    private static final long serialVersionUID = 1L;

    public DecodeException(String string) {
        super(string);
    }
}
