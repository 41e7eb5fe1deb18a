/*
 * Menu list whose confirmed choice selects the item and sends its Integer value to the owner as a
 * zoom. Negative values are scaled by the owner's zoom factor before being sent.
 */
package app.map;

import fendelor.ui.MenuList;

class ValueSelector extends MenuList {
	final MenuBarPane owner;
	int selectedValue = 0;

	ValueSelector(MenuBarPane mapMenu) {
		owner = mapMenu;
	}

	@Override
	public boolean dispatchCommand(boolean confirmed, Object selectedItem,
			int itemIndex) {
		// An unconfirmed dispatch leaves the selection and zoom unchanged.
		if (!confirmed) {
			return false;
		}
		selectedValue = itemIndex;
		this.selectItem(itemIndex, true);
		Object item = this.getItemData(itemIndex);
		int val;
		if (item != null) {
			val = ((Integer) item).intValue();
		} else {
			val = 0;
		}
		// Negative values are relative steps, limited to -4
		if (val < 0) {
			// A value of -2 with zoom factor 3 becomes -6 and is then clamped to -4; a null item
			// sends 0.
			val *= owner.getZoomFactor();
			if (val < -4) {
				val = -4;
			}
		}
		this.owner.setZoom(val);
		return true;
	}

	@Override
	public void stateChanged(int index) {
	}
}
