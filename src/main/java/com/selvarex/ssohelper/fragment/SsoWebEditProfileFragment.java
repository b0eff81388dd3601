/*
 * Shows the web profile editor for an sKey inside the shared web fragment and lets the page upload
 * a picture from the camera or the gallery. initialize reads the KEY_S_KEY and KEY_IS_PROD
 * arguments before setWebView builds the URL from them. When the page asks for a file, the
 * WebView's callback is stored and a chooser is launched; onActivityResult then hands the picked
 * or captured image back to that stored callback. A navigation containing /done, and load errors
 * split by connectivity, are reported to the host activity through OnWebEditProfileListener.
 */
package com.selvarex.ssohelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvarex.ssohelper.R;
import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.listener.OnWebEditProfileListener;
import com.selvarex.ssohelper.utility.NetworkUtility;
import com.selvarex.ssohelper.utility.SsoHelperLog;
import com.selvarex.ssohelper.web.CustomWebChromeClient;

import java.io.File;
import java.io.IOException;

public class SsoWebEditProfileFragment extends SsoWebFragment {

    /**
     * These are the argument keys for the Bundle passed to newInstance, and initialize reads them
     * before any view is built.
     */
    public static final String KEY_S_KEY = "Web Change Profile Picture S Key";
    public static final String KEY_IS_PROD = "Web Change Profile Picture Fragment Is Prod";
    public static final String DEFAULT_DONE_URL = "/done";
    public static final String INTENT_SET_TYPE_IMAGE = "image/*";
    static final String TAG = SsoWebEditProfileFragment.class.getSimpleName();
    private static final int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * If the host does not implement the interface, this stays null because onAttach finishes the
     * activity instead.
     */
    OnWebEditProfileListener listener;
    /**
     * This is the camera output target, returned as the result when the chooser comes back OK
     * without data.
     */
    Uri mCapturedImageURI;
    /**
     * These are pending WebView file callbacks: mUploadMessage serves the single-Uri
     * openFileChooser path and mFilePathCallback serves onShowFileChooser, and onActivityResult
     * clears whichever one it answers.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mFilePathCallback;
    private String sKey;
    private boolean isProd;
    private String mCameraPhotoPath;

    public static SsoWebEditProfileFragment newInstance(Bundle args) {

        SsoWebEditProfileFragment fragment = new SsoWebEditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (OnWebEditProfileListener) activity;
        } catch (ClassCastException e) {
            SsoHelperLog.e(TAG, "Activity must implement " + TAG + " class. Closing activity now.");
            activity.finish();
        }
    }

    @Override
    protected boolean isProd() {
        return isProd;
    }

    @Override
    protected void initialize() {

        Bundle args = getArguments();

        // Without arguments, sKey stays null and isProd stays false, so the staging profile URL is
        // loaded.
        if (args != null) {
            sKey = args.getString(KEY_S_KEY);
            isProd = args.getBoolean(KEY_IS_PROD);
        }
    }

    @Override
    protected void setWebView() {

        String url = SsoUrls.getWebEditProfileUrl(sKey, isProd);
        ssoWebView.loadUrl(url);
        // The web view and progress bar passed here are assigned by initViews in the base class,
        // which runs before setWebView.
        ssoWebView.setWebChromeClient(new CustomWebChromeClient(ssoWebView, progressBar) {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any earlier request still waiting is completed with null first, so that its
                // WebView callback does not stay unanswered.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                showImageChooser();
                return true;
            }


            // This is the single-Uri path; the one-argument and three-argument overloads both
            // delegate here, and the capture hint is ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                showImageChooser();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                openFileChooser(uploadMsg, acceptType);
            }

            // Offers a content picker for images, plus a camera capture that writes to a new file.
            // For example, if createImageFile throws, the camera intent is dropped and only the
            // picker remains.
            private void showImageChooser() {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File photoFile = null;
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        SsoHelperLog.e(TAG, "Unable to create Image File", ex);
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The URI is kept so that onActivityResult can return it when the camera
                        // result carries no data.
                        mCapturedImageURI = Uri.fromFile(photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    } else {
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType(INTENT_SET_TYPE_IMAGE);

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = Intent.createChooser(contentSelectionIntent, getString(R
                        .string
                        .ssohelper_string_fragment_edit_profile_fragment_image_chooser_title));
                // The camera intent, if one was kept, appears as an extra option beside the
                // content picker.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Starting it from the fragment delivers the result to this fragment's
                // onActivityResult under REQUEST_CODE_FILE_CHOOSER.
                startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
            }

            // Builds a path IMG_<current millis>.jpg in a folder named by the app-name string
            // under the public Pictures directory. Only the directory is created here, and the
            // camera app writes the file itself.
            private File createImageFile() throws IOException {
                String appName = getActivity().getResources().getString(R.string
                        .ssohelper_string_app_name);
                File mediaStorageDir = new File(Environment
                        .getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_PICTURES), appName);

                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }

                return new File(mediaStorageDir + File.separator + "IMG_" +
                        String.valueOf(System.currentTimeMillis()) + ".jpg");
            }
        });
        ssoWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SsoHelperLog.d(TAG, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for the done URL stops the WebView from loading it, and every
                // other URL loads normally.
                boolean isHandled = false;
                SsoHelperLog.d(TAG, url);
                // This is a substring match, so /done anywhere in the URL, including in its query,
                // counts as success.
                if (url.contains(DEFAULT_DONE_URL)) {
                    listener.onSuccess();
                    isHandled = true;
                }
                return isHandled;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

                // Connectivity is checked at the moment of failure to tell a server problem apart
                // from a lost connection.
                if (NetworkUtility.isConnectedToInternet(view.getContext())) {
                    listener.onServerIsDown();
                } else {
                    listener.onNoInternet();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results before Lollipop go to mUploadMessage and later ones go to mFilePathCallback,
        // matching the WebView file-chooser callback used on each API level.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (null != mUploadMessage) {
                    Uri result = null;
                    if (resultCode == Activity.RESULT_OK) {
                        // When there is no data URI, the result came from the camera, so the saved
                        // file URI is returned; a result that is not OK sends null.
                        result = data != null && data.getData() != null ? data.getData() : mCapturedImageURI;
                    }
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != mFilePathCallback) {
                    Uri[] results = null;

                    if (resultCode == Activity.RESULT_OK) {
                        // The array form uses the same fallback: RESULT_OK with no data string
                        // gives a one-element array holding mCapturedImageURI, while any other
                        // result code sends null.
                        if (data == null || data.getDataString() == null) {
                            results = new Uri[]{mCapturedImageURI};
                        } else {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }

                    mFilePathCallback.onReceiveValue(results);
                    // The callback is cleared so that the next onShowFileChooser does not complete
                    // an already answered callback.
                    mFilePathCallback = null;
                }
            }
        }
    }
}
