package ads2;

/** An ad's media view; its state holder is null until an ad is bound. */
public final class MediaViewHolder {
  public AdStateHolder stateHolder;
}
