/*
 * Makes one blocking request per call, so on Android it must run off the main thread. Every
 * failure, from connecting and error statuses to a reply that is not a JSON object, is caught and
 * logged under the same tag.
 */
package com.quavivio.sscexamquestions;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * Sends params to url, in the query string for GET and as a form body for POST, and parses the
 * reply as a JSONObject. Returns null when the request or the parsing fails.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		// With an empty params list the query is empty, so a GET goes to url followed by a bare
		// question mark.
		String query = URLEncodedUtils.format(params, "UTF-8");
		try {
			HttpURLConnection conn;
			// Any method other than exactly POST, including lowercase post, is sent as GET.
			if (method.equals("POST")) {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.getOutputStream().write(query.getBytes("UTF-8"));
			} else {
				conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			}
			InputStream in = conn.getInputStream();
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// makes next() throw, which ends in null.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			Log.e("JSON Parser", e.toString());
			return null;
		}
	}
}
