package fendelor.archive;

/**
 * Progress monitor of a file operation (FileTask.deleteFiles, copyFiles): setHeader starts it
 * with a title and a label, setHost shows the status, isConnected tells that the user ended it,
 * and connect closes it.
 */
public abstract interface Transport
{
	abstract public void connect();
	abstract public void setHost(final String host);
	abstract public void setHeader(final String header, final String value);
	abstract public boolean isConnected();
}
