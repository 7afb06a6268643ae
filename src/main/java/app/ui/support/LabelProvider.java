package app.ui.support;

public interface LabelProvider {
    /**
     * Returns the text to display for the given track.
     */
    String getLabel(h1.u_2 track);
}
