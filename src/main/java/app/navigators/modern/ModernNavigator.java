package app.navigators.modern;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

/**
 * The stdlib's PlatformThreadLocalRandom (internal): the ThreadLocalRandom of the calling thread.
 */
public final class ModernNavigator extends Random {

    // The upper bitCount bits of a random int; none when bitCount is 0.
    @Override
    public int nextBits(int bitCount) {
        return (ThreadLocalRandom.current().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
