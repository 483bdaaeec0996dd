package network;

import android.util.Log;

import b.a.a.a.b.c.h;
import b.a.a.a.b.f_2;
import b.a.a.a.b.j;
import b.a.a.a.i.b.k;
import b.a.a.a.s;
import b.a.a.a.y;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

public class HttpPoster {

	static String lastResponse = null;

	public static String sendPostRequest(String url, List<y> params) {
		StringBuilder result = null ;
		try {
			j httpClient = new k();
			h httpPost = new h(URI.create(url));
			b.a.a.a.b.b.a_2 formEntity = new b.a.a.a.b.b.a_2(params);
			httpPost.a(formEntity);
			s response = httpClient.a(httpPost);

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(response.b().f(), "UTF-8"));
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
		} catch (f_2 e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result == null ? null : result.toString();

	}
}
