/*
 * Paint built with the given flags and fixed to FILL style, keeping a reference to a Lottie
 * TextLayer.
 */
package unnamed;

import android.graphics.Paint;

import com.airbnb.lottie.model.layer.TextLayer;

public class TextLayerPaint extends Paint {
  public final TextLayer layer;

  public TextLayerPaint(final TextLayer layer, final int flags) {
    super(flags);
    this.layer = layer;
    setStyle(Paint.Style.FILL);
  }
}
