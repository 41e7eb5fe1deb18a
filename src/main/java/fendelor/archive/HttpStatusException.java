/*
 * Carries the numeric HTTP status when a response is not 200.
 */
package fendelor.archive;

import java.io.IOException;

public class HttpStatusException extends IOException
{
	public int statusCode;
	
	public HttpStatusException(int code, String msg)
	{
		super(msg);
		statusCode = code;
	}
}
