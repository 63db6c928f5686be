/*
 * Uploads the current photo and drawing as a new image target once a server check passes. onCreate
 * starts ConnectionCheck, which sends a GET to the conncheck endpoint. If the check fails, the
 * activity shows a toast and finishes; if it passes, its onPostExecute shows a progress dialog and
 * starts ImageUploader. ImageUploader reads both file paths from the GlobalData application
 * object, base64-encodes the data, posts it as JSON and turns the reply's result_code into a user
 * message. Both tasks do their network work in doInBackground and touch the UI only in
 * onPostExecute, which runs on the UI thread.
 */
package com.selvaVel.graffitiapp.vuforia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.selvaVel.graffitiapp.ui.AbstractNavDrawerActivity;
import com.selvaVel.graffitiapp.utils.GlobalData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class VuforiaUploadActivity extends AbstractNavDrawerActivity {
	// The upload server's base URL: the system property graffiti.server points it at another machine.
	private String mServerUrl = System.getProperty("graffiti.server", "https://upload-host.example/graffiti");
	/**
	 * Both endpoint URLs are built from mServerUrl by field initialisers, so the system property
	 * is read once per activity instance, before onCreate.
	 */
	private String mCheckServerUrl = mServerUrl + "/conncheck.php";
	private String mPostServerUrl = mServerUrl + "/select.php?select=postnewtarget";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The upload is never started here; only a successful check in onPostExecute starts it.
		new ConnectionCheck().execute();
	}

	protected void doVuforiaUploadTask() {
		ProgressDialog pd = ProgressDialog.show(this, "", "Uploading to vuforia...", true);
		// The dialog is already visible at this point; ImageUploader.onPreExecute calls show on
		// the same dialog again.
		new ImageUploader(pd, this).execute();
	}
	
	
	// ---- INTERNAL CLASSES ----
	private class ConnectionCheck extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {			
			HttpClient http = new DefaultHttpClient();
			HttpGet get = new HttpGet(mCheckServerUrl);
			ResponseHandler<String> rh = new BasicResponseHandler();
			Boolean result;
			try {
				// Only a body exactly equal to "hello" counts as connected. BasicResponseHandler
				// throws HttpResponseException, a ClientProtocolException, for status codes of 300
				// and above, so those also give false.
				if (http.execute(get, rh).equals("hello")) {
					result = true;
				} else {
					result = false;
				}
			} catch (ClientProtocolException e) {
				result = false;	
			} catch (IOException e) {
				result = false;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				Toast.makeText(VuforiaUploadActivity.this, 
						"Can't get an internet connection. Please make sure you are connected to the Internet", Toast.LENGTH_LONG).show();
				finish();
			} else {
				doVuforiaUploadTask();
			}
		}
	}

	private class ImageUploader extends AsyncTask<Void, Void, String> {
		private ProgressDialog pd;
		private Activity activity;

		public ImageUploader(ProgressDialog pd, Activity activity) {
			this.pd = pd;
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		// returns a message describing the result of the upload
		@Override
		protected String doInBackground(Void... params) {
			String message;

			// The cast requires the application class to be GlobalData.
			GlobalData gd = (GlobalData) getApplication();
			File imageTarget = new File(gd.getmImgPath());
			Log.d("vua", gd.getmImgPath());
			if (imageTarget.exists() && imageTarget.canRead()) {
				// Check the image size to make sure that it isnt larger than a
				// certain size
				if (imageTarget.length() > (2048 * 1152)) {
					// The cap is on file size in bytes: 2048 * 1152 = 2,359,296, so a 2.5 MB file
					// ends up here.
					message = "Image too big";
				} else {
				
					// Read the file so it can be encoded in base64 for the server
					byte image[] = new byte[(int) imageTarget.length()];
					
					FileInputStream image_reader;
					try {
						// One read call fills an array sized from length(), cast to int.
						image_reader = new FileInputStream(imageTarget);
						image_reader.read(image);
						image_reader.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return "Image upload was unsuccessful";
					} catch (IOException e) {
						e.printStackTrace();
						return "Image upload was unsuccessful";
					}
					
					// The photo has already been read at this point, so a missing drawing costs
					// that read before giving the "Couldnt find drawing" message.
					File overlayFile = new File(gd.getmOverlayPath());
					
					// check the file was found and is readable
					if (overlayFile.exists() && overlayFile.canRead()) {
						byte[] overlay = new byte[(int) overlayFile.length()];
						FileInputStream overlay_reader;
						try {
							overlay_reader = new FileInputStream(overlayFile);
							overlay_reader.read(overlay);
							overlay_reader.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return "Image upload was unsuccessful";
						} catch (IOException e) {
							e.printStackTrace();
							return "Image upload was unsuccessful";
						}
						
						// The drawing's name without its extension: "sketch1.png" gives "sketch1".
						String oname = overlayFile.getName().substring(0, overlayFile.getName().lastIndexOf('.'));
	
						// Encode the image, overlay name and drawing in base64 for transfer
						String image_b64 = Base64.encodeToString(image, Base64.DEFAULT);
						// The drawing's name goes into the request twice: as plain text under
						// "name" and base64-encoded under "overlay_name".
						String ov_b64 = Base64.encodeToString(oname.getBytes(), Base64.DEFAULT);
						String draw_b64 = Base64.encodeToString(overlay, Base64.DEFAULT);
	
						// Generate a JSON string to send to the server with all of the image data in it
	
						JSONObject req = new JSONObject();
						try {
							req.put("name", oname);
							req.put("image", image_b64);
							req.put("active_flag", true);
							req.put("width", 320.0);
							req.put("overlay", draw_b64);
							req.put("overlay_name", ov_b64);
						} catch (JSONException e) {
							e.printStackTrace();
							return "Image upload was unsuccessful";
						}
	
						// A new client is created for each upload.
						HttpClient client = new DefaultHttpClient();
						HttpPost post = new HttpPost(mPostServerUrl);
						
						// Build the request to send the json string to the server
						try {
							// The JSON text becomes the POST body.
							post.setEntity(new StringEntity(req.toString()));
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
							return "Image upload was unsuccessful";
						}
						try {
							ResponseHandler<String> rh = new BasicResponseHandler();
							
							// Send the request and check the response code
							String response = client.execute(post, rh);
							// Check the "result_code" value
							int start = response.indexOf("\"result_code\":\"") + 15;
							// The offset 15 is the length of the marker "result_code":" including
							// its quotes, and the -1 drops the closing quote. For example, in
							// {"result_code":"TargetCreated","id":1} start lands on T, the comma
							// follows the closing quote, and result is TargetCreated.
							int end = response.indexOf(',', start) - 1;
							String result = response.substring(start, end);
							// Codes are compared ignoring case. Only a created target clears the
							// image-current flag in GlobalData.
							if (result.equalsIgnoreCase("targetcreated")) {
								// mark this image as already having been uploaded
								gd.setmImgIsCurrent(false);
								message = "Image uploaded successfully";
							} else if(result.equalsIgnoreCase("targetexists")){
								message = "This image has already been uploaded. Augment that image";
							} else {
								// Unrecognised codes are logged so that the server's reason can be
								// seen.
								Log.e("vuforiaupload", result);
								message = "Image upload was unsuccessful";
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							message = "Image upload was unsuccessful";
						} catch (IOException e) {
							e.printStackTrace();
							message = "Image upload was unsuccessful";
						}
					} else {
						message = "Couldnt find drawing for upload";
					}
				}
			} else {
				message = "Couldn't find picture for upload";
			}
			// Every path that gets this far has set message; the read, JSON and entity failures
			// return early with the generic failure text.
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			// The application context is used for the toast because the activity finishes just
			// below.
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT)
					.show();
			// Dismissal is guarded so that a dialog that is already gone is not dismissed again.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			// The activity finishes whatever the outcome, so each launch makes at most one upload
			// attempt.
			activity.finish();
		}
	}
}
