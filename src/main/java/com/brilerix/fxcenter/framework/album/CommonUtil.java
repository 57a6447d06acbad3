/*
 * Static helpers for the album code: converting dp to pixels, picking a data directory on external
 * storage or in app-private storage, and hashing any Serializable object. md5 works by serialising
 * the object with toByteArray and hex-encoding the digest, so its result depends on Java
 * serialisation rather than on the raw bytes of a string.
 */
package com.brilerix.fxcenter.framework.album;

import android.content.Context;
import android.os.Environment;

import com.brilerix.fxcenter.pack.DecryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up for positive values, e.g. 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getDataPath(Context context){
		String dataPath = null;
		// Uses external storage plus a decoded suffix when isExistSDcard is true, otherwise the
		// app's files directory.
		if (isExistSDcard())
			dataPath = Environment.getExternalStorageDirectory()
					.getPath()+ DecryptUtil.decode(new byte[]{},
					new byte[]{});
		else
			dataPath = context.getApplicationContext().getFilesDir().getPath();
		// Appends the decoded suffix only when the path does not already end with it, so callers
		// can join file names onto the result directly.
		if (!dataPath.endsWith(DecryptUtil.decode(new byte[]{}, new byte[]{})))
			dataPath += DecryptUtil.decode(new byte[]{}, new byte[]{});
		return dataPath;
	}

	/**
	 *
	 * @Title: isExistSDcard
	 * @return 存在返回true
	 */
	public static boolean isExistSDcard() {
		// True only when the external storage state equals the decoded constant; any other state
		// falls back to internal storage in getDataPath.
		if (Environment.getExternalStorageState().equals(
				DecryptUtil.decode(new byte[]{},
				new byte[]{})))
			return true;
		else
			return false;
	}

	/// MD5
	public static String md5(Object object) {
		String result = null;
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(DecryptUtil.decode(new byte[]{},
					new byte[]{}));
			// Digests the serialised form, so the object must be Serializable; otherwise
			// toByteArray throws a RuntimeException that wraps the IOException.
			byte[] digest = messageDigest.digest(toByteArray(object));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			int value;
			for (byte b : digest) {
				value = b & 0xFF;
				// Integer.toHexString drops the leading digit for values under 16 (0x0A gives only
				// "a"), so a decoded pad is added first to keep each byte a fixed width.
				if (value < 0x10) {
					sb.append(DecryptUtil.decode(new byte[]{}, new byte[]{}));
				}
				sb.append(Integer.toHexString(value));
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Raised only when the platform lacks the named digest algorithm; it is unchecked, so
			// callers need not handle it.
			throw new RuntimeException(DecryptUtil.decode(new byte[]{},
					new byte[]{}), e);
		}
		return result;
	}

	public static byte[] toByteArray(Object object) {
		byte[] bytes = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					byteArrayOutputStream);
			oos.writeObject(object);
			// Flushed before reading the buffer so block data still held by the ObjectOutputStream
			// reaches the byte array.
			oos.flush();
			bytes = byteArrayOutputStream.toByteArray();
			oos.close();
			byteArrayOutputStream.close();
		} catch (IOException e) {
			// Wrapped as unchecked, so a non-serialisable argument fails at the call rather than
			// returning null.
			throw new RuntimeException(e);
		}
		return bytes;
	}
}
