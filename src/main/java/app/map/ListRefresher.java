/*
 * Value holder whose execute applies the full-display setting to the owner's screen, then shows
 * the owner's current map.
 */
package app.map;

class ListRefresher extends fendelor.ui.ValueHolder
{
	final ListActionHandler owner;

	ListRefresher( ListActionHandler owner )
	{
		super();
		this.owner = owner;
	}

	/**
	 * Execute.
	 */
	@Override
	public void execute()
	{
		owner.owner.getScreen().ilgi( fendelor.ui.AppController.fullDisplay );
		fendelor.ui.AppController.getDisplay().setCurrent( owner.owner.currentMap );
	}
}
