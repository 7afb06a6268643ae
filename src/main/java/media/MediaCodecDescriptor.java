package media;

/** One decoder of the device: its name and the MIME types it decodes. */
public final class MediaCodecDescriptor {
  public final String name;
  public final String[] mimeTypes;

  public MediaCodecDescriptor(String name, String[] mimeTypes) {
    this.name = name;
    this.mimeTypes = mimeTypes;
  }
}
