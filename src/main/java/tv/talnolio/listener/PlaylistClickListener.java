package tv.talnolio.listener;

/**
 * Callback for a chosen playlist, given its id and display name.
 */
public interface PlaylistClickListener {
	/**
	 * Pass in the playlist info when clicked.
	 */
	public void onPlaylistSelected(String id, String name);
}
