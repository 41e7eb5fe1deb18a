package fendelor.archive;

class ProgressListenerAdapter implements RangePredicate {
	ProgressListenerAdapter(StreamTask t) {
		task = t;
	}

	final StreamTask task;

	@Override
	public boolean accepts(long from, long len) {
		task.outer.retries = 0;
		// progress is reported relative to the resume offset
		return task.outer.onProgress(from, task.length + len);
	}
}
