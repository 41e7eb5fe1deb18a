package app.map;

import fendelor.archive.ResumableDownload;

class ProgressCopier extends ResumableDownload {

    final MapDownloadScreen owner;
    final long[] lastOffset;
    final String label;

    ProgressCopier(MapDownloadScreen owner, String url, String outFile, boolean compressed, long[] offset, String label) {
        super(url, outFile, compressed);
        this.owner = owner;
        this.lastOffset = offset;
        this.label = label;
    }

    @Override
    protected boolean onProgress(long totalOffset, long fileLength) {
        // Stores fileLength in the shared one-element array. Progress is (bytesDone + fileLength)
        // / progressStep; for example, (1000 + 4000) / 50 gives 100.
        lastOffset[0] = fileLength;
        owner.setProgress((int) ((owner.bytesDone + fileLength) / owner.progressStep));
        // The cancel state is handed back to ResumableDownload, which stops the copy when it is true.
        return owner.isCancelled();
    }

    @Override
    protected void onSizeKnown(int length) {
        MapDownloadScreen.showProgress(label, length);
    }
}
