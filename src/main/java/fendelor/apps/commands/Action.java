package fendelor.apps.commands;

/** Generic action. */
public interface Action {
	/** Runs the action. */
	void run();
}
