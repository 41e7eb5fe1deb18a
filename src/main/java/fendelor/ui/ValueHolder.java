package fendelor.ui;

/**
 * Holds one Object value, which is null until set, and runs as a callback through execute, which
 * does nothing here.
 */
public abstract class ValueHolder {
    private Object value;

    public ValueHolder() {
        super();
    }

    public void execute() {
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
