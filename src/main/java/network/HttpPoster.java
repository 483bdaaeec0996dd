/*
 * Sends the given name-value pairs as a URL-encoded form POST to a URL, using a new client on each
 * call, and returns the response body as text. Each line read gets a "\n" appended, so a body of
 * {"status":"1"} comes back as that text plus a newline. Errors are printed, not thrown.
 */
package network;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

public class HttpPoster {

	static String lastResponse = null;

	public static String sendPostRequest(String url, List<NameValuePair> params) {
		// Stays null if anything fails before the body is read, so callers get null in that case;
		// a failure partway through reading returns the lines read so far.
		StringBuilder result = null ;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI.create(url));
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
			httpPost.setEntity(formEntity);
			HttpResponse response = httpClient.execute(httpPost);

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			result = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				result.append(line + "\n");
			}
			reader.close();
			Log.e("makePostRequestData", url);
			Log.e("RESULT", result.toString());

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result == null ? null : result.toString();

	}
}
