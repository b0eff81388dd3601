/*
 * Storage and file helpers for downloaded updates. They check whether external storage is mounted
 * and whether internal or external storage has room for an update's fileSize plus a 512 KB
 * reserve. They also round bytes to megabytes and compare a file's SHA-1 with an expected
 * checksum.
 */
package ph.com.calmebex.updater;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import ph.com.calmebex.updater.model.UpdateObject;

public class Utilities {

	@SuppressWarnings("deprecation")
	public static boolean isExternalStorageMounted() {
		// returns whether the external storage directory
		// (environment variable $EXTERNAL_STORAGE) is mounted.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@SuppressWarnings("deprecation")
	private static double getAvailableInternalBytes() {
		// get internal memory size
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Blocks and block size are multiplied as doubles so that large volumes do not overflow
		// int arithmetic.
		double availableBlocks = (double) stat.getAvailableBlocks();
		double blockSize = stat.getBlockSize();

		return availableBlocks * blockSize;
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return (file.exists());
	}

	public static double roundMegabytes(double bytes) {
		// Rounds to two decimals: 1,000,000 bytes is 0.9537 MB, which times 100 plus 0.5 floors to
		// 95, giving 0.95.
		return Math.floor(bytes / (1024 * 1024) * 100.0d + 0.5) / 100.0d;
	}

	public static boolean hasExternalSpaceFor(UpdateObject update) {
		double requiredSpace = 0 + update.fileSize;
		// get external memory size
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		@SuppressWarnings("deprecation")
		double availableBlocks = (double) stat.getAvailableBlocks();
		@SuppressWarnings("deprecation")
		double blockSize = stat.getBlockSize();
		double sdSpace = (availableBlocks * blockSize);
		// Keeps 524288 bytes free: with 10485760 bytes available, a fileSize of 9961472 fits and
		// one byte more does not.
		return (sdSpace - 512 * 1024 >= requiredSpace) ? true : false;
	}

	public static boolean hasInternalSpaceFor(UpdateObject update) {
		double requiredSpace = 0 + update.fileSize;
		// get internal memory size
		double phoneSpace = getAvailableInternalBytes();

		// reserve 512kb
		phoneSpace -= 512 * 1024;

		Log.d("Utilities", "phone space: " + getAvailableInternalBytes());
		Log.d("Utilities", "download size: " + requiredSpace);

		return (phoneSpace >= requiredSpace) ? true : false;
	}

	/**
	 * Compares the SHA-1 of the file with the given hex checksum.
	 */
	public static boolean checksumMatches(String filename, String checksum) {

		InputStream fis = null;
		try {
			fis = new FileInputStream(filename);
			byte[] buffer = new byte[1024];
			MessageDigest complete = MessageDigest.getInstance("SHA1");
			int numRead;
			do {
				numRead = fis.read(buffer);
				if (numRead > 0) {
					complete.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			fis.close();

			StringBuilder sb = new StringBuilder("");
		    // Each byte becomes two lowercase hex digits: adding 0x100 to 0x0a gives 10a, and
		    // dropping the first character leaves 0a.
		    for (byte b : complete.digest())
		        sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));

		    // The comparison is exact, so an uppercase checksum string never matches.
		    return sb.toString().equals(checksum);

			
		} catch (Exception ex) {

			// A missing file, a read error or an unknown digest gives false instead of an
			// exception.
			return false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}

	}

}
