package r;

/** cardview's card implementation type: how a card keeps its corners, elevation and padding (see IoUtils). */
public interface b_2 {
}
