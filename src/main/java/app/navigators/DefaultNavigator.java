package app.navigators;

import kotlin.random.Random;

/**
 * The stdlib's FallbackThreadLocalRandom (internal): a java.util.Random of the calling thread.
 */
public final class DefaultNavigator extends Random {
    private final ThreadLocal<java.util.Random> implStorage = ThreadLocal.withInitial(java.util.Random::new);

    // The upper bitCount bits of a random int; none when bitCount is 0.
    @Override
    public int nextBits(int bitCount) {
        return (implStorage.get().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
