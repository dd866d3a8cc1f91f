/*
 * Checks five small platform helpers in one Robolectric test: reflective access to a private
 * field, the default Random picked for the running SDK, attaching a suppressed exception, a
 * Handler that passes messages to a callback on the main looper, and menu wrappers that cache what
 * they wrap and pass changes through. Each part builds its own inputs, so the parts share nothing
 * beyond the application context.
 */
package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.exceptions.ThrowableSuppressor;
import app.menu.MenuWrapper;
import app.reflect.ReflectionAccessor;
import app.ui.handler.MessageHandler;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformPiecesTest {
    /**
     * Holds the private field that the accessor opens for reflective reads.
     */
    private static final class Sample {
        private final String secret = "kept";
    }

    @Test
    public void accessorRandomSuppressedHandlerAndMenuWrappers() throws Exception {
        Field secret = Sample.class.getDeclaredField("secret");
        ReflectionAccessor.IMPL.makeAccessible(secret);
        assertEquals("kept", secret.get(new Sample()));

        // Robolectric runs SDK 35, at least 34: the platform's ThreadLocalRandom.
        Random random = new SdkPlatformImplementations().defaultPlatformRandom();
        assertTrue(random instanceof PlatformThreadLocalRandom);
        // The upper bound of nextInt is exclusive, so a roll from 1 to 7 gives 1 through 6.
        int roll = random.nextInt(1, 7);
        assertTrue(roll >= 1 && roll < 7);

        Throwable cause = new IllegalStateException("save failed");
        Throwable closing = new IllegalStateException("close failed");
        new ThrowableSuppressor().addSuppressed(cause, closing);
        // The cause ends up with exactly one suppressed throwable, the closing failure.
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());

        List<Integer> handled = new ArrayList<>();
        MessageHandler handler = new MessageHandler(Looper.getMainLooper(), message -> handled.add(message.what));
        handler.sendEmptyMessage(3);
        // sendEmptyMessage only queues the message; idling the main looper runs it, so the
        // callback has seen 3 only after this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), handled);

        Context context = RuntimeEnvironment.getApplication();
        MenuBuilder menu = new MenuBuilder(context);
        MenuItem item = menu.add("Sport");
        SubMenu topics = menu.addSubMenu("Topics");
        // An empty anonymous subclass is enough to get a wrapper over the context.
        MenuWrapper wrapper = new MenuWrapper(context) { };
        MenuItem wrappedItem = wrapper.wrapMenuItem(item);
        assertTrue(wrappedItem instanceof MenuItemWrapperICS);
        // Wrapping is cached per item: the same item gives back the same wrapper, and an item that
        // is already a wrapper comes back unchanged.
        assertSame(wrappedItem, wrapper.wrapMenuItem(item));
        assertSame(wrappedItem, wrapper.wrapMenuItem(wrappedItem));
        SubMenu wrappedTopics = wrapper.wrapSubMenu(topics);
        assertSame(wrappedTopics, wrapper.wrapSubMenu(topics));
        assertEquals("Topics", wrappedTopics.getItem().getTitle());
        // Writes pass through: an item added to the wrapped submenu lands in the underlying one,
        // at index 0 since it held nothing before.
        wrappedTopics.add("Farming");
        assertEquals("Farming", topics.getItem(0).getTitle());
    }
}
