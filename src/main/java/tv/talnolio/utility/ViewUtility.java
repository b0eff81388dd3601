package tv.talnolio.utility;

import android.graphics.Point;
import android.view.View;

public class ViewUtility {

    /**
     * Converts a view's top-left coordinate into a Point object.
     *
     * @param view The view whose top-left coordinate is to be converted
     *
     * @return Point object containing the view's top-left coordinates
     */
    public static Point getLocationOnScreen(View view) {
        // getLocationOnScreen fills this array in place, with x at index 0 and y at index 1, both
        // in screen coordinates.
        int[] viewLocation = {0, 0}; // x and y to get the x- and y-coordinates of the top-left of the view
        Point locationOfView = new Point();;

        view.getLocationOnScreen(viewLocation);

        locationOfView.x = viewLocation[0];
        locationOfView.y = viewLocation[1];

        return locationOfView;
    }

}
