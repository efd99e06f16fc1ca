/*
 * Downloads one cached file entry and accepts only PNG, GIF, JPEG and icon images within a
 * configured size. Accepted files are saved through the file manager, and the outcome is recorded
 * on the FileCache entry. Work is skipped when a stop is requested, when offline, or when the
 * SD-card storage setting (default true) is on and external storage is unavailable. Once the try
 * body completes, the entry is written back through dataManager.
 */
package com.wellaren.manager;

import android.preference.PreferenceManager;

import com.wellaren.http.DownloadRequest;
import com.wellaren.http.DownloadResponse;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.FileCache;
import com.wellaren.datetime.ErrorLogger;

final class FileDownloadTask implements Runnable {
	final SyncManager manager;
	private ApplicationContext context;
	private final FileCache fileCache;

	FileDownloadTask(SyncManager syncManager, ApplicationContext context, FileCache fileCache) {
		manager = syncManager;
		this.context = context;
		this.fileCache = fileCache;
	}

	@Override
	public final void run() {
		if (this.manager.stopRequested) {
			return;
		}
		// This returns before the try, so neither the attempt counter nor completedTaskCount
		// changes here.
		if ((this.context.networkManager.getNetworkState() == NetworkState.DISCONNECTED) || ((PreferenceManager.getDefaultSharedPreferences(this.context.preferences.context).getBoolean("SETTINGS_MESSAGE_SDCARDFORSTORAGEV3", true)) && (!ApplicationContext.isExternalStorageAvailable())))
		{
			return;
		}

		try
		{
			// The counter rises before any network work, so a download that yields no success
			// still counts toward the limit checked below.
			this.fileCache.setDownloadAttempt(Integer.valueOf(1 + this.fileCache.getDownloadAttempt().intValue()));
			if (!this.context.fileManager.fileExists(this.fileCache.getFileCacheName()))
			{
				DownloadRequest request = new DownloadRequest();
				request.url = this.fileCache.getFileLink();
				DownloadResponse response = this.context.networkManager.download(request);

				if (DownloadHelper.isSuccess(response))
				{
					String mimeType = response.contentType;
					// Matching uses contains, so a type with parameters such as "image/png;
					// charset=x" still matches.
					boolean isImage = mimeType.contains("image/png")
							|| mimeType.contains("image/gif")
							|| mimeType.contains("image/jpeg")
							|| mimeType.contains("image/jpg")
							|| mimeType.contains("image/x-icon");
					if (isImage)
					{
						// The limit is the setting in kilobytes times 1024; the default "8000"
						// gives 8,192,000 bytes. A contentLength of -1 is not below -1, so images
						// of unknown size pass.
						if ((response.contentLength < -1L) || (response.contentLength > 1024 * Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.context.preferences.context).getString("SETTINGS_DISPLAY_SKIPIMAGESIZEV3", "8000"))))
						{
							this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Ignore);
						} else {
							// If saving fails, the status is left as it was.
							if (this.context.fileManager.saveStream(response.content, this.fileCache.getFileCacheName()))
							{
								DownloadHelper.release();
								this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Success);
								if (this.fileCache.getFileType() == FileCache.FileTypeEnum.Thumbnail)
								{
									SyncManager.refreshThumbnails();
								}
							}
						}

					}
					else
					{
						this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Ignore);
					}
				}

			}
			else
			{
				// The file is already on disk, so no download is needed.
				this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Success);
			}
			// Example: a counter at 5 becomes 6 on this run, so an entry still Pending is marked
			// Failed.
			if ((this.fileCache.getDownloadAttempt().intValue() > 5) && (this.fileCache.getDownloadStatus() == FileCache.DownloadStatusEnum.Pending))
			{
				this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Failed);
			}
			this.context.dataManager.updateFileCache(this.fileCache);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		} catch (OutOfMemoryError e)
		{
			ErrorLogger.log(e);
		}finally {
			// This runs on every path past the early returns, including after exceptions.
			DownloadHelper.release();
			manager.completedTaskCount.incrementAndGet();
		}
	}
}
