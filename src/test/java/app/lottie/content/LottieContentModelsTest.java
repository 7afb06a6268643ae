/*
 * Turns each shape and paint model into its Lottie Content against an empty 100x100, 30 fps
 * composition. Each test checks the resulting type and name, and for paths the bounds. setUp
 * builds a fresh LottieDrawable and CompositionLayer per test. The helpers wrap a single value in
 * one keyframe, so each animated property stays constant.
 */
package app.lottie.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.animation.content.GradientFillContent;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.parser.LayerParser;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottieContentModelsTest {
  private LottieDrawable drawable;
  private BaseLayer layer;

  @Before
  public void setUp() {
    // A composition with no layers is enough, since the contents only need a drawable and a layer
    // to attach to.
    LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
        "{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", null)
        .getValue();
    drawable = new LottieDrawable();
    drawable.setComposition(composition);
    layer = new CompositionLayer(drawable, LayerParser.parse(composition),
        Collections.emptyList(), composition);
  }

  private static AnimatablePointValue point(float x, float y) {
    // A single keyframe with no timing keeps the value the same at any progress.
    return new AnimatablePointValue(Collections.singletonList(new Keyframe<>(new PointF(x, y))));
  }

  private static AnimatableFloatValue number(float value) {
    return new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(value)));
  }

  private static RectF bounds(Path path) {
    RectF rect = new RectF();
    path.computeBounds(rect, true);
    return rect;
  }

  @Test
  public void rectangleBecomesLottieRectangleAtItsPositionAndSize() {
    // Position 50,50 is the center and the size is 20x10, so the bounds run from 40 to 60 in x and
    // 45 to 55 in y.
    Content content = new RectangleShape("box", point(50, 50), point(20, 10), number(0), false)
        .toContent(drawable, layer);
    assertEquals("box", content.getName());
    assertEquals(new RectF(40, 45, 60, 55), bounds(((RectangleContent) content).getPath()));
  }

  @Test
  public void pointShapeBecomesLottieEllipse() {
    // Center 10,10 with size 8x4 gives an ellipse from 6 to 14 across and 8 to 12 down.
    Content content = new AnimatedPointShape("dot", point(10, 10), point(8, 4), false, false)
        .toContent(drawable, layer);
    assertTrue(content instanceof EllipseContent);
    assertEquals(new RectF(6, 8, 14, 12), bounds(((EllipseContent) content).getPath()));
  }

  @Test
  public void polystarBecomesLottiePolygonWithItsOuterRadius() {
    Content content = new PolystarShape("hex", 2, number(10), point(0, 0), null, number(0),
        number(0), number(6), null, false, false).toContent(drawable, layer);
    assertTrue(content instanceof PolystarContent);
    RectF rect = bounds(((PolystarContent) content).getPath());
    // Only the height is compared, within 0.01, because polygon vertex positions come from
    // trigonometry and are not exact integers.
    assertEquals(20, rect.height(), 0.01);
  }

  @Test
  public void ellipseShapeBecomesLottieRepeater() {
    // Three copies with zero offset; only the resulting type and name are checked.
    Content content = new EllipseShape("copies", number(3), number(0), new AnimatableTransform(), false)
        .toContent(drawable, layer);
    assertTrue(content instanceof RepeaterContent);
    assertEquals("copies", content.getName());
  }

  @Test
  public void fillAndStrokeBecomeLottieGradients() {
    // Two stops, from opaque black at 0 to opaque white at 1, shared by the fill and the stroke.
    AnimatableGradientColorValue stops = new AnimatableGradientColorValue(Collections.singletonList(
        new Keyframe<>(new GradientColor(new float[] {0f, 1f}, new int[] {0xFF000000, 0xFFFFFFFF}))));
    AnimatableIntegerValue opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    // Both gradients run from 0,0 to 10,0 at opacity 100.
    Content fill = new FillModel("fill", 1, Path.FillType.WINDING, stops, opacity, point(0, 0),
        point(10, 0), null, null, false).toContent(drawable, layer);
    Content stroke = new StrokeModel("stroke", 2, stops, opacity, point(0, 0), point(10, 0),
        number(2), 2, 3, 4f, Collections.emptyList(), null, false).toContent(drawable, layer);
    assertTrue(fill instanceof GradientFillContent);
    assertEquals("fill", fill.getName());
    assertTrue(stroke instanceof GradientStrokeContent);
    assertEquals("stroke", stroke.getName());
  }

  @Test
  public void mergePathsNeedTheDrawableToEnableThem() {
    MergePathsModel model = new MergePathsModel("merge", 2, false);
    // Until the drawable enables merge paths, toContent returns null, so callers must cope with
    // getting no Content.
    assertNull(model.toContent(drawable, layer));
    drawable.enableMergePathsForKitKatAndAbove(true);
    assertTrue(model.toContent(drawable, layer) instanceof MergePathsContent);
    // Mode 2 prints as ADD in toString.
    assertEquals("MergePaths{mode=ADD}", model.toString());
  }

  @Test
  public void mergeModesAreOneAndTwo() {
    // allModes lists exactly 1 and 2, and fromValue(2) gives back 2.
    assertArrayEquals(new int[] {1, 2}, MergeModes.allModes());
    assertEquals(2, MergeModes.fromValue(2));
  }
}
