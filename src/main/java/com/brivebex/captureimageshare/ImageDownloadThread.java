package com.brivebex.captureimageshare;

import android.os.Handler;

import com.brivebex.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadThread extends Thread {
	String url;
	String filePath;
	Handler handler;

	public ImageDownloadThread(String url, String filePath, Handler handler) {
		this.url = url;
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		int result = 1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();

			File file = new File(filePath);
			FileOutputStream os = new FileOutputStream(file);

			int length = conn.getContentLength();

			// The body is copied unless the server reports it empty; an unknown length (-1, as with
			// chunked transfer) reads 8 KB at a time until the stream ends.
			if (length != 0) {
				// buffer 형식으로 쓰기
				byte[] buffer = new byte[length > 0 ? Math.min(length, 8192) : 8192]; // length 변수에 파일 용량이 저장되어 있음 (버퍼는 최대 8KB)
				while (true) { // 무한 루프
					// is(InputStream)으로 읽은 데이터를 buffer에 저장
					int count = is.read(buffer); // count에 읽은 바이트 수 저장
					if (count <= 0) // count가 0이하면 반복문 탈출
						break;
					// buffer 데이터를 file에 쓰기
					os.write(buffer, 0, count); // 파일에 쓰기
				}
			}

			is.close();
			os.close();
			conn.disconnect();

		} catch (MalformedURLException e) {
			Logger.error("ERROR1", e.getMessage());
			result = 2;
		} catch (IOException e) {
			Logger.error("ERROR2", e.getMessage());
			e.printStackTrace();
			result = 2;
		}

		// Message 1 is sent after success, message 2 after either caught error.
		handler.sendEmptyMessage(result);
	}
}
