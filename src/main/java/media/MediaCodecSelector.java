package media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** Gives the decoders playback may choose from. */
public interface MediaCodecSelector {

  MediaCodecDescriptor[] createDescriptors();

  /** The device's regular decoders, in the platform's order. */
  static MediaCodecDescriptor[] defaultDescriptors() {
    List<MediaCodecDescriptor> decoders = new ArrayList<>();
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
      if (!info.isEncoder()) {
        decoders.add(new MediaCodecDescriptor(info.getName(), info.getSupportedTypes()));
      }
    }
    return decoders.toArray(new MediaCodecDescriptor[0]);
  }
}
