package app.ui.support;

/** Receives each value of a float animation (see AnimatorValueListener). */
public interface z {
    void b(Float value);
}
