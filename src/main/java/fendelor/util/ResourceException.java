package fendelor.util;

import java.io.IOException;

/**
 * A resource (application folder type) that the registry does not know. It is an IOException, as
 * the registry's other failures (folders that cannot be created) are.
 */
public class ResourceException extends IOException {

	public ResourceException(String message, String resource) {
		super(message + " \"" + resource + "\"");
	}
}
