package app.tagmanager;

import java.io.IOException;

/**
 * An I/O failure in the tag manager.
 */
public final class TagManagerException extends IOException {
  /**
   * As an IOException, it can be caught together with other I/O failures.
   */
  public TagManagerException(String message) {
    super(message);
  }
}
