/*
 * Binds the two page views and five buttons of an OptionsQuitDialog to views with matching ids
 * found in a source, and clears them again.
 */
package tv.talnolio.view;

import tv.talnolio.R;

public class OptionsQuitDialog$$ViewInjector {
  /**
   * Every lookup is required, so a missing id stops injection with an error naming the field; the
   * buttons are cast to Button while the pages stay plain Views.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final tv.talnolio.view.OptionsQuitDialog target, Object source) {
    target.mOptionsPage = finder.findRequiredView(source, R.id.options, "field 'mOptionsPage'");
    target.mQuitPage = finder.findRequiredView(source, R.id.quit, "field 'mQuitPage'");
    target.mMainMenuButton = (android.widget.Button) finder.findRequiredView(source, R.id.main_menu_button, "field 'mMainMenuButton'");
    target.mNewGameButton = (android.widget.Button) finder.findRequiredView(source, R.id.new_game_button, "field 'mNewGameButton'");
    target.mResumeGameButton = (android.widget.Button) finder.findRequiredView(source, R.id.resume_game_button, "field 'mResumeGameButton'");
    target.mYesButton = (android.widget.Button) finder.findRequiredView(source, R.id.yes_button, "field 'mYesButton'");
    target.mNoButton = (android.widget.Button) finder.findRequiredView(source, R.id.no_button, "field 'mNoButton'");
  }

  /**
   * Nulls each field so the dialog no longer holds its views.
   */
  public static void reset(tv.talnolio.view.OptionsQuitDialog target) {
    target.mOptionsPage = null;
    target.mQuitPage = null;
    target.mMainMenuButton = null;
    target.mNewGameButton = null;
    target.mResumeGameButton = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
