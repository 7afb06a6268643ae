/*
 * Round-trips a media item through its Bundle and PlaybackCallbacks.bundleReader, comparing each
 * nested part separately. It also checks how PlaybackCallbacks.codecComparator scores decoders by
 * their names alone.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackCallbacksTest {

  @Test
  public void mediaItemIsReadBackFromItsBundle() {
    ParamKeys.Keys.Builder clip = new ParamKeys.Keys.Builder();
    clip.minDurationUs = 2000;
    EventPayloadInfo.RequestData.Builder request = new EventPayloadInfo.RequestData.Builder();
    request.uri = Uri.parse("content://media/1");
    request.query = "sunset";
    // The third argument is null, so the round trip must also cope with an absent field. The other
    // parts carry non-default values that would show up if they were dropped.
    EventPayloadInfo item = new EventPayloadInfo("clip-1", clip.build(), null,
        new EventPayloadInfo.Configuration(3000, -1, -1, 0.9f, 1.1f), new EventContext("Sunset"),
        new EventPayloadInfo.RequestData(request, null));

    EventPayloadInfo read = (EventPayloadInfo) PlaybackCallbacks.bundleReader.fromBundle(item.toBundle());

    assertEquals("clip-1", read.mediaId);
    assertEquals(item.clipping, read.clipping);
    assertEquals(item.liveConfiguration, read.liveConfiguration);
    assertEquals(item.metadata, read.metadata);
    assertEquals(item.requestMetadata, read.requestMetadata);
  }

  @Test
  public void softwareDecodersRankFirst() {
    // The two software raw decoders, named OMX.google and c2.android, score 1, while a vendor
    // decoder of the same type scores 0, so the software ones rank first.
    assertEquals(1, PlaybackCallbacks.codecComparator.score(decoder("OMX.google.raw.decoder")));
    assertEquals(1, PlaybackCallbacks.codecComparator.score(decoder("c2.android.raw.decoder")));
    assertEquals(0, PlaybackCallbacks.codecComparator.score(decoder("OMX.MTK.AUDIO.DECODER.RAW")));
  }

  private static MediaCodecInfo decoder(String name) {
    // Builds a decoder entry for audio/raw in which only the name varies, so any difference in
    // score comes from the name.
    return MediaCodecInfo.newInstance(name, "audio/raw", "audio/raw", null, false, true, false, false, false);
  }
}
