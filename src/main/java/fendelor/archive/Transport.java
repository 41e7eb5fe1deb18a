package fendelor.archive;

/**
 * Only declares methods; HttpConnection as shown does not implement it.
 */
public abstract interface Transport
{
	abstract public void connect();
	abstract public void setHost(final String host);
	abstract public void setHeader(final String header, final String value);
	abstract public boolean isConnected();
}
