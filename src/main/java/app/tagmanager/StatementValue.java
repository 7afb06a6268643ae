package app.tagmanager;

/**
 * A control statement (break, continue or return with its value) that ends a statement list
 * early; it must not be used as data.
 */
public final class StatementValue extends InternalValue {
    public final Value result;

    public StatementValue(String name, Value result) {
        super(name);
        this.result = result;
    }

    @Override
    public Object getValue() {
        return result == null ? null : result.getValue();
    }
}
