package ads2;

import android.view.MotionEvent;

/** Told of touches on an ad's media view and of its video having been viewed. */
public interface TouchHandler {
  void onTouch(MotionEvent event);

  void onVideoViewed();
}
