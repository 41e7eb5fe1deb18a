/*
 * Form entry in RecordView whose selection starts or stops recording; RecordView switches its
 * label to match the current state.
 */
package fendelor.sound;

import onyx.ui.view.ActionLabel;

class ToggleRecordItem extends ActionLabel {
    final RecordView recordView;

    ToggleRecordItem(RecordView recordView, String label) {
        super(label);
        this.recordView = recordView;
    }

    @Override
    protected void onSelectAction() {
        this.recordView.toggleRecording();
    }
}
