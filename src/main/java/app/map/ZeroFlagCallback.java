/*
 * Tells its owner whether an Integer it receives is zero.
 */
package app.map;

import fendelor.app.util.ObjectConsumer;

class ZeroFlagCallback implements ObjectConsumer {
	final MapLoadCallback owner;
	ZeroFlagCallback(MapLoadCallback owner) {
		this.owner=owner;
	}

	@Override
	public void accept(Object o) {
		int len=((Integer)o).intValue();
		owner.onZeroFlag(len==0);
	}
}
