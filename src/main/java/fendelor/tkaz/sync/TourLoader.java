/*
 * Makes sure a tour file is present in the host's "touren" folder, then parses it into a Track.
 * loadTour first rejects paths with parent-folder segments and joins the request's relative path
 * to that folder. If no file exists there, it downloads request.url with HTTP GET into a new file
 * and deletes that file when the download throws or stops early. It then opens a .trk path
 * directly or the tour.trk inside a .pk path, and stores the parsed track in tour. Any exception
 * reaches the caller wrapped in an IOException.
 */
package fendelor.tkaz.sync;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

import fendelor.archive.FileDB;
import fendelor.track.Track;
import fendelor.track.sport.TourRequest;
import fendelor.ui.AppController;
import fendelor.app.util.StringUtil;

public class TourLoader {
	public Track tour;
	public TourRequest request;
	
	public TourLoader(TourRequest r) {
		request=r;
	}
	
	/**
	 * Returns true and sets tour on success. Returns false when the progress message is still
	 * showing after the download (the new file is then deleted), or when the path ends in neither
	 * trk nor pk.
	 */
	public boolean loadTour() throws IOException {
			String path=null;
			FileConnection root=null;
			HttpConnection con=null;
			InputStream in=null;
			OutputStream out=null;

			try {
				if (!isWithinFolder(request.path)) {
					throw new IOException("Invalid tour path: "+request.path);
				}
				// A leading slash is dropped so it does not double the folder's trailing slash.
				// For example, "/a/b.trk" and "a/b.trk" both give the folder path followed by
				// "a/b.trk".
				if (request.path.startsWith("/")) {
					path=StringUtil.withTrailingSlash(TrackSearchModule.host.translate("touren"))+request.path.substring(1);
				} else {
					path=StringUtil.withTrailingSlash(TrackSearchModule.host.translate("touren"))+request.path;
				}

				// if track already exists -> immediately open it
				root=(FileConnection)Connector.open(path, Connector.READ_WRITE);
				if (!root.exists()) {
					try {
						int length=0; 
						int count=0; 
						byte[] buf=new byte[2048]; 

						con=(HttpConnection)Connector.open(request.url, 
								Connector.READ_WRITE, true);
						con.setRequestMethod(HttpConnection.GET);
						int status=con.getResponseCode();

						in=con.openInputStream();

						length=(int)con.getLength();
						// An unknown length (-1) passes this check. Only a non-200 status or a
						// declared length above 2000000 bytes fails, and both are reported with
						// the status code.
						if (status!=200 || length>2000000) {
							throw new IOException("HTTP response code: "+status);
						}

						// create file and fill with data from server
						root.create();
						out=root.openOutputStream();
						while (true) {
							int read=in.read(buf);
							if (read==-1) break;
							if (read>0) out.write(buf, 0, read);

							count+=read;
							// do not read more than expected
							if (length>=0 && count>=length) break;

							if (AppController.isProgressShowing()) break;
						}
						out.flush();

						// cancelled?
						if (AppController.isProgressShowing()) {
							try {out.close(); out=null;} catch (Exception ex) {}
							try {root.delete();} catch (Exception ex) {throw ex;}
							return false;
						}
					} catch (Exception e) {
						// remove the incomplete file
						if (out!=null) try {out.close(); out=null;} catch (Exception ex) {}
						root.delete();
						throw e;
					} finally {
						if (in!=null) try {in.close(); in=null;} catch (Exception e) {}
						if (con!=null) try {con.close(); con=null;} catch (Exception e) {}
						if (out!=null) try {out.close(); out=null;} catch (Exception e) {}
						if (root!=null) try {root.close(); root=null;} catch (Exception e) {}
					}
				}

				// open the track file
				if (path.endsWith("trk")) {
					// unpacked track
					in=FileDB.openFile(path, null, 16);
				} else if (path.endsWith("pk")) {
					// packed track
					path=path+"/tour.trk";
					// For a packed tour the path then points inside the archive, and setSourceUrl
					// later records this inner path.
					in=FileDB.openFile(path, null, 10);
				}
				if (in==null) return false;
				tour=new Track(false, 2, in, true);
				in.close(); in=null;
				tour.setSourceUrl(path);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e.toString());
			} finally {
				if (in!=null) try {in.close();} catch (Exception e) {}
				if (out!=null) try {out.close();} catch (Exception e) {}
				if (root!=null) try {root.close();} catch (Exception e) {}
				if (con!=null) try {con.close();} catch (Exception e) {}
			}
	}

	/**
	 * Splits on both '/' and '\' and rejects the path if any segment, lowercased, is ".." or one
	 * of its percent-encoded forms. For example, "a/%2E%2E/b" fails at its second segment, while
	 * "a..b" passes.
	 */
	private static boolean isWithinFolder(String rel) {
		int start=0;
		int len=rel.length();
		// Letting i reach len makes the text after the last separator get checked as a segment
		// too.
		for (int i=0; i<=len; i++) {
			if (i==len || rel.charAt(i)=='/' || rel.charAt(i)=='\\') {
				String seg=rel.substring(start, i).toLowerCase();
				if (seg.equals("..") || seg.equals("%2e%2e") || seg.equals(".%2e") || seg.equals("%2e.")) {
					return false;
				}
				start=i+1;
			}
		}
		return true;
	}
	
}
