/*
 * Background task that gathers the log report and the existing log files, then hands them to the
 * platform's content query service as a support message. execute fills the one-element reportLines
 * array and the sink list, and onFinished reads both, so it depends on execute having run first.
 */
package fendelor.app.util;

import onyx.services.AppServices;
import onyx.services.ContentQuery;
import fendelor.apps.host.AppIdentity;
import fendelor.archive.FileTask;

final class ErrorReportTask extends ExecutorBound {

  final String[] reportLines;
  final ObjectList sink;

  ErrorReportTask( String[] reportLines, ObjectList sink ) {
    this.reportLines = reportLines;
    this.sink = sink;
  }

  @Override
  public void execute() {
    // The one-element array carries the report text from execute to onFinished.
    reportLines[ 0 ] = Logger.getReport();
    // Collect all files to be attached
    if (Logger.logFileName != null) {
      // Attachments are looked up in the directory of the current log file; names that do not
      // exist there are skipped.
      String rootPath = FileTask.getParentPath( Logger.logFileName );
      for (String fileName : Logger.fileNames) {
        String absoluteName = FileTask.joinPath( rootPath, fileName );
        if ( FileTask.exists( absoluteName ) ) {
          sink.add( absoluteName );
        }
      }
    }
  }

  @Override
  public void onFinished() {
    // The error field decides between sending and logging; when an error is set, nothing is sent.
    if ( error == null ) {
      String[] attachments = ( String[] ) sink.toArray( new String[ sink.getSize() ] );

      ContentQuery service = AppServices.getInstance().getContentQuery();
      // With no content query service available, the report is dropped without notice.
      if ( service != null ) {
        service.query( null,
                       null,
                       new String[] {
                           "support@vendor.example"
                       },
                       AppIdentity.getInstance().getName()
                       + " - ape@map Fehlerinformation",
                       reportLines[ 0 ],
                       attachments );
      }
    } else {
      Logger.logException2( "Fehler beim versenden!", error );
    }
  }

}
