package fendelor.stats.model;

/**
 * The statistics of one recording. MapScreen keeps one for the active and one for the last
 * recording; nothing reads a member of it, so it has none.
 */
public class StatsRecord {
}
