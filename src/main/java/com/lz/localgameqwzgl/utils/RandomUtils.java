package com.lz.localgameqwzgl.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random sRandom = new Random();

    /** A random int from min to max, both included; min when max is not above min. */
    public static int getRandom(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + sRandom.nextInt(max - min + 1);
    }
}
