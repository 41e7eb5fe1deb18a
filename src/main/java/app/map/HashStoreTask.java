/*
 * Rebuilds the map list after deleting the folder of the dialog's current descriptor. The dialog
 * entry is deactivated first. The folder part of the localized name is deleted, the entries are
 * reloaded and a fresh "maps_hash" is stored, all while holding the dialog's self2 lock. The entry
 * is then activated again.
 */
package app.map;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

class HashStoreTask extends ExecutorBound
{
	final ResultListener source;


	HashStoreTask(ResultListener src)
	{
		source = src;
	}


	@Override
	public void execute()
	{
		source.dialog.deactivate(source.descriptor);
		final String atlasId = source.descriptor.getLocalizedName(false);
		final int lastsep = atlasId.lastIndexOf('/');
		
		// A name without '/' deletes nothing; "a/b/atlas" gives basePath "a/b/", with the slash
		// kept.
		if (lastsep != -1)
		{
			final StringBuffer skippedMaps = new StringBuffer();
			
			synchronized (source.dialog.self2)
			{
				final String basePath = atlasId.substring(0, lastsep + 1);
				FileTask.deleteAll(basePath, Dialogs.createDisplay());
				
				source.dialog.entries = MapCatalog.loadMapsSorted(7, skippedMaps);
				
				PropertyManager.getInstance().setString("maps_hash", "" + MapCatalog.computeMapHash());
				source.dialog.propagateToGroups(source.dialog.entries);
			}
			
			// Skipped maps do not stop the task; they are reported as an error that onFinished() logs.
			if (skippedMaps.length() > 0)
				error = new Exception(Messages.errorPrefix + " " + skippedMaps.toString());
		}
		
		source.dialog.activate(source.descriptor);
	}


	@Override
	public void onFinished()
	{
		if (error != null)
		{
			Logger.logException2(Messages.deleteFailed, error);
		}
	}
}
