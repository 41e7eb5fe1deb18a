package fendelor.track;

import fendelor.coord.Describable;

/**
	Runnable which hands the found descriptions to a LogForwarder.
*/
class LoadRunnable implements Runnable
{
final AutoNameTask owner;
final Describable[] maps;


LoadRunnable(AutoNameTask owner, Describable[] mds)
{
	this.owner = owner;
	maps = mds;
}


@Override
public void run()
{
	// Posted by AutoNameTask only with a non-empty array; each run creates a fresh LogForwarder.
	new LogForwarder(this, maps).attach();
}
}
