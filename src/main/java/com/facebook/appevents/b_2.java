package com.facebook.appevents;

import com.facebook.appevents.ml.ModelManager;

/** The task run off the main thread when on-device models are enabled. */
public final class b_2 {
  public static final Runnable C = ModelManager::enable;

  private b_2() {}
}
