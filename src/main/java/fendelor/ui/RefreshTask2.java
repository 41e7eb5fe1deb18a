package fendelor.ui;

class RefreshTask2 implements Runnable {

	final RefreshTask owner;

	RefreshTask2(RefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The pointer counts as down before the long press runs, so the release that follows fires no click.
		owner.listener.pointerDown = true;
		owner.listener.onLongPress();
	}
}
