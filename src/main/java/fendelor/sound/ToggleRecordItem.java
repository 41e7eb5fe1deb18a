package fendelor.sound;

import onyx.ui.view.ButtonItem;

class ToggleRecordItem extends ButtonItem {
    final RecordView recordView;

    ToggleRecordItem(RecordView recordView, String label) {
        super(label);
        this.recordView = recordView;
    }

    @Override
    protected void onClick() {
        // Starts or stops, depending on whether a recording is running.
        this.recordView.toggleRecording();
    }
}
