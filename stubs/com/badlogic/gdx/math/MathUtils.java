package com.badlogic.gdx.math;

import java.util.Random;

/** Stand-in for libGDX: random numbers (bounds inclusive) and rounding. */
public class MathUtils {
	public static final Random random = new Random();

	public static int random(int range) {
		return random.nextInt(range + 1);
	}

	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static int ceilPositive(float value) {
		return (int) Math.ceil(value);
	}
}
