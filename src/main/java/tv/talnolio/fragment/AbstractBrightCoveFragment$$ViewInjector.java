package tv.talnolio.fragment;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class AbstractBrightCoveFragment$$ViewInjector {
  /**
   * The player is required, and inject fails if the layout lacks R.id.video_view. The same view
   * serves as the player view that resetPlayer takes.
   */
  public static void inject(Finder finder, final tv.talnolio.fragment.AbstractBrightCoveFragment target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView' and field 'playerView'");
    target.videoView = (android.widget.VideoView) view;
    target.playerView = view;
  }

  public static void reset(tv.talnolio.fragment.AbstractBrightCoveFragment target) {
    target.videoView = null;
    target.playerView = null;
  }
}
