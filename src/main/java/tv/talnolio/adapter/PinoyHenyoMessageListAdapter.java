/*
 * Shows the chat messages of a two-player game in rows that each have a left side and a right
 * side. The side is chosen by the sender's player type: TAGASAGOT messages fill the left side and
 * TAGATANONG messages fill the right side. Within the chosen side, the message status sets the
 * waiting text, the status icon and the bubble background. An emoticon message shows a drawable
 * that is looked up by name. The local player layout is shown only when the sender's type matches
 * the type of the player given to the constructor.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.constant.PinoyHenyoMessageStatus;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.PinoyHenyoEmoticonMessage;
import tv.talnolio.model.PinoyHenyoMessage;
import tv.talnolio.model.PinoyHenyoMessageListItem;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.view.ShakingImageView;
import tv.talnolio.viewholder.ListAdapterViewHolder;

public class PinoyHenyoMessageListAdapter extends ArrayAdapter<PinoyHenyoMessageListItem> {
	
	private PinoyHenyoPlayer localPlayer;
	private Context context;
	private ArrayList<PinoyHenyoMessageListItem> messages;
	
	private static final String className = PinoyHenyoMessageListAdapter.class.getSimpleName();
	
	public PinoyHenyoMessageListAdapter(Context context, PinoyHenyoPlayer localPlayer,
			ArrayList<PinoyHenyoMessageListItem> messages) {
		super(context, R.layout.pinoyhenyo_message_list_item, messages);
		this.context = context;
		this.localPlayer = localPlayer;
		this.messages = messages;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		// The holder is created once per inflated row and read back from the row's tag when the
		// row is reused.
		ListAdapterViewHolder holder = null;
		
		PinoyHenyoMessageListItem messageListItem = messages.get(position);
		
		if (convertView == null) {
		    
			LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.pinoyhenyo_message_list_item, parent, false);
			holder = new ListAdapterViewHolder(rowView);
			rowView.setTag(holder);
			
		} else {
			rowView = convertView;
			holder = (ListAdapterViewHolder) rowView.getTag();
		}
		
		PinoyHenyoPlayer player = messageListItem.getPlayer();
		PinoyHenyoMessage message = messageListItem.getMessage();
		
		// These views are found inside the holder's left and right containers on each bind, not
		// cached in the holder.
		TextView leftMessageTextView = (TextView)holder.leftMessageHolder.findViewById(R.id.txtLeftMessage);
		ShakingImageView leftShakingImageView = (ShakingImageView) holder.leftMessageHolder.findViewById(
		        R.id.leftEmoticonImageView);
		
		TextView rightMessageTextView = (TextView)holder.rightMessageHolder.findViewById(R.id.txtRightMessage);
		ImageView rightEmoticonImageView = (ImageView)holder.rightMessageHolder.findViewById(R.id.rightEmoticonImageView);
		
		// The shaking image is tied to the left text view and kept on the holder, so it can be
		// reached from the row's tag.
		leftShakingImageView.setHolder(leftMessageTextView);
		holder.shakingImageView = leftShakingImageView;

		leftShakingImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		
		// Show the local player layout only for messages of the local player's type
		if (localPlayer.getPlayerType() == player.getPlayerType()) {
			holder.localPlayerLayout.setVisibility(View.VISIBLE);
		} else {
			// Hide it for messages of the other player
			holder.localPlayerLayout.setVisibility(View.GONE);
		}
		
		// The same "sending" string serves as the placeholder text on both sides while a message
		// is waiting.
		String waitingText = context.getString(R.string.word_sending);
		
		// Update left content
		if (player.getPlayerType() == PinoyHenyoPlayerType.TAGASAGOT) {
			// Set the icon to the profile image view
			holder.profilePictureImageView.setErrorImageResId(R.drawable.icon_pinoyhenyo_tagasagot);
			// The default and error images are set before the URL load at the end of getView, so
			// they apply to that load.
			holder.profilePictureImageView.setDefaultImageResId(R.drawable.icon_pinoyhenyo_tagasagot);
			
			// Show emoticon if available
			if (message instanceof PinoyHenyoEmoticonMessage) {
				PinoyHenyoEmoticonMessage e = (PinoyHenyoEmoticonMessage)message;
				
				leftShakingImageView.setVisibility(View.VISIBLE);
		        
		        // The drawable is found by the resource name the message carries. getIdentifier
		        // returns 0 when no drawable has that name.
		        int resId = context.getResources().getIdentifier(
		                e.getResourceName(), "drawable", context.getPackageName());
		        leftShakingImageView.setImageResource(resId);
		        
			} else {
				leftShakingImageView.setVisibility(View.GONE);
			}
			
			// Show left content
			holder.leftMessageLayout.setVisibility(View.VISIBLE);
			
			// Hide right content
			holder.rightMessageLayout.setVisibility(View.GONE);
			
			// On the left, the text view is shown only while the message is waiting. Its text is
			// then the placeholder, and message content is never written to it.
			if (messageListItem.getStatus() == PinoyHenyoMessageStatus.WAITING) {
				leftMessageTextView.setVisibility(View.VISIBLE);
				leftMessageTextView.setText(waitingText);
				leftMessageTextView.setBackgroundResource(R.drawable.chat_waiting_red);
			} else {
				leftMessageTextView.setVisibility(View.GONE);
			}
			
			// The status icon is INVISIBLE rather than GONE in other states, so the row keeps its
			// space. A waiting message falls into that last branch.
			if (messageListItem.getStatus() == PinoyHenyoMessageStatus.FAILED_SENDING) {
				holder.leftStatusImageView.setVisibility(View.VISIBLE);
				holder.leftStatusImageView.setImageResource(R.drawable.icon_failed_message);
				leftMessageTextView.setBackgroundResource(R.drawable.chat_waiting_red);
			} else if (messageListItem.getStatus() == PinoyHenyoMessageStatus.SENT) {
				holder.leftStatusImageView.setVisibility(View.VISIBLE);
				holder.leftStatusImageView.setImageResource(R.drawable.icon_sent_message);
				leftMessageTextView.setBackgroundResource(R.drawable.gameplay_chat_red);
			} else {
				holder.leftStatusImageView.setVisibility(View.INVISIBLE);
			}
			
		} else if (player.getPlayerType() == PinoyHenyoPlayerType.TAGATANONG) {
			
			holder.profilePictureImageView.setErrorImageResId(R.drawable.icon_pinoyhenyo_tagatanong);
			holder.profilePictureImageView.setDefaultImageResId(R.drawable.icon_pinoyhenyo_tagatanong);
			
			// Show emoticon if available
			if (message instanceof PinoyHenyoEmoticonMessage) {
				PinoyHenyoEmoticonMessage e = (PinoyHenyoEmoticonMessage)message;
				
				rightEmoticonImageView.setVisibility(View.VISIBLE);
		        
		        int resId = context.getResources().getIdentifier(
		                e.getResourceName(), "drawable", context.getPackageName());
		        rightEmoticonImageView.setImageResource(resId);
		        
			} else {
				rightEmoticonImageView.setVisibility(View.GONE);
			}
			
			// Hide left content
			holder.leftMessageLayout.setVisibility(View.GONE);
			
			// Show right content
			holder.rightMessageLayout.setVisibility(View.VISIBLE);
			
			// Update message text
			if (messageListItem.getStatus() == PinoyHenyoMessageStatus.WAITING) {
				rightMessageTextView.setText(waitingText);
				rightMessageTextView.setBackgroundResource(R.drawable.chat_waiting_blue);
			} else {
				rightMessageTextView.setText(message.getContent());
			}
			
			// Show if sending was failed, sent, or is currently sending
			if (messageListItem.getStatus() == PinoyHenyoMessageStatus.FAILED_SENDING) {
				holder.rightStatusImageView.setVisibility(View.VISIBLE);
				holder.rightStatusImageView.setImageResource(R.drawable.icon_failed_message);
				rightMessageTextView.setBackgroundResource(R.drawable.chat_waiting_blue);
			} else if (messageListItem.getStatus() == PinoyHenyoMessageStatus.SENT) {
				holder.rightStatusImageView.setVisibility(View.VISIBLE);
				holder.rightStatusImageView.setImageResource(R.drawable.icon_sent_message);
				rightMessageTextView.setBackgroundResource(R.drawable.gameplay_chat_blue);
			} else if (messageListItem.getStatus() == PinoyHenyoMessageStatus.SENDING) {
				holder.rightStatusImageView.setVisibility(View.INVISIBLE);
				rightMessageTextView.setBackgroundResource(R.drawable.gameplay_chat_blue);
			} else {
				holder.rightStatusImageView.setVisibility(View.INVISIBLE);
			}
		}
		
		// The photo is loaded through the application's shared image loader, with the default and
		// error images chosen above.
		holder.profilePictureImageView.setImageUrl(player.getPhotoUrl(), 
				SurpriseApplication.getEngine().volleyHelper.imageLoader);
		holder.profilePictureImageView.setBackgroundColor(
		        context.getResources().getColor(android.R.color.transparent));
		 
		return rowView;
		
	}
	
}
