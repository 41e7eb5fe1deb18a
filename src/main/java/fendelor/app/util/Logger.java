/*
 * Static logging facility that writes timestamped INFO, WARNING and ERROR lines, first to
 * System.out and later to a log file, and that can show errors to the user through Dialogs. Lines
 * given to logBuffered before setLogFile has named a file are held in pending and written on the
 * first setLogFile call. After that, writeLine opens the file lazily through reopenLogFile, which
 * rotates it to a .bak name once kfmz exceeds 512000. A separate NMEA stream is driven by
 * setNmeaLogFile and writeNmea. logHint, reportError and logException2 always log first, and show
 * a dialog only when reportErrors is set and a display exists.
 */
package fendelor.app.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import app.platform.DebugUtil;
import app.platform.PlatformType;
import fendelor.apps.navBrowser.BrowserInfo;
import fendelor.archive.FileTask;
import fendelor.license.MessageStore;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

public class Logger {

	/**
	 * Lines collected by logBuffered while logFileName is null; setLogFile writes them out and
	 * then clears the buffer.
	 */
	static StringBuffer pending;
	static String logFileName = null;
	
	private static PrintStream out = System.out;

	private static boolean reportErrors = true;
	
	/**
	 * Threshold for logInfo: a line is written when logLevel >= its level, so at 31 every level
	 * from 0 to 31, debug included, is written.
	 */
	private static int logLevel = 31;

	private static javax.microedition.io.nqy2.rm logFile = null;
	private static javax.microedition.io.nqy2.rm nmeaFile = null;
	private static PrintStream nmeaOut = null;

	/**
	 * Guards reopenLogFile so that concurrent writers do not both open the log file.
	 */
	private static Object lock = new Object();

	static String[] fileNames = {
		"nmea.txt",
		"app.state"
	};
	
	public static void setOutput(OutputStream os) {
		out = new PrintStream(os);
	}
	
	
	/**
	 * Closes the current stream (never System.out) and releases the file, then sets out to null so
	 * the next writeLine opens path lazily. The pending lines are written right away, which
	 * triggers that open.
	 */
	public static void setLogFile(String path) {
		logFileName = path;
		if (out != null && out != System.out) out.close();
		if (logFile != null) {
			try { logFile.y82u(); } catch (Exception e) {}
			logFile = null;
		}
		out = null;
		if (pending != null) {
			writeLine(pending.toString());
			pending = null;
		}
	}

	/**
	 * Cuts at the first dot, not the last. For example, "logs/app.log" gives "logs/app.bak".
	 * "./app.log" has its dot at index 0, so it gives "./app.log.bak".
	 */
	private static String backupName(String path) {
		int pos = path.indexOf('.');
		if (pos > 0) {
			return path.substring(0, pos) + ".bak";
		} else {
			return path + ".bak";
		}
	}

	/**
	 * Opens path with mode 3 and calls xcl5 when xl6v is false. When kfmz exceeds 500 * 1024 =
	 * 512000, it works on the backup name: it calls ci4y on the backup if xl6v holds for it,
	 * releases it, and passes backupName of gpc0 to ilgi on the current file. Then it releases
	 * that file and opens path again. Errors in this branch are swallowed, and whichever file is
	 * then held is returned.
	 */
	private static javax.microedition.io.nqy2.rm openLogFile(String path) {
		javax.microedition.io.nqy2.rm file = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(path, 3);
		if (!file.xl6v()) {
			file.xcl5();
		} else if (file.kfmz() > 500 * 1024) {
			javax.microedition.io.nqy2.rm bak = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(backupName(path), 3);
			try {
				if (bak.xl6v()) {
					bak.ci4y();
				}
				bak.y82u();
				file.ilgi(backupName(file.gpc0()));
				file.y82u();
				file = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(path, 3);
				if (!file.xl6v()) {
					file.xcl5();
				}
			} catch (Exception e) {
			}
		}
		return file;
	}

	private static void reopenLogFile() {
		// Double-checked: the unlocked test skips the lock in the common case, and the test under
		// the lock stops a thread that waited from opening the file a second time.
		if (out != null || logFileName == null) return;
		synchronized (lock) {
			if (out != null) return;
			String savedFileName = logFileName;
			try { // open new log file
				logFile = openLogFile(savedFileName);
				OutputStream os = logFile.ges8(logFile.kfmz());
				setOutput(os);
			}
			catch (Exception e) {
				// On failure the half-opened file is released and an error dialog is shown; out
				// stays null, so the next writeLine tries again.
				if (logFile != null) {
					try { logFile.y82u(); } catch (Exception e2) {}
					logFile = null;
				}
				Dialogs.showError("ERROR", "setLogFile failed: " + e + "(" + savedFileName + ")");
			}
		}
	}
        
        /**
         * Closes any previous NMEA stream and file first; a null path leaves NMEA logging off,
         * which is how closeLogs ends it.
         */
        public static void setNmeaLogFile(String path) {
            try {
                if (nmeaOut != null) {
                    try { nmeaOut.close(); } catch (Exception e) {}
                    nmeaOut = null;
                }
                if (nmeaFile != null) {
                    try { nmeaFile.y82u(); } catch (Exception e) {}
                    nmeaFile = null;
                }
                if (path != null) {
                    // open new log file
                    nmeaFile = openLogFile(path);
                    OutputStream os = nmeaFile.ges8(nmeaFile.kfmz());
                    nmeaOut = new PrintStream(os);
                }
            }
            catch (Exception e) {
                Dialogs.showError("ERROR", "setNmeaLogFile failed: " + e + "(" + path + ")");
            }
        }


	/**
	 * Before setLogFile has supplied a name, lines are only queued in pending, each followed by a
	 * newline; afterwards they go straight to writeLine.
	 */
	public static void logBuffered(String s) {
		if (logFileName == null) {
			if (pending == null) pending = new StringBuffer();
			pending.append(s).append("\n");
		} else {
			writeLine(s);
		}
	}
        
	/**
	 * Every line also goes to DebugUtil.print. The stream is copied to a local so that a
	 * concurrent closeLogs setting out to null cannot break the write. If the PrintStream reports
	 * an error, all logs are closed and the file is reopened for later lines.
	 */
	public static void writeLine(String s) {
		DebugUtil.print(s);
		if (out == null) reopenLogFile();
		PrintStream o = out;
		if (o != null) {
			o.println(s);
			o.flush();
		}
		if (o != null && o.checkError()) {
			closeLogs();
			reopenLogFile();
		}
	}

  /**
	 * Generate error report.
	 */
	public static String getReport() {
		// Lines in the report are joined with "<br>\n" on Android and "\n" elsewhere.
		String nl;
		if(DebugUtil.getPlatform() == PlatformType.Android)
			nl = "<br>\n";
		else
			nl = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("------------- Lizenz Nachrichten -------------");
		sb.append(nl);
		sb.append(MessageStore.readAll());
		sb.append(nl);
		sb.append("------------- Fehler Informationen -------------");
		sb.append(nl);

		sb.append(AppInfo.getVersionInfo());
		try {
			sb.append(BrowserInfo.buildInfo(nl));
		} catch(Exception io) {
			sb.append("getNavbrInfoString(..) failed! "+io);
		}

		try {
			// closeLogs runs before the listing, so the log stream is flushed and closed. The next
			// writeLine reopens it, but NMEA logging stays off until setNmeaLogFile is called
			// again.
			closeLogs();
			
			Vector list = FileTask.listFilesDeep(logFileName, 200);
			int size = list.size();
			for(int i = 0; i < size; i++) {
				sb.append((String) list.elementAt(i));
				sb.append(nl);
			}

		} catch(Exception e)  {
			sb.append(e.toString());
		}
		return sb.toString();
	}


	/**
	 * Runs the error report task on the default executor.
	 */
	public static void sendReport() {
		ErrorReportTask task = new ErrorReportTask(new String[1], new ObjectList());
		TaskExecutor.execute(task);
	}

	public static void logError(String s) {
		writeLine("ERROR(2.0.0) " + DateUtils.formatDateTime(new Date()) + " " + s);
	}

	/**
	 * When t is null only the message is written; otherwise its toString, message and stack trace
	 * follow on a new line.
	 */
	public static void logException(String s, Throwable t) {
                String detail = (t == null)
                    ? ""
                    : "\n(" + t.toString() + ": " + t.getMessage() + ") "
                            + DebugUtil.stackTraceToString(t);

		writeLine("ERROR(2.0.0) " + DateUtils.formatDateTime(new Date()) + " " + s + detail);
	}
	/**
	 * Log the message and show it as a hint to the user.
	 */
	public static void logHint(String s) {
		// Only the dialog text is shortened here. The log line written above keeps the full
		// message, including any "(class" part.
		logError(s);
		if (reportErrors && AppController.getDisplay() != null) {
			// strip the class infos for users
			int pos = s.indexOf("(class");
			if(pos > 0) {
				int end = s.indexOf(")", pos);
				if(end >= 0) {
					s = s.substring(0, pos-1) + s.substring(end);
				}
			}
			
                        if(DebugUtil.getPlatform() == PlatformType.Android)
                            Dialogs.showAlert("Hinweis", s);
                        else
                            Dialogs.showNotice("Hinweis", s);
		}
	}

	/**
	 * Log the error, show a modal error dialog to the user.
	 */
	public static void logException2(String msg, Throwable e) {
            Logger.reportError(msg, e, true);
	}

        /**
         * A null exception is ignored; a null message falls back to the exception's class name.
         */
        public static void logException(Throwable e) {
            if (e != null) {
                String msg = e.getMessage();
                msg = (msg == null) ? e.getClass().getName() : msg;
                Logger.reportError(msg, e, true);
            }
        }

	/**
	 * Log the error, show an error dialog or a message to the user.
	 */
	public static void reportError(String msg, Throwable e, boolean error) {
            // The flag error chooses between showError and showMessage. The exception's message is
            // appended in parentheses only when it is non-blank.
            Logger.logException(msg, e);

            if (reportErrors && AppController.getDisplay() != null) {
            String more = "";
            if (e != null) {
                String hint = e.getMessage();
		if (hint != null && hint.trim().length() > 0)
                    more = "\n\n(" + hint+ ")";
            }

            if(error)
                Dialogs.showError("Fehler", msg + more);
            else
                Dialogs.showMessage("Fehler", msg + more);
            }

	}

	/**
	 * Log the formatted error, show a modal error dialog to the user.
	 */
	public static void logFormatted(String msg, String[] data, Throwable e) {
		logException2(StringUtil.format(msg, data), e);
	}
	/**
	 * Log info if the level is enabled.
	 */
	public static void logInfo(String s, int level) {
		// With logLevel 31, both log (level 0) and debug (level 31) pass. Lowering logLevel to 10
		// would drop debug but keep level-0 lines.
		if (logLevel >= level)
			writeLine("INFO(2.0.0, " + level + ") " + DateUtils.formatDateTime(new Date()) + " " + s);
	}

	/**
	 * Does nothing unless setNmeaLogFile has opened a stream.
	 */
	public static void writeNmea(String s) {
		if (nmeaOut != null) {
			nmeaOut.println(s);
			nmeaOut.flush();
		}
	}
        
        public static boolean isNmeaLogging() {
            return nmeaOut != null;
        }
        
	/**
	 * System.out is never closed. out becomes null so the next writeLine reopens the log file.
	 * logFile is released but keeps its reference until reopenLogFile replaces it.
	 */
	public static void closeLogs() {
		if (out != null && out != System.out) {
			out.close();
			out = null;
		}
		if (logFile != null) {
			try { logFile.y82u(); } catch (Exception e) {}
		}
                setNmeaLogFile(null);
	}

	/**
	 * Short call forms: log and debug write info lines (debug only at the highest level),
	 * logWarning and warn write warning lines, error and logMessage write error lines; with an
	 * exception they go through logException, so nothing is shown to the user.
	 */
	public static void log(String s) {
		logInfo(s, 0);
	}

	public static void log(String s, int level) {
		logInfo(s, level);
	}

	public static void debug(String s) {
		logInfo(s, 31);
	}

	public static void logWarning(String s) {
		writeLine("WARNING(2.0.0) " + DateUtils.formatDateTime(new Date()) + " " + s);
	}

	public static void warn(String s) {
		logWarning(s);
	}

	public static void warn(String s, Throwable t) {
		logWarning(s + (t == null ? "" : " (" + t + ")"));
	}

	public static void logError(String s, Throwable t) {
		logException(s, t);
	}

	public static void error(String s) {
		logError(s);
	}

	public static void error(String s, Throwable t) {
		logException(s, t);
	}

	public static void logMessage(String s) {
		logError(s);
	}

	public static void logMessage(String s, Throwable t) {
		logException(s, t);
	}
}
