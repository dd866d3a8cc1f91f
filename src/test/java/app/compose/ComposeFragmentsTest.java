/*
 * Covers three small pieces in one test: a composable lambda whose block can be swapped, pointer
 * icon wrappers compared by value, and a locale helper that sets locales on spans and paints. A
 * Block is a two-argument Kotlin lambda that records its name in calls when invoked, so the list
 * shows which blocks ran and in what order. The composition's applier ignores every node change,
 * since only the lambda's invalidation and recomposition are observed.
 */
package app.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.LocaleSpan;
import android.view.PointerIcon;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.text.intl.LocaleList;

import java.util.ArrayList;
import java.util.List;

import app.text.LocaleSpanFactory;
import compose.pointer.AndroidPointerIcon;
import compose.pointer.AndroidPointerIconType;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComposeFragmentsTest {
    private final List<String> calls = new ArrayList<>();

    private final class Block extends Lambda<Object> implements Function2<Composer, Integer, Object> {
        private final String name;

        Block(String name) {
            // Arity 2, matching the composer and changed arguments of invoke.
            super(2);
            this.name = name;
        }

        @Override
        public Object invoke(Composer composer, Integer changed) {
            calls.add(name);
            return Unit.INSTANCE;
        }
    }

    @Test
    public void lambdaRestartsWithNewBlockIconsCompareByValueLocalesReachPlatform() {
        ControlledComposition composition = CompositionKt.ControlledComposition(new AbstractApplier<Object>(Unit.INSTANCE) {
            @Override public void insertTopDown(int index, Object instance) { }
            @Override public void insertBottomUp(int index, Object instance) { }
            @Override public void remove(int index, int count) { }
            @Override public void move(int from, int to, int count) { }
            @Override protected void onClear() { }
        }, new Recomposer(EmptyCoroutineContext.INSTANCE));
        ComposableLambdaImpl lambda = new ComposableLambdaImpl(7, true);
        lambda.setBlock(new Block("first"));
        // The raw cast lets the lambda be passed as the composition's content.
        composition.composeContent((Function2) lambda);
        // Changes are applied so the first composition is complete before the block is swapped.
        composition.applyChanges();
        // Replacing the block invalidates the scope that ran it; recomposing runs the new block.
        lambda.setBlock(new Block("second"));
        assertTrue(composition.getHasInvalidations());
        composition.recompose();
        // Each block ran once and in order: the first on compose, the second on recompose.
        assertEquals(List.of("first", "second"), calls);

        // A 2 by 2 bitmap icon with its hot spot at 0,0. Two wrappers of the same icon are equal
        // and have equal hash codes, while a wrapper of the system null icon is not equal to them.
        PointerIcon custom = PointerIcon.create(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0f, 0f);
        PointerIcon none = PointerIcon.getSystemIcon(RuntimeEnvironment.getApplication(), PointerIcon.TYPE_NULL);
        assertEquals(new AndroidPointerIcon(custom), new AndroidPointerIcon(custom));
        assertEquals(new AndroidPointerIcon(custom).hashCode(), new AndroidPointerIcon(custom).hashCode());
        assertNotEquals(new AndroidPointerIcon(custom), new AndroidPointerIcon(none));
        // Type wrappers compare by the int type they hold.
        assertEquals(new AndroidPointerIconType(PointerIcon.TYPE_HAND), new AndroidPointerIconType(PointerIcon.TYPE_HAND));
        assertNotEquals(new AndroidPointerIconType(PointerIcon.TYPE_HAND), new AndroidPointerIconType(PointerIcon.TYPE_TEXT));

        LocaleList locales = new LocaleList("nb-NO,en-GB");
        // The span and the paint are each expected to keep both locales in the given order.
        LocaleSpan span = (LocaleSpan) LocaleSpanFactory.INSTANCE.toLocaleSpan(locales);
        assertEquals("nb-NO,en-GB", span.getLocales().toLanguageTags());
        TextPaint paint = new TextPaint();
        LocaleSpanFactory.INSTANCE.applyTextLocales(paint, locales);
        assertEquals("nb-NO,en-GB", paint.getTextLocales().toLanguageTags());
    }
}
