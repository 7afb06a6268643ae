package ads2;

/** Answers ad requests. */
public interface RequestHandler {
  AdResponse handle(AdRequest request);
}
