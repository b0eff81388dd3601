package tv.talnolio.utility;

public class MathUtility {
    /**
     * True for 0 and every number divisible by 2, negative ones included.
     */
    public static boolean isEven(int number) {
        return number % 2 == 0;
    }

    /**
     * Narrows a long to an int. Values outside the int range keep only their low 32 bits.
     */
    public static int toInt(long number) {
        return (int) number;
    }
}
