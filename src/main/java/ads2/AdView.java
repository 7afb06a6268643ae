package ads2;

/** The view a loaded ad shows in; it keeps the loader that owns it. */
public final class AdView {
  public AdLoader owner;

  public void setOwner(AdLoader owner) {
    this.owner = owner;
  }
}
