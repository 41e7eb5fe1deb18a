/*
 * Contract for one history entry: reopen it, turn it into its file line, and give a display label.
 */
package fendelor.history;

public interface HistoryEntry {
	public void load();
	public String serialize();
	String getLabel();
}
