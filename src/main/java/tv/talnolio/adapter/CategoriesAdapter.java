/*
 * Shows playlists as list rows, after first removing from the given list every playlist whose
 * videos are null or empty. The constructor passes the list to ArrayAdapter and keeps the same
 * reference, so the removal in the constructor changes what the superclass counts, and the
 * caller's list too. Each row is inflated once, then reused through the view holder stored in its
 * tag. A click on a row hands the playlist's id and name to the listener given to the constructor.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.PlaylistClickListener;
import tv.talnolio.model.brightcove.BaseVideo;
import tv.talnolio.model.brightcove.Playlist;
import tv.talnolio.viewholder.CategoriesViewHolder;

public class CategoriesAdapter extends ArrayAdapter<Playlist> {
    private Context context;
    PlaylistClickListener clickListener;
    private ArrayList<Playlist> playlists;
    private static final String className = CategoriesAdapter.class.getSimpleName();
    private int layoutResId;

    public CategoriesAdapter(final Context aContext, final int layoutResId,
            final ArrayList<Playlist> aPlaylists, PlaylistClickListener clickListener) {
        super(aContext, layoutResId, aPlaylists);
        playlists = aPlaylists;
        context = aContext;
        this.clickListener = clickListener;
        this.layoutResId = layoutResId;
        removeEmptyPlaylists();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        String title;
        // The playlist is read from the adapter's own reference, which is the same list the
        // superclass counts from.
        final Playlist playlist = playlists.get(position);
        CategoriesViewHolder holder;

        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService((Context.LAYOUT_INFLATER_SERVICE));
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new CategoriesViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (CategoriesViewHolder) rowView.getTag();
        }

        // Because removeEmptyPlaylists ran in the constructor, each playlist present then has a
        // non-null, non-empty video list here.
        final int videoCount = playlist.getVideos().size();

        // Use the first image of the list as the NetworkImage CategoriesViewHolder image
        if (videoCount > 0) {
            holder.playlistImage.setImageUrl(String.valueOf(playlist.getVideos().get(0)
                    .getmUrl()), SurpriseApplication.getEngine()
                    .volleyHelper.imageLoader);
        }

        // One video gives "1" plus the singular word; zero or two or more take the plural word.
        if (videoCount == 1) {
            title = videoCount + " " + context.getString(R.string.word_video);
        } else {
            title = videoCount + " " + context.getString(R.string.word_videos);
        }
        holder.videoCount.setText(title);

        String description;
        description = playlist.getDescription();
        holder.videoDescription.setText(description);

        title = playlist.getName();
        holder.videoTitle.setText(title);

        // A new listener is set on every bind, so a recycled row always reports the playlist it
        // now shows, not the one it was built for.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aView) {
                clickListener.onPlaylistSelected(playlist.getId(), playlist.getName());
            }
        });
        return rowView;
    }

    /**
     * The list is edited in place while it is walked by index. Example: for [A (empty), B (empty),
     * C], i=0 removes A and steps back to -1; the loop makes it 0 again, B is checked and removed
     * in the same way, and then C is kept.
     */
    private void removeEmptyPlaylists() {
        for (int i = 0; i < playlists.size(); i++) {
            ArrayList<BaseVideo> videos = playlists.get(i).getVideos();
            if (videos == null || videos.size() <= 0) {
                playlists.remove(i);
                // Recheck the playlist that moved into this index
                i--;
            }
        }
    }
}
