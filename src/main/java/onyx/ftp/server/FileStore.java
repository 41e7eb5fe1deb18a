/*
 * Runs an Apache FtpServer with a single user whose home is the configured folder, and reports to
 * the subclass through its three abstract callbacks. start stores the configuration, builds the
 * listener, the user and the Callbacks ftplet, starts the server, and then calls onStarted or
 * onError. The ftplet reads the same config on every upload, append, unique upload and delete to
 * allow or refuse it, and it passes finished uploads and downloads to fileAccepted. stop shuts the
 * server down and forgets it, so start can be called again.
 */
package onyx.ftp.server;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server over the app's folder, served by Apache FtpServer
 * (org.apache.ftpserver:ftpserver-core). Subclasses hear of handled files, errors and the start.
 */
public abstract class FileStore
{
	private FtpServer server;
	/**
	 * Callbacks reads allowUpload and allowDelete from this field on every request, so it is set
	 * before the server starts.
	 */
	private ServerConfig config;

	public FileStore()
	{
	}

	/** Called with the name of a file an FTP client uploaded or fetched. */
	public abstract void fileAccepted(String name);

	public abstract void onError(Exception ex);

	public abstract void onStarted();

	public void start(ServerConfig config)
	{
		this.config = config;
		try
		{
			String root = config.rootDir;
			if (root.startsWith("file://"))
				root = root.substring(7);
			// The folder is made before the user's home is set, so it exists at the first login.
			// mkdirs returns false rather than throwing, so a failure here is not reported.
			new File(root).mkdirs();

			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setPort(config.port);
			factory.addListener("default", listener.createListener());

			UserManager users = new PropertiesUserManagerFactory().createUserManager();
			BaseUser user = new BaseUser();
			// A null or empty password opens the server to the anonymous login. Any other password
			// is required of the single user "ftp".
			boolean anonymous = config.password == null || config.password.length() == 0;
			user.setName(anonymous ? "anonymous" : "ftp");
			if (!anonymous)
				user.setPassword(config.password);
			user.setHomeDirectory(new File(root).getAbsolutePath());
			List<Authority> rights = new ArrayList<Authority>();
			// WritePermission covers both uploading and deleting, so it is granted when either is
			// allowed. Callbacks then refuses whichever one is not.
			if (config.allowUpload || config.allowDelete)
				rights.add(new WritePermission());
			user.setAuthorities(rights);
			users.save(user);
			factory.setUserManager(users);

			Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
			ftplets.put("store", new Callbacks());
			factory.setFtplets(ftplets);

			server = factory.createServer();
			server.start();
			// This is reached only after server.start returned. An exception from any step above
			// skips it and goes to onError instead.
			onStarted();
		}
		catch (Exception e)
		{
			onError(e);
		}
	}

	public void stop()
	{
		// The null check lets stop run before start or twice. Clearing server afterwards makes a
		// later stop do nothing.
		if (server != null && !server.isStopped())
			server.stop();
		server = null;
	}

	/** The address FTP clients reach this device at: the first non-loopback IPv4 address. */
	public String getAddress() throws IOException
	{
		// Interfaces and addresses are taken in the order the platform lists them, so with several
		// networks the first IPv4 address wins. IPv6 addresses are passed over.
		Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
		while (nets != null && nets.hasMoreElements())
		{
			Enumeration<InetAddress> addresses = nets.nextElement().getInetAddresses();
			while (addresses.hasMoreElements())
			{
				InetAddress a = addresses.nextElement();
				if (!a.isLoopbackAddress() && a instanceof Inet4Address)
					return a.getHostAddress();
			}
		}
		// With no non-loopback IPv4 address, for example when no network is up, the loopback
		// address is returned instead of failing.
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	/** Reports handled files and refuses what the configuration does not allow. */
	class Callbacks extends DefaultFtplet
	{
		@Override
		public FtpletResult onUploadStart(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			// Uploads, appends and unique uploads all write files, so all three depend on
			// allowUpload.
			return refuseUnless(config.allowUpload, session);
		}

		@Override
		public FtpletResult onAppendStart(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			return refuseUnless(config.allowUpload, session);
		}

		@Override
		public FtpletResult onUploadUniqueStart(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			return refuseUnless(config.allowUpload, session);
		}

		@Override
		public FtpletResult onDeleteStart(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			return refuseUnless(config.allowDelete, session);
		}

		@Override
		public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			// The argument is the file name as the client sent it, which may be an FTP path rather
			// than a local one.
			fileAccepted(request.getArgument());
			return FtpletResult.DEFAULT;
		}

		@Override
		public FtpletResult onDownloadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException
		{
			fileAccepted(request.getArgument());
			return FtpletResult.DEFAULT;
		}

		private FtpletResult refuseUnless(boolean allowed, FtpSession session) throws FtpException
		{
			if (allowed)
				return FtpletResult.DEFAULT;
			// The 550 reply tells the client the action was refused. SKIP makes the server drop
			// the command itself, while DEFAULT lets it run normally.
			session.write(new DefaultFtpReply(550, "Not allowed."));
			return FtpletResult.SKIP;
		}
	}
}
