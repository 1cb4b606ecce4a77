/*
 * Empty TypeLiteral subclass that captures Debug.MacroEvaluationInfo as its generic type argument.
 */
package unnamed;

import com.google.analytics.containertag.proto.Debug;
import com.google.tagmanager.protobuf.nano.Extension;

public final class MacroEvaluationInfoTypeLiteral extends Extension.TypeLiteral<Debug.MacroEvaluationInfo> {
}
