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
        // Stores fileLength in the shared one-element array. Progress is (baseOffset + fileLength)
        // / progressStep; for example, (1000 + 4000) / 50 gives 100.
        lastOffset[0] = fileLength;
        owner.setProgress((int) ((owner.baseOffset + fileLength) / owner.progressStep));
        // The result of shouldContinue is handed back to ResumableDownload.
        return owner.shouldContinue();
    }

    @Override
    protected void onSizeKnown(int length) {
        MapDownloadScreen.showProgress(label, length);
    }
}
