/*
 * Holds composable lambdas that are each built once, as object properties, so the same instances
 * are reused wherever they are referenced. lambda1 and lambda2 draw section headings from the top
 * and bottom header title resources. lambda3, lambda5 and lambda7 are box-scoped content lambdas
 * whose bodies only open and close a trace. lambda4, lambda6 and lambda8 each call Features with
 * its own Info, one of those content lambdas and four no-op callbacks stored in the composition.
 * Every lambda takes the same steps in order: a skip check, an optional trace start, its body,
 * then an optional trace end, all through the Composer its caller passes in.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object FeaturesComposableSingletons {
  /**
   * The ItemPlacementAnimator receiver is ignored. The lambda draws a heading from the top header
   * title resource.
   */
  public val lambda1: Function3<ItemPlacementAnimator, Composer, Int, Unit> = composableLambdaInstance(
      -1869342571,
      false,
      { _: ItemPlacementAnimator, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The trace opens only while tracing is active and uses the same key given to
          // composableLambdaInstance. The end call below makes the same check, so start and end
          // stay paired.
          if (isTraceInProgress()) {
            traceEventStart(
              -1869342571, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-1.<anonymous> (Features.kt:111)"
            )
          }
          // The title is wrapped in UiText.ResourceRef, and the ResourceRef stability value is
          // passed with the other arguments after the composer.
          drawSectionHeading(
            UiText.ResourceRef(FeatureStrings.topHeaderTitle),
            null, composer, UiText.ResourceRef.stability, 2
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function3<ItemPlacementAnimator, Composer, Int, Unit>

  /**
   * Same steps as lambda1, but the heading uses the bottom header title resource.
   */
  public val lambda2: Function3<ItemPlacementAnimator, Composer, Int, Unit> = composableLambdaInstance(
      186873150,
      false,
      { _: ItemPlacementAnimator, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              186873150, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-2.<anonymous> (Features.kt:135)"
            )
          }
          drawSectionHeading(
            UiText.ResourceRef(FeatureStrings.bottomHeaderTitle),
            null, composer, UiText.ResourceRef.stability, 2
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function3<ItemPlacementAnimator, Composer, Int, Unit>

  /**
   * The body draws nothing. It only opens and closes a trace, and it is passed as the content of
   * the Features call in lambda4.
   */
  public val lambda3: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
      1916685356,
      false,
      { _: BoxScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              1916685356, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-3.<anonymous> (Features.kt:235)"
            )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function3<BoxScope, Composer, Int, Unit>

  /**
   * Calls Features with an Info of four true flags, lambda3 as content, and four remembered no-op
   * callbacks.
   */
  public val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -409841089,
      false,
      { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              -409841089, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-4.<anonymous> (Features.kt:227)"
            )
          }
          val info = Features.Info(true, true, true, true)
          // lambda3 is read from the object each time the body runs, so the same content instance
          // goes to Features every time.
          val content = lambda3
          // Each no-op callback is remembered across recompositions
          composer.startReplaceGroup(-606277449)
          // Each callback is read inside its own replace group with a distinct key. The
          // Composer.Empty sentinel marks the first composition, where a new empty lambda is
          // stored; later runs get the stored instance back.
          var firstNoOp = composer.rememberedValue()
          // Only when nothing is stored yet is a new lambda created, so Features gets the same
          // reference on every recomposition.
          if (firstNoOp === Composer.Empty) {
            firstNoOp = {}
            composer.updateRememberedValue(firstNoOp)
          }
          val firstCallback = firstNoOp as () -> Unit
          // Each startReplaceGroup must be matched by endReplaceGroup before the next group
          // starts, or the slot reads for the later callbacks would not line up.
          composer.endReplaceGroup()
          composer.startReplaceGroup(-606274889)
          var secondNoOp = composer.rememberedValue()
          if (secondNoOp === Composer.Empty) {
            secondNoOp = {}
            composer.updateRememberedValue(secondNoOp)
          }
          val secondCallback = secondNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(-606271881)
          var thirdNoOp = composer.rememberedValue()
          if (thirdNoOp === Composer.Empty) {
            thirdNoOp = {}
            composer.updateRememberedValue(thirdNoOp)
          }
          val thirdCallback = thirdNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(-606273353)
          var fourthNoOp = composer.rememberedValue()
          if (fourthNoOp === Composer.Empty) {
            fourthNoOp = {}
            composer.updateRememberedValue(fourthNoOp)
          }
          val fourthCallback = fourthNoOp as () -> Unit
          composer.endReplaceGroup()
          // The four remembered callbacks are passed in the order they were read, after info and
          // content. The composer and the two trailing integers come last.
          Features(
            info, content, firstCallback, secondCallback, thirdCallback, fourthCallback,
            null, composer, 224688, 64
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function2<Composer, Int, Unit>

  /**
   * Another content lambda with an empty body, used by lambda6.
   */
  public val lambda5: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
      -1175703290,
      false,
      { _: BoxScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              -1175703290, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-5.<anonymous> (Features.kt:255)"
            )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function3<BoxScope, Composer, Int, Unit>

  /**
   * Same steps as lambda4, but with a different Info and lambda5 as content.
   */
  public val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -283579053,
      false,
      { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              -283579053, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-6.<anonymous> (Features.kt:247)"
            )
          }
          // The first flag is false here, where lambda4 passes true.
          val info = Features.Info(false, true, true, true)
          val content = lambda5
          // Each no-op callback is remembered across recompositions
          composer.startReplaceGroup(-1886123079)
          var firstNoOp = composer.rememberedValue()
          if (firstNoOp === Composer.Empty) {
            firstNoOp = {}
            composer.updateRememberedValue(firstNoOp)
          }
          val firstCallback = firstNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(-1886120519)
          var secondNoOp = composer.rememberedValue()
          if (secondNoOp === Composer.Empty) {
            secondNoOp = {}
            composer.updateRememberedValue(secondNoOp)
          }
          val secondCallback = secondNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(-1886117511)
          var thirdNoOp = composer.rememberedValue()
          if (thirdNoOp === Composer.Empty) {
            thirdNoOp = {}
            composer.updateRememberedValue(thirdNoOp)
          }
          val thirdCallback = thirdNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(-1886118983)
          var fourthNoOp = composer.rememberedValue()
          if (fourthNoOp === Composer.Empty) {
            fourthNoOp = {}
            composer.updateRememberedValue(fourthNoOp)
          }
          val fourthCallback = fourthNoOp as () -> Unit
          composer.endReplaceGroup()
          Features(
            info, content, firstCallback, secondCallback, thirdCallback, fourthCallback,
            null, composer, 224688, 64
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function2<Composer, Int, Unit>

  /**
   * Another content lambda with an empty body, used by lambda8.
   */
  public val lambda7: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
      1801541133,
      false,
      { _: BoxScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              1801541133, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-7.<anonymous> (Features.kt:276)"
            )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function3<BoxScope, Composer, Int, Unit>

  /**
   * Same steps as lambda4, but with lambda7 as content and its own group keys.
   */
  public val lambda8: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1601301926,
      false,
      { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              -1601301926, changed, -1,
              "com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features.ComposableSingletons\$FeaturesKt.lambda-8.<anonymous> (Features.kt:267)"
            )
          }
          // Unlike lambda4 and lambda6, this Info is built with five arguments.
          val info = Features.Info(false, true, true, true, true)
          val content = lambda7
          // Each no-op callback is remembered across recompositions
          composer.startReplaceGroup(1128999579)
          var firstNoOp = composer.rememberedValue()
          if (firstNoOp === Composer.Empty) {
            firstNoOp = {}
            composer.updateRememberedValue(firstNoOp)
          }
          val firstCallback = firstNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(1129002139)
          var secondNoOp = composer.rememberedValue()
          if (secondNoOp === Composer.Empty) {
            secondNoOp = {}
            composer.updateRememberedValue(secondNoOp)
          }
          val secondCallback = secondNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(1129005147)
          var thirdNoOp = composer.rememberedValue()
          if (thirdNoOp === Composer.Empty) {
            thirdNoOp = {}
            composer.updateRememberedValue(thirdNoOp)
          }
          val thirdCallback = thirdNoOp as () -> Unit
          composer.endReplaceGroup()
          composer.startReplaceGroup(1129003675)
          var fourthNoOp = composer.rememberedValue()
          if (fourthNoOp === Composer.Empty) {
            fourthNoOp = {}
            composer.updateRememberedValue(fourthNoOp)
          }
          val fourthCallback = fourthNoOp as () -> Unit
          composer.endReplaceGroup()
          // The arguments are passed in the same order as in lambda4 and lambda6.
          Features(
            info, content, firstCallback, secondCallback, thirdCallback, fourthCallback,
            null, composer, 224688, 64
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as Function2<Composer, Int, Unit>
}
