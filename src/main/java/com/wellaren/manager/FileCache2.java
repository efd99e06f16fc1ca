/*
 * Manages cached files in a folder formed by baseDir + subDir. setStorageType points baseDir at
 * the internal or external cache root, and both roots are resolved in the constructor. baseDir
 * starts empty, so callers set the storage type and subDir before the path-based methods, or paths
 * resolve relative to the process directory. Files enter through saveStream, which copies a
 * stream, or downloadFile, which goes through the context's networkManager. They are read back as
 * text, a stream, a Drawable, bitmap bounds or a Uri. clearExcept removes every file not on a
 * keep-list and records what it removed.
 */
package com.wellaren.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.wellaren.http.DownloadRequest;
import com.wellaren.http.DownloadResponse;
import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

public final class FileCache2 {
	public static String secretKey = "YOUR_SECRET_KEY";

	public ApplicationContext context;
	/**
	 * Both cache roots end with "/", so baseDir + subDir joins directly. subDir names a folder
	 * under the root and may be empty.
	 */
	public String baseDir = "";
	public String subDir = "";
	private String externalCacheDir;
	private String internalCacheDir;
	/**
	 * This stays 0 until setStorageType is called. Because 0 is not LOCATION_INTERNAL, saveStream
	 * treats it as external and requires mounted media.
	 */
	private int storageType;
	private int skipThumbnailDimension;
	/**
	 * These are the totals from the last clearExcept call, reset at its start.
	 */
	long deletedCount;
	long deletedBytes;

	public FileCache2(ApplicationContext context) {
		this.context = context;
		try {
			// getExternalCacheDir returns null when external storage is unavailable, so the
			// resulting NullPointerException switches the external root to the internal cache.
			externalCacheDir = this.context.getExternalCacheDir()
					.getAbsolutePath() + "/";
		} catch (Exception e) {
			externalCacheDir = this.context.getCacheDir().getAbsolutePath()
					+ "/";
		}
		try {
			internalCacheDir = this.context.getCacheDir().getAbsolutePath()
					+ "/";
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		// A stored value that is not an integer makes parseInt throw a NumberFormatException out
		// of the constructor.
		skipThumbnailDimension = Integer
				.parseInt(PreferenceManager
						.getDefaultSharedPreferences(this.context.preferences.context)
						.getString(
								"SETTINGS_DISPLAY_SKIPIMAGETHUMBNAILDIMENSIONV3",
								"60"));
	}

	public final String resolvePath(String fileName) {
		if (fileName == null)
			return null;
		return new File(baseDir + subDir, fileName).getAbsolutePath();
	}

	/**
	 * Any value other than LOCATION_INTERNAL, including unknown ones, selects the external root.
	 */
	public final void setStorageType(int storageType) {
		if (storageType == StorageLocation.LOCATION_INTERNAL)
			this.baseDir = internalCacheDir;
		else
			this.baseDir = externalCacheDir;
		this.storageType = storageType;
	}

	/**
	 * Only keys of allowedFiles matter, and only regular files directly in the folder are checked,
	 * so subdirectories are left alone. For example, a.jpg (100 bytes) and b.jpg (200 bytes) with
	 * the keep-list {a.jpg} give deletedCount 1 and deletedBytes 200.
	 */
	public final void clearExcept(HashMap<String, String> allowedFiles) {
		deletedCount = 0;
		deletedBytes = 0;

		File cacheFolder = new File(baseDir + subDir);
		if (!cacheFolder.exists() || !cacheFolder.isDirectory())
			return;

		File[] files = cacheFolder.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.isFile())
				continue;

			if (!allowedFiles.containsKey(file.getName())) {
				// The counters are incremented before delete(), so they include files whose
				// deletion fails.
				deletedCount++;
				deletedBytes += file.length();
				file.delete();
			}
		}
	}

	/**
	 * This method takes ownership of inputStream and closes it on every path, including the
	 * null-name and already-cached returns.
	 */
	public final boolean saveStream(InputStream inputStream, String fileName) {
		if ((fileName == null) || (inputStream == null)) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}
			return false;
		}

		boolean isSuccess = true;
		File dstFile = null;
		FileOutputStream outputStream = null;

		try {
			File cacheFolder = new File(baseDir + subDir);
			dstFile = new File(baseDir + subDir, fileName);
			// An existing file is kept and reported as success; the finally block still closes the
			// input stream.
			if (dstFile.isFile())
				return true;

			// The external dir is written only while external storage is mounted.
			String state = Environment.getExternalStorageState();

			// Mounted media is required only for the external root; the internal cache is written
			// regardless of the media state.
			if (storageType != StorageLocation.LOCATION_INTERNAL && !state.equals(Environment.MEDIA_MOUNTED))
				return false;

			cacheFolder.mkdirs();
			outputStream = new FileOutputStream(dstFile);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, read);
			}
		} catch (Exception e) {
			isSuccess = false;
		} finally {
			try {
				if (!isSuccess && dstFile != null && dstFile.exists())
					dstFile.delete();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}
		}

		return isSuccess;
	}

	/**
	 * DownloadHelper.release runs on every exit, including the early null return and the
	 * invalid-response return, because it sits in finally.
	 */
	public final boolean downloadFile(String url, String fileName) {
		if ((url == null) || (fileName == null)) {
			DownloadHelper.release();
			return false;
		}

		boolean isSuccess = true;
		File dstFile = null;
		FileOutputStream fileOutputStream = null;
		InputStream in = null;

		try {
			final URL u = new URL(url);
			final File cacheFolder = new File(baseDir + subDir);
			cacheFolder.mkdirs();
			// Unlike saveStream, an existing file at this name is overwritten once the response
			// succeeds.
			dstFile = new File(baseDir + subDir, fileName);

			DownloadRequest webRequest = new DownloadRequest();
			webRequest.url = u.toString();
			DownloadResponse webResponse = this.context.networkManager
					.download(webRequest);
			// When the response is not a success, isSuccess is still true, so finally leaves any
			// file already at dstFile in place.
			if (DownloadHelper.isSuccess(webResponse)) {
				in = webResponse.content;
			} else {
				return false;
			}

			fileOutputStream = new FileOutputStream(dstFile);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, read);
			}
		} catch (IOException e) {
			isSuccess = false;
		} finally {
			try {
				if (!isSuccess)
					if (dstFile.isFile())
						dstFile.delete();
			} catch (Exception e) {
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			DownloadHelper.release();
		}

		return isSuccess;
	}

	/**
	 * Returns -1 for a null name or when no regular file exists; otherwise returns
	 * File.lastModified in milliseconds since the epoch.
	 */
	public final long getLastModified(String fileName) {
		long lastModify = -1;
		if (fileName != null) {
			try {
				File localFileCache = new File(baseDir + subDir, fileName);
				if (localFileCache.isFile())
					lastModify = localFileCache.lastModified();
			} catch (Exception localException) {
			}
		}
		return lastModify;
	}

	/**
	 * Lines are concatenated without separators, so "a\nb" reads as "ab". Returns null for a null
	 * name, an unreadable file or any error, including an unsupported encoding.
	 */
	public final String readFileText(String filename, String encoding) {
		String result = null;

		if (filename != null) {
			BufferedReader reader = null;

			try {
				File objectFile = new File(baseDir + subDir, filename);

				if (objectFile.canRead() && objectFile.isFile()) {
					reader = new BufferedReader(new InputStreamReader(
							new FileInputStream(objectFile), encoding));

					String mLine;
					StringBuilder sb = new StringBuilder();
					while ((mLine = reader.readLine()) != null) {
						sb.append(mLine);
					}
					reader.close();
					return sb.toString();
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException closeException) {
						ErrorLogger.log(e);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Existence is not checked; the Uri points at where the file would be in the current folder.
	 */
	public final Uri getFileUri(String fileName) {
		File localFile = new File(baseDir + subDir, fileName);
		return Uri.fromFile(localFile);
	}

	/**
	 * inJustDecodeBounds makes decodeFile read only the image header, filling outWidth, outHeight
	 * and outMimeType without allocating pixels. The other flags matter only if the caller reuses
	 * these options for a full decode. Returns null when the file is missing or on any error.
	 */
	public final BitmapFactory.Options getBitmapOptions(String fileName) {
		try {

			File localFile = new File(baseDir + subDir, fileName);

			try {
				if (localFile.isFile()) {
					BitmapFactory.Options localOptions = new BitmapFactory.Options();
					localOptions.inJustDecodeBounds = true;
					localOptions.inDither = false;
					localOptions.inPurgeable = true;
					localOptions.inInputShareable = true;
					localOptions.inScaled = false;
					localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
					BitmapFactory
							.decodeFile(localFile.getAbsolutePath(), localOptions);

					return localOptions;
				}
			} catch (OutOfMemoryError localOutOfMemoryError) {
				ApplicationContext.handleOutOfMemory();
				ErrorLogger.log(localOutOfMemoryError);
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	/**
	 * Returns null for a missing file, a file that cannot be decoded, an OutOfMemoryError or any
	 * exception.
	 */
	public final Drawable loadDrawable(String fileName) {

		try {

			File localFile = new File(baseDir + subDir, fileName);
			Drawable localObject = null;

			try {
				if (localFile.isFile()) {
					localObject = Drawable.createFromPath(localFile
							.getAbsolutePath());
					if (localObject == null) {
						return null;
					}
					// Setting the bounds to the intrinsic size lets the drawable draw at its
					// natural size without the caller setting bounds.
					localObject.setBounds(0, 0,
							localObject.getIntrinsicWidth(),
							localObject.getIntrinsicHeight());
				} else {
					return null;
				}
			} catch (OutOfMemoryError localOutOfMemoryError) {
				ApplicationContext.handleOutOfMemory();
				ErrorLogger.log(localOutOfMemoryError);
				return null;
			}

			return localObject;

		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * The caller owns the returned stream and must close it. Returns null when the name is null or
	 * the file is unreadable or not a regular file.
	 */
	public final InputStream openFileStream(String fileName) {
		try {
			if (fileName == null) {
				return null;
			}

			InputStream inputStream = null;
			File objectFile = new File(baseDir + subDir, fileName);

			if (objectFile.canRead() && objectFile.isFile()) {
				try {
					inputStream = new FileInputStream(objectFile);
				} catch (Exception e) {
					inputStream = null;
				}
			}

			return inputStream;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Returns true for a directory as well as a regular file.
	 */
	public final boolean fileExists(String fileName) {
		boolean isFileExists = false;

		if (fileName != null) {
			File localFile = new File(baseDir + subDir, fileName);
			if ((localFile.isFile()) || (localFile.isDirectory())) {
				isFileExists = true;
			}
		}

		return isFileExists;
	}
}
