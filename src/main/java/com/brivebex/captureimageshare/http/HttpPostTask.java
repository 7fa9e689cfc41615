package com.brivebex.captureimageshare.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runs one POST on its own thread and reports back through the handler; each run sends exactly one
 * message, whatever the outcome.
 */
public class HttpPostTask extends Thread {
	String pagePath;
	String body;
	Handler handler;
	private String tag = "HttpPostMethod";
	
	public HttpPostTask(Handler _handler, String _pagePath, String _body){
		handler = _handler;
		pagePath = _pagePath;
		// When no body is given, a JSON object with a "url" member, the page path, is sent instead.
		if(_body == null){
			body = "{\"url\" : " + JSONObject.quote(_pagePath) + "}";
		}else{
			body = _body;
		}
	}
	
	public void run() {
		Logger.verbose(tag,"run()");
		// Obtained before any network work, so the finally block always has a message to send,
		// even after an exception.
		Message msg = Message.obtain();
		
		BasicHttpParams params = new BasicHttpParams();
	    
	    // Both the connect and the read time out after 5000 ms, so a stalled server ends the
	    // thread within seconds.
	    HttpConnectionParams.setConnectionTimeout(params, 5000);
	    HttpConnectionParams.setSoTimeout(params, 5000);
	    
		DefaultHttpClient client = new DefaultHttpClient(params);
		String uri = "http://server.example/ImNote/" + pagePath;
		HttpPost httpPost = new HttpPost(uri); 	
		
		StringEntity se;
		try {
			se = new StringEntity(body,"UTF-8");
			se.setContentType("application/json");
			se.setContentEncoding("UTF-8");
			httpPost.setEntity(se);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	       
        httpPost.setHeader("Accept","application/json");
        httpPost.setHeader("Content-type","application/json;charset=UTF-8");
        
		try {
			Logger.verbose(tag,"response전");
			HttpResponse response = client.execute(httpPost);
			
			// Set once any response arrives, so the receiver can tell a reply from a thrown
			// failure, where arg2 stays 0.
			msg.arg2 = 1999;
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result= EntityUtils.toString(response.getEntity());
				
				JSONTokener jsonTokener = new JSONTokener(result);
				JSONObject resultJson;
				try {
					resultJson = (JSONObject) jsonTokener.nextValue();
					// On a parse failure, or a reply that is no JSON object, obj stays null, but the
					// message is still sent.
					msg.obj = resultJson;
				}catch(JSONException | ClassCastException e){
				    ErrorLogger.logException(tag, e);
				}
				// Only this page path sets what and arg1, and arg2 to 1991 when the reply is an object;
				// for other paths what stays 0.
				if(pagePath.equals("adList.jsp")){
					msg.what = 1033;
					msg.arg1 = 1990;
					msg.arg2 = msg.obj != null ? 1991 : 1999;
					Logger.verbose(tag,"http통신 했지?");
				}
	        }else if(response.getStatusLine().getStatusCode()== HttpStatus.SC_NOT_FOUND){
	        	Log.d("HTTP_ERROR", "HttpURLConnection.HTTP_NOT_FOUND");
	        }else if(response.getStatusLine().getStatusCode()== HttpStatus.SC_UNAUTHORIZED){
	        	Log.d("HTTP_ERROR", "HttpURLConnection.HTTP_UNAUTHORIZED");
	        }else
	        	Log.d("HTTP_ERROR", "else...");
		} catch (ClientProtocolException e) {
			Log.d("HTTP_ERROR", "ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("HTTP_ERROR", "IOException");
			e.printStackTrace();
		}finally{
			// Sent from finally so the caller hears back on every path, including 404, 401 and I/O
			// errors. For the store list, what and arg1 mark the message on those paths too.
			if(pagePath.equals("adList.jsp")){
				msg.what = 1033;
				msg.arg1 = 1990;
			}
			handler.sendMessage(msg);	
			client.getConnectionManager().shutdown();
		}
	}
}
