/*
 * Drives a three-step share flow for a Brightcove video. shareVideo stores the video and its name,
 * then shows a network picker. Picking a network closes the picker and opens a compose dialog with
 * a per-network suffix and length limit. Submitting that dialog queues a Facebook or Twitter
 * request on the app's Volley helper and shows a progress dialog. Request results go to the
 * VolleyListener given at construction, and this class never dismisses progressDialog itself.
 * shareVideo must run before any submission, because onShareSubmitted reads the stored video.
 */
package tv.talnolio.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.brightcove.player.model.Video;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.ShareLinkToFacebookRequirements;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.ShareToSocialUtility;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestShareLinkToFacebook;
import tv.talnolio.volley.request.RequestShareLinkToTwitter;

public class ShareDialogClickListener implements ShareClickListener, DialogUtility.ShareToSocialListener {

	/**
	 * The network picker, built once in the constructor and reused for every shareVideo call.
	 */
	AlertDialog shareMenuDialog;
	public AlertDialog shareToSocialDialog;
	/**
	 * Set only when the builder hands its dialog to onDialogReady, and null until then.
	 */
	AlertDialog shareViaDialog;

	public Video video;

	private VolleyListener volleyListener;

	public ProgressDialog progressDialog;

	/**
	 * Read when a network is picked to build the share suffix; it is null before the first
	 * shareVideo.
	 */
	String videoName;

	private Activity activity;

	public ShareDialogClickListener(final Activity activity, VolleyListener resultListener) {
		volleyListener = resultListener;
		this.activity = activity;

		shareMenuDialog = DialogUtility.buildShareViaDialog(activity,
														    SourceType.FROM_VIDEO_LIST_SHARE,
														    new DialogUtility.ShareViaSocialListener() {
			@Override
			public void onNetworkSelected(SocialNetwork network) {
				DialogUtility.dismissDialog(shareMenuDialog);
				// A new compose dialog is built for each selection, with this object as its
				// ShareToSocialListener, so the submitted text comes back to onShareSubmitted.
				shareToSocialDialog = DialogUtility.buildShareToDialog(activity,
						network,
						ShareToSocialUtility.getShareSuffix(network, videoName),
						ShareToSocialUtility.getMaxLength(network),
						ShareDialogClickListener.this);

				DialogUtility.showDialog(shareToSocialDialog);
			}

			@Override
			public void onDialogReady(AlertDialog dialog) {
				shareViaDialog = dialog;
				DialogUtility.showDialog(shareViaDialog);

			}
		});

		progressDialog = DialogUtility.createProgressDialog(activity, activity.getString(R.string.please_wait), activity.getString(R.string.sharing_to_m));

	}

	@Override
	public void shareVideo(Video video) {
		this.video = video;
		// String.valueOf turns a missing "name" property into the text "null" rather than
		// throwing.
		this.videoName = String.valueOf(video.getProperties().get("name"));

		DialogUtility.showDialog(shareMenuDialog);
	}

	@Override
	public void onShareSubmitted(String content, SocialNetwork network) {
		// For Twitter, the hashtag is added to the user's text first and the app link second, so
		// the link ends up last in the tweet.
		if (network == SocialNetwork.TWITTER) {
			//embed appropriate hashtag
			content = ShareToSocialUtility.appendEbMobileHashtag(network, content);
			//append app url
			content = ShareToSocialUtility.appendShareLink(content, video.getId());

			// call to instantiate the share to twitter request here
			RequestShareLinkToTwitter request = new RequestShareLinkToTwitter(content, volleyListener);
			SurpriseApplication.getEngine().volleyHelper.addRequest(request);
		}
		else if (network == SocialNetwork.FACEBOOK) {
			// For Facebook, the video and the user's text go into one requirements object; no
			// hashtag or link is appended here.
			ShareLinkToFacebookRequirements fbRequirements =
					ShareToSocialUtility.createFacebookShareRequirements(video, content);

			// call to instantiate the share to facebook request here
			RequestShareLinkToFacebook request = new RequestShareLinkToFacebook(fbRequirements, volleyListener);
			SurpriseApplication.getEngine().volleyHelper.addRequest(request);
		}
		
		// Runs after either branch, and the network name is appended directly to the sharing
		// string.
		String message = activity.getString(R.string.sharing_to_m) + network.getName();
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * The last two dialogs may still be null if the flow never reached them, so cancelDialog can
	 * receive null here.
	 */
	public void dismissDialogs() {
		DialogUtility.cancelDialog(shareMenuDialog);
		DialogUtility.cancelDialog(shareToSocialDialog);
		DialogUtility.cancelDialog(shareViaDialog);
	}
}
