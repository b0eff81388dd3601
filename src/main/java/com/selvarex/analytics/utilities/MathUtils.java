package com.selvarex.analytics.utilities;

import java.util.Random;

public class MathUtils {
	
	// random offset between -600000 and 600000 milliseconds (-10 to 10 minutes)
	public static long randomJitterMillis() {
        // Shifts the 0 to 1200000 draw down by 600000, so the result lies in -600000 to 600000
        // inclusive.
        return MathUtils.nextBoundedLong(new Random()) + -600000L;
    }

    private static long nextBoundedLong(Random rng) {
    	long result;
        while (true) {
        	// number between 0 to 1200000 milliseconds or 0 to 20 minutes
			result = (rng.nextLong() << 1) >>> 1;
            if (result - (result % 1200001L) + 1200000L >= 0L ) break;
        }
        return result % 1200001L;
    }
}
