package measurement;

/** A name in a script, such as the method called on an object. */
public final class Identifier implements ScriptValue {
    public final String name;

    public Identifier(String name) {
        this.name = name;
    }

    @Override
    public String asString() {
        return name;
    }
}
