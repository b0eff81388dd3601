/*
 * Binds and unbinds the four views of a categories row. inject finds each view by id in the source
 * and casts it to the holder's field type, and reset sets the same fields back to null.
 */
package tv.talnolio.viewholder;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;
import tv.talnolio.view.RobotoTextView;
import tv.talnolio.view.RoundedCornersImageView;

public class CategoriesViewHolder$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent, so a layout missing any of these four views fails
   * at injection rather than later, when the field is used.
   */
  public static void inject(Finder finder, CategoriesViewHolder target, Object source) {
    target.playlistImage = (RoundedCornersImageView) finder.findRequiredView(source, R.id.categories_playlist_imageview, "field 'mPlaylistImage'");
    target.videoCount = (RobotoTextView) finder.findRequiredView(source, R.id.categories_playlist_video_count_textview, "field 'mVideoCount'");
    target.videoDescription = (RobotoTextView) finder.findRequiredView(source, R.id.categories_playlist_video_title_textview_desc, "field 'mVideoDescription'");
    target.videoTitle = (RobotoTextView) finder.findRequiredView(source, R.id.categories_playlist_video_title_textview_title, "field 'mVideoTitle'");
  }

  public static void reset(CategoriesViewHolder target) {
    target.playlistImage = null;
    target.videoCount = null;
    target.videoDescription = null;
    target.videoTitle = null;
  }
}
