/*
 * Finds reclaimable storage on one worker thread in three stages. It fetches per-app cache sizes
 * from the hidden PackageManager.getPackageSizeInfo by reflection, then finds Android/data folders
 * of packages that are not installed, then walks external storage to a depth limit and sorts
 * entries into log, thumbnail, empty, cache and APK lists. Every size found goes through addSize
 * into totalSize and into one per-category total, and a ScanListener hears progress, stalls and
 * completion. startScan resets the lists and totals before starting the worker, and stopScan
 * clears scanThread to end it early. freeStorage separately asks the system to free space through
 * the hidden freeStorageAndNotify.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velnorex.locks.entity.clean.ApkInfo;
import com.velnorex.locks.entity.clean.JunkEntry;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class StorageCleaner {
	private static int sizeLimit = 10*1024*1024;
	Context context;
	private List<File> dataDirFiles;
	private ArrayList<File> logFiles;
	private ArrayList<File> emptyFiles;
	private ArrayList<File> thumbnailFiles;
	private ArrayList<File> cacheFiles;
	private ArrayList<JunkEntry> cacheInfos;
	private ArrayList<ApkInfo> apkInfos;
	JunkEntry lastEntry;

	/**
	 * The walk starts at depth 0 and recurses only while depth is below 5, so entries down to six
	 * levels under the root are classified.
	 */
	private final int maxDepth = 5;
	private ScanListener listener;
	private String currentPath = null;

	private Method sizeMethod;
	private Method freeStorageMethod;

	private long lastReportedSize;
	/**
	 * Doubles as the stop flag: null, or any thread other than the worker, means stop. It is
	 * volatile so the worker thread sees the value that stopScan writes.
	 */
	private volatile Thread scanThread;
	/**
	 * scanStartTime holds SystemClock.currentThreadTimeMillis, the worker's own running time, so
	 * sleeps and blocked waits do not advance it.
	 */
	long scanStartTime, totalSize;
	private long cacheDirSize;
    private long packageCacheSize;
	private long logSize;
	private long thumbnailSize;
	private long appDataSize;



	public StorageCleaner(Context context) {
		this.context = context;
	}

	public ArrayList<JunkEntry> collectCacheInfos() {
		// Replaced on each call and filled by the size observers, so an early null return still
		// leaves getCacheInfos an empty list.
		cacheInfos = new ArrayList<JunkEntry>();
		try {
			if (sizeMethod == null) {
				// The method is looked up on the PackageManager's runtime class once and cached;
				// if it is missing, this whole stage returns null.
				sizeMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
		List<ApplicationInfo> infos = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

		try {
			for (ApplicationInfo info : infos) {
				// Only the thread stored in scanThread goes on, so a direct call from another
				// thread, or one after stopScan, returns null here.
				if (scanThread != Thread.currentThread()) {
					return null;
				}
				sizeMethod.invoke(context.getPackageManager(), info.packageName,
					new IPackageStatsObserver.Stub() {
						@Override
						public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
							synchronized (cacheInfos) {
								// Sizes come back through this observer rather than from invoke.
								// Only successful queries with a positive cache are kept, and a
								// package that is no longer found adds neither entry nor size.
								if (succeeded && stats.cacheSize > 0) {
									try {
										cacheInfos.add(new JunkEntry(stats.packageName,
											context.getPackageManager().getApplicationLabel(context.getPackageManager()
												.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA)).toString(),
											context.getPackageManager().getApplicationIcon(stats.packageName),
											stats.cacheSize));
										addSize(stats.cacheSize);
										packageCacheSize += stats.cacheSize;
									} catch (PackageManager.NameNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
				currentPath = info.packageName;
				if (listener != null) {
					if (lastReportedSize != totalSize) {
						listener.onProgress();
					} else {
						listener.onStalled();
					}
				}
				lastReportedSize = totalSize;
				// Pauses 30 ms per package, e.g. 200 installed apps add about 6 seconds to this
				// stage.
				SystemClock.sleep(30);
			}
		} catch (InvocationTargetException e) {
			// A failure inside getPackageSizeInfo ends the loop but still returns the entries
			// gathered so far.
			e.printStackTrace();
			logError(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return cacheInfos;
	}

	private void logError(Exception e) {
		Throwable cause = e;
		if (e instanceof InvocationTargetException) {
			cause = ((InvocationTargetException)e).getTargetException();
			if (cause != null) {
				String message = cause.getMessage();
			}
		} else {
            String message = e.getMessage();
		}
	}

	public void freeStorage() {
		try {
			if (freeStorageMethod == null) {
				freeStorageMethod = context.getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return;
		}
		final CountDownLatch countDownLatch = new CountDownLatch(1);

		final StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		// Requests the data partition's whole capacity, e.g. 4096-byte blocks × 1,000,000 blocks =
		// 4,096,000,000 bytes.
		long requestedBytes = blockSize * blockCount;
		try {
			freeStorageMethod.invoke(context.getPackageManager(), requestedBytes, new IPackageDataObserver.Stub() {
				@Override
				public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
					countDownLatch.countDown();
				}



			});
			// Blocks the caller until onRemoveCompleted fires once; an interrupt ends the wait
			// quietly and an invoke failure skips it.
			countDownLatch.await();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException | IllegalAccessException e) {
		}
	}


	public void startScan() {
		final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// New lists on each scan, so lists taken from the getters earlier keep the previous
		// results.
		logFiles = new ArrayList<>();
		emptyFiles = new ArrayList<>();
		thumbnailFiles = new ArrayList<>();
		cacheFiles = new ArrayList<>();
		apkInfos = new ArrayList<>();
		dataDirFiles = new ArrayList<>();

		totalSize = 0;
		packageCacheSize = 0;
		cacheDirSize = 0;
		logSize = 0;
		thumbnailSize = 0;
        appDataSize=0;

        Thread worker = new Thread() {
			@Override
			public void run() {
				super.run();
                scanStartTime = SystemClock.currentThreadTimeMillis();

				collectCacheInfos();
				// Data folders are scanned only if the cache stage was not stopped or replaced.
				if (scanThread == this) {
					dataDirFiles.addAll(scanAppDataDirs());
				}
				scanDirectory(rootPath, 0);
				if (listener != null) {
					// Fires even after stopScan, since scanDirectory then returns at once, so a
					// stopped scan ends with partial results.
					listener.onScanFinished();
				}
			}
		};
		// Set before start so the worker matches it from its first check; a later startScan
		// overwrites it and the older worker stops at its next check.
		scanThread = worker;
		worker.start();
	}

	public void stopScan() {
		scanThread = null;
	}

	private synchronized void addSize(long size) {
		totalSize += size;
	}


	public String getCurrentPath() {
		return currentPath;
	}

	public void scanDirectory(String path, int depth) {
		if (scanThread == Thread.currentThread()) {
			File file = new File(path);
			File[] files = file.listFiles();
			// null means the path is not a readable directory; an empty directory goes into
			// emptyFiles without adding size.
			if (files == null){
				return;
			}else if(files.length==0){
				emptyFiles.add(file);
				return;
			}
			for (File f : files) {
				if (scanThread != Thread.currentThread()) {
					return;
				}
				if (!f.isDirectory()) {
					long fileLength = f.length();
					// Tests run in order log, thumbnail, zero-length, cache, APK and the first
					// match wins, e.g. "cache.log" counts as a log. The thumbnail test never
					// matches a plain file, and a file matching none is not counted.
					if (isLogFile(f)) {
						logFiles.add(f);
						addSize(fileLength);
						logSize += fileLength;
					} else if (isThumbnailFile(f)) {
						thumbnailFiles.add(f);
						addSize(fileLength);
						thumbnailSize += fileLength;
					} else if (f.length() == 0) {
						emptyFiles.add(f);
						addSize(f.length());
					} else if (isCacheFile(f)) {
						cacheFiles.add(f);
						addSize(fileLength);
						cacheDirSize += fileLength;
					} else if (f.getName().contains(".apk")){
                        ApkInfo apkInfo = PackageUtils.getApkInfo(context, f);
                        apkInfos.add(apkInfo);
						addSize(apkInfo.size);
					}


				} else {
					// Android/data paths are left to scanAppDataDirs; this and the continues below
					// also skip the progress report.
					if (f.getPath().contains("Android/data")) {
						continue;
					}
					// Cache, thumbnail and log folders are counted whole with
					// FileUtils.getFolderSize and not entered, so their contents are never
					// classified.
					if (isCacheFile(f)) {
						cacheFiles.add(f);
						long folderSize = FileUtils.getFolderSize(f);
						addSize(folderSize);
						cacheDirSize += folderSize;
						continue;
					}
					if (isThumbnailFile(f)) {
						thumbnailFiles.add(f);
						long folderSize = FileUtils.getFolderSize(f);
						addSize(folderSize);
						thumbnailSize += folderSize;
						continue;
					}
					if (isLogFile(f)) {
						logFiles.add(f);
						long folderSize = FileUtils.getFolderSize(f);
						addSize(folderSize);
						logSize += folderSize;
						continue;
					}


					if (depth < maxDepth) {
						scanDirectory(f.getAbsolutePath(), depth + 1);
					}
				}

				currentPath = f.getAbsolutePath();
				// Reports at most once per 30 ms of worker running time, and only onProgress
				// updates lastReportedSize, so a stall keeps comparing against the last progress.
				if (listener != null && SystemClock.currentThreadTimeMillis() - scanStartTime > 30) {
					scanStartTime = SystemClock.currentThreadTimeMillis();
					if (lastReportedSize != totalSize) {
						listener.onProgress();
						lastReportedSize = totalSize;
					} else {
						listener.onStalled();
					}
				}
			}
		}
	}
    public long getCacheDirSize() {
        return cacheDirSize;
    }

	public long getPackageCacheSize() {
		return packageCacheSize;
	}

	public long getLogSize() {
		return logSize;
	}

	public long getThumbnailSize() {
		return thumbnailSize;
	}

	public long getAppDataSize() {
		return appDataSize;
	}

	public interface ScanListener {
		void onProgress();

		void onStalled();

		void onScanFinished();
	}

	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * The getters return the live lists, which the worker may still be filling until
     * onScanFinished.
     */
    public List<File> getCacheFiles() {
		return cacheFiles;
	}

	public List<JunkEntry> getCacheInfos() {
		return cacheInfos;
	}

	public List<File> getLogFiles() {
		return logFiles;
	}

	public List<File> getThumbnailFiles() {
		return thumbnailFiles;
	}

	public List<ApkInfo> getApkInfos() {
		return apkInfos;
	}

	public List<File> getDataDirFiles() {
		return dataDirFiles;
	}

	public boolean isCacheFile(File file) {
		String filename = file.getName();
		// Case-sensitive substring tests on the name: "WebViewCache" and "img.temp" match, "CACHE"
		// does not.
		return filename.contains("Cache")
		       || filename.contains("cache")
		       || filename.contains(".temp")
		       || filename.contains(".Temp")
		       ;
	}

	public boolean isLogFile(File file) {
		// Folders need an exact name of log, .log, logs or _log; files need only contain a
		// pattern, e.g. "crash_log.txt".
		if (file.isDirectory()){
			return TextUtils.equals(file.getName(), "log")||
					TextUtils.equals(file.getName(), ".log")||
					TextUtils.equals(file.getName(), "logs")||
					TextUtils.equals(file.getName(), "_log");
		}else {
			return file.getName().contains(".log")||
					file.getName().contains("log.txt")||
					file.getName().contains("_log")||
					file.getName().contains("logs");
		}

	}

	public boolean isThumbnailFile(File file) {
		return file.isDirectory()
				&&(TextUtils.equals(file.getName(), ".thumbnails")||
				TextUtils.equals(file.getName(), ".prenew"));

	}


	public List<File> scanAppDataDirs() {
		String dataPath = Environment.getExternalStorageDirectory() + "/Android/data";
		List<String> installedPackageNames = PackageUtils.getInstalledPackageNames(context);
		List<File> dataDirs = new ArrayList<>();
		File dataFile = new File(dataPath);
		File[] files = dataFile.listFiles();
		if (files != null && files.length > 0){
			for (File dataDir: files){
				String name = dataDir.getName();
				// Kept only if the name starts with "com." and is not an installed package, e.g.
				// "com.sample.removed" once that app is gone.
				if (installedPackageNames.contains(name) || name.startsWith(".") || !name.startsWith("com.")) {
					if (listener != null) {
						listener.onStalled();
					}
					continue;
				}else {

					dataDirs.add(dataDir);
					// Each kept folder adds its whole size to totalSize and appDataSize and
					// triggers onProgress; each skipped entry triggers onStalled.
					long folderSize = FileUtils.getFolderSize(dataDir);
					addSize(folderSize);
					appDataSize += folderSize;
					if (listener != null){
						listener.onProgress();
					}
				}
			}


		}
		return dataDirs;
	}

	// Keeps the last package with a non-empty cache and adds its size to the total.
	class PackageCacheObserver extends IPackageStatsObserver.Stub {
		private final ApplicationInfo pkg;

		PackageCacheObserver(ApplicationInfo pkg) {
			this.pkg = pkg;
		}

		@Override
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
			// Unlike the observer in collectCacheInfos, this one updates only lastEntry and
			// totalSize, not cacheInfos or packageCacheSize.
			synchronized (pkg) {
				if (succeeded && stats.cacheSize > 0) {
					try {
						lastEntry = new JunkEntry(stats.packageName,
							context.getPackageManager().getApplicationLabel(context.getPackageManager()
								.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA)).toString(),
							context.getPackageManager().getApplicationIcon(stats.packageName),
							stats.cacheSize);
						addSize(lastEntry.size);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
