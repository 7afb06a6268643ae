/*
 * Contract for shape models that turn themselves into Lottie drawing content for a given drawable
 * and layer.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

public interface ContentModel {

  com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar);
}
