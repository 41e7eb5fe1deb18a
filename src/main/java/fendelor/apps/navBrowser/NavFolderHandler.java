/*
 * Report writer that treats each written string as a property key and normalizes the folder path
 * stored under it.
 */
package fendelor.apps.navBrowser;

import fendelor.archive.FileTask;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.StringUtil;

/**
 * Makes sure the folder stored under a key ends in the "navbr" folder.
 */
class NavFolderHandler implements ReportWriter {
		final NavBrowser browser;

		NavFolderHandler(NavBrowser navBrowser) {
			browser = navBrowser;
		}

		public void write(String s) {
			String cur = PropertyManager.getInstance().getString(s);
			String tail = FileTask.getFileName(cur);
			// A blank value is left alone; a folder not named navbr gets a navbr/ subfolder
			// created and stored instead, and a navbr folder only gains a trailing slash.
			if (cur.trim().length() > 0) {
				if (!tail.equals("navbr")) {
					String newPath = StringUtil.joinPath(cur, "navbr/");
					FileTask.createDirs(newPath);
					PropertyManager.getInstance().setString(s, newPath);
				} else {
					if (!cur.endsWith("/")) {
						String newPath = cur + "/";
						PropertyManager.getInstance().setString(s, newPath);
					}
				}
			}
		}
	}
