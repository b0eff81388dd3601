/*
 * Shows the tutorial as swipeable pages with a dot indicator, and the close button finishes the
 * activity.
 */
package tv.talnolio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import tv.talnolio.R;
import tv.talnolio.adapter.TutorialAdapter;
import tv.talnolio.fragment.TutorialItemFragment;

public class PinoyHenyoTutorialActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    protected CirclePageIndicator tutorialPagerIndicator;
    protected ViewPager tutorialViewPager;
    protected ImageView closeButton;

    private TutorialAdapter tutorialAdapter;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The layout must be set before ButterKnife.inject, because the required views are looked
        // up in it.
        setContentView(R.layout.activity_tutorial);

        ButterKnife.inject(this);

        // The adapter is told to hold TutorialItemFragment.PAGES.length pages.
        tutorialAdapter = new TutorialAdapter(getSupportFragmentManager(),
                TutorialItemFragment.PAGES.length);

        tutorialViewPager.setAdapter(tutorialAdapter);
        tutorialPagerIndicator.setViewPager(tutorialViewPager);

        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; any other id falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.tutorial_button_close:
                finish();
                break;
        }
    }
}
