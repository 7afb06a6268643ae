// Stand-in for Firebase A/B Testing's component: it keeps the app context the registrar gave it.
package com.google.firebase.abt.component;

import android.content.Context;

public final class AbtComponent {
  public final Context context;

  AbtComponent(Context context) {
    this.context = context;
  }
}
