package fendelor.track.sport;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.archive.InvalidVersionException;
import fendelor.coord.GeoPoint;
import fendelor.xml.XmlParser;

/**
 * Runs the current tour search (TrackQuery.current) and fills its results. start asks the tour
 * service, whose address is the setting "tour search url" (default SportTypes.demoUrl), with the
 * query as parameters and reads an answer of the form
 * <pre>
 * &lt;tours version="1"&gt;
 *   &lt;tour name="..." path="dir/name.pk" url="http://..." sport="0" lat="47.3" lon="8.5"/&gt;
 * &lt;/tours&gt;
 * </pre>
 * stop searches the tours already on this device (the "touren" folder) by name instead.
 * getState is 0 after a search that found nothing, 3 after one that found tours, 1 while one
 * runs, 2 after a failed one.
 */
public class ServiceBinding {
	public static final ServiceBinding instance = new ServiceBinding();

	/** Answer format this client reads. */
	static final int VERSION = 1;

	private int state = 0;
	/** State after a search that found tours. */
	static final int FOUND = 3;

	public int getState() {
		return state;
	}

	/**
	 * Searches online.
	 */
	public void start() throws IOException, ParserConfigurationException, SAXException, InvalidVersionException {
		TrackQuery query = TrackQuery.current;
		state = 1;
		HttpConnection con = null;
		InputStream in = null;
		try {
			query.results.clear();
			query.offline = false;
			String url = searchUrl(query);
			con = (HttpConnection) Connector.open(url, Connector.READ, true);
			con.setRequestMethod(HttpConnection.GET);
			if (con.getResponseCode() != 200) {
				throw new IOException("HTTP response code: " + con.getResponseCode());
			}
			in = con.openInputStream();
			ResultHandler handler = new ResultHandler(query.results);
			XmlParser.parse(in, handler);
			if (handler.version != VERSION) {
				throw new InvalidVersionException(url, handler.version, VERSION);
			}
			state = query.isEmpty() ? 0 : FOUND;
		} finally {
			if (state == 1) {
				state = 2;
			}
			if (in != null) try { in.close(); } catch (IOException e) {}
			if (con != null) try { con.close(); } catch (IOException e) {}
		}
	}

	/**
	 * Searches the tours on this device: every archive (.pk) or track (.trk) in the tour folder
	 * whose name holds the query text; a position search (modes 0 and 1) takes them all.
	 */
	public void stop() throws IOException {
		TrackQuery query = TrackQuery.current;
		state = 1;
		try {
			query.results.clear();
			query.offline = true;
			String folder = StringUtil.withTrailingSlash(MapRegistry.getCurrentMap().translate("touren"));
			ObjectList files = new ObjectList();
			FileTask.listFiles(folder, files);
			String text = query.searchMode > 1 && query.query != null ? query.query.toLowerCase() : "";
			for (int i = 0; i < files.getSize(); i++) {
				String file = (String) files.get(i);
				String name = FileTask.getFileName(file);
				if (!(name.endsWith(".pk") || name.endsWith(".trk"))
						|| name.toLowerCase().indexOf(text) == -1) {
					continue;
				}
				TourRequest tour = new TourRequest();
				tour.path = file.substring(folder.length());
				tour.name = FileTask.stripExtension(name);
				tour.trackName = tour.name;
				tour.number = query.results.getSize();
				tour.offline = true;
				query.results.add(tour);
			}
			state = query.isEmpty() ? 0 : FOUND;
		} finally {
			if (state == 1) {
				state = 2;
			}
		}
	}

	/** The search address with the query's filter as parameters. */
	static String searchUrl(TrackQuery query) {
		String base = PropertyManager.getInstance().getStringOrDefault("tour search url", SportTypes.demoUrl);
		return base + (base.indexOf('?') == -1 ? "?" : "&")
				+ "version=" + VERSION
				+ "&mode=" + query.searchMode
				+ "&sort=" + query.sortMode
				+ "&duration=" + query.duration
				+ "&difficulty=" + query.difficulty
				+ "&distance=" + query.distance
				+ "&sports=" + query.flags
				+ "&premium=" + query.premiumOnly
				+ "&query=" + StringUtil.urlEncode(query.query != null ? query.query : "");
	}

	/** Collects the tour elements of an answer. */
	static class ResultHandler extends DefaultHandler {
		final ObjectList results;
		int version = -1;

		ResultHandler(ObjectList results) {
			this.results = results;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			String tag = localName != null && localName.length() > 0 ? localName : qName;
			if (tag.equals("tours")) {
				version = number(attributes.getValue("version"), -1);
			} else if (tag.equals("tour")) {
				TourRequest tour = new TourRequest();
				tour.name = attributes.getValue("name");
				tour.trackName = tour.name;
				tour.path = attributes.getValue("path");
				tour.url = attributes.getValue("url");
				tour.sportIndex = number(attributes.getValue("sport"), 0);
				tour.selectedIndex = tour.sportIndex;
				String lat = attributes.getValue("lat");
				String lon = attributes.getValue("lon");
				if (lat != null && lon != null) {
					tour.location = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon), -1.0F);
				}
				tour.number = results.getSize();
				results.add(tour);
			}
		}

		private static int number(String value, int otherwise) {
			try {
				return Integer.parseInt(value);
			} catch (RuntimeException e) {
				return otherwise;
			}
		}
	}
}
