// Stand-in for Firebase A/B Testing's component registrar (firebase-abt is not used by the build):
// the registrar's factory that builds the A/B testing component from the component container.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
  private AbtRegistrar() {}

  public static AbtComponent a(ComponentContainer container) {
    return new AbtComponent(container.get(Context.class));
  }
}
