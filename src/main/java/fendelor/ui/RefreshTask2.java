package fendelor.ui;

class RefreshTask2 implements Runnable {

	final RefreshTask owner;

	RefreshTask2(RefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Visibility is set before refresh so the refresh sees the target as visible.
		owner.target.visible = true;
		owner.target.refresh();
	}
}
