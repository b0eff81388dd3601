package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.talnolio.R;

/**
 * One page of the Pinoy Henyo tutorial: the picture of its position in PAGES.
 */
public class TutorialItemFragment extends Fragment {

    /**
     * The tutorial's pictures, in page order; their number is the number of pages.
     */
    public static final int[] PAGES = {
            R.drawable.tutorial_page_1,
            R.drawable.tutorial_page_2,
            R.drawable.tutorial_page_3,
            R.drawable.tutorial_page_4
    };

    public static TutorialItemFragment newInstance(int position) {
        TutorialItemFragment fragment = new TutorialItemFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_tutorial_item, container, false);
        imageView.setImageResource(PAGES[getArguments().getInt("position")]);
        return imageView;
    }
}
