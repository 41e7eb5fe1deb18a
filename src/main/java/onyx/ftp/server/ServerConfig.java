package onyx.ftp.server;

/**
 * Settings of the FTP server: port, the folder it serves and the password ("" lets anonymous in);
 * uploads and deletions are refused unless allowed.
 */
public class ServerConfig
{
	public final int port;
	public final String rootDir;
	public final String password;
	public boolean allowUpload;
	public boolean allowDelete;

	public ServerConfig(int port, String rootDir, String password)
	{
		this.port = port;
		this.rootDir = rootDir;
		this.password = password;
	}
}
