/*
 * Manages the app's files under the external storage root: one folder per theme and a daily-app
 * folder. Each theme folder is seeded from a bundled JSON asset and a drawable. The daily-app
 * folder holds one JSON file per day plus a PNG icon. Paths are the external storage directory
 * plus a folder constant; when the storage state is not MEDIA_MOUNTED, most methods fall back to
 * that same directory if it exists as a directory. Themes are read back by scanning theme
 * subfolders for .json files holding arrays of objects with name and background keys. Today's date
 * string from Utils names the daily JSON, and the icon name kept in shared preferences names the
 * daily PNG.
 */
package com.dallelor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dallelor.R;
import com.dallelor.constant.Constant;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.models.LockerTheme;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IOUtils {

	/**
	 * Parallel arrays: the drawable at each index is copied as the background of the theme name at
	 * the same index, so both must keep the same length and order.
	 */
	private static String[] themeNames = { "candiesdefault", "dogdefault", "wheatdefault" };
	private static int[] themeDrawables = { R.drawable.candiesdefault, R.drawable.dogdefault, R.drawable.wheatdefault };

	/**
	 * Works in two independent try blocks. The first creates the themes root and the root .nomedia
	 * marker, only if the root is missing. The second copies each built-in theme's <name>.json
	 * asset and drawable (as <name>.jpg) into its folder, replacing earlier copies, and adds a
	 * .nomedia file there. A failure on one theme is logged and the loop moves on.
	 */
	public static void createThemeFolders(Context context) {
		try {
			if (isExternalStorageMounted()) {
				File themes = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath);

				if (!themes.exists()) {
					themes.mkdirs();
					// Called after mkdirs because ensureNoMediaFile does nothing unless the
					// rootDir folder already exists.
					ensureNoMediaFile();
				}
			} else {
				// Fallback when the state is not MEDIA_MOUNTED: getStorageDirectory gives the same
				// external storage directory, but only if it is an existing directory.
				if (getStorageDirectory() != null) {
					File themesEmulated = getStorageDirectory();
					File themesFolder = new File(themesEmulated + "/" + Constant.themesPath);

					if (!themesFolder.exists() ) {
						themesFolder.mkdirs();
						ensureNoMediaFile();
					}
				}
			}
		} catch (Exception e) {
			Log.d(IOUtils.class.getName(), "Error creating main theme folder." + e.getMessage());
		}

		try {
			for (int i=0; i < themeNames.length; i++) {
				// getThemeFolder creates the folder when missing; if it returns null, the
				// NullPointerException from exists is caught by the outer catch, which ends the
				// whole loop.
				File folder =  getThemeFolder(themeNames[i]);
				if (folder.exists()) {
					try {
						String theme = themeNames[i];
						int background = themeDrawables[i];
						AssetManager assetManager = context.getAssets();
						InputStream in = assetManager.open(theme + ".json");
						BufferedReader r = new BufferedReader(new InputStreamReader(in));
						File outFile = new File(folder, theme + ".json");
						// Closing the BufferedReader inside copyReaderToFile also closes the asset
						// stream in, so it needs no separate close.
						copyReaderToFile(r, outFile);
						copyDrawableToFile(context, background, theme, folder);
						File file = new File(folder, ".nomedia");

						if (!file.exists()) {
							file.createNewFile();
						}

					} catch (Exception e) {
						Log.d(IOUtils.class.getName(), "Error copying theme " + themeNames[i] + " onSdCard. " + e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			Log.d(IOUtils.class.getName(), "Error creating themes structure." + e.getMessage());
		}
	}

	/**
	 * An OutOfMemoryError is swallowed, leaving a partial or missing .jpg with no log entry.
	 * Both streams are closed on every path.
	 */
	private static void copyDrawableToFile(Context context, int drawable, String theme, File folder) throws IOException {
		Resources resources = context.getResources();
		File output = new File(folder, theme+".jpg");
		try (InputStream in = resources.openRawResource(drawable);
				OutputStream out = new FileOutputStream(output)) {
			byte[] buffer = new byte[1024];
			// The > 0 test ends the copy at the -1 end-of-stream value; read with a non-empty
			// buffer does not return 0.
			for (int len; (len = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, len);
			}
			out.flush();
    } catch (OutOfMemoryError e) {}
	}

	/**
	 * Decodes source, scales it to 512 by 512 and writes it as <icon>.png, using the icon name
	 * from shared preferences; loadDailyAppBitmap reads the same name, so both must see the same
	 * preference value. The source stream is read but not closed here.
	 */
	public static void saveDailyAppImage(Context context, InputStream source) {
		File folder = getDailyAppFolder();
		Log.d(Constant.TAG, "Saving daily app image");
		// Runs before the null check, so the root marker is attempted even when no daily-app
		// folder is available.
		ensureNoMediaFile();
		if (folder == null) {
			Log.d(Constant.TAG, "daily app folder nonexistant");
			return;
		}

		String filename = SharedPreferencesHelper.getInstance(context).getIcon();
		File file = new File(folder + "/" + filename + ".png");

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferQualityOverSpeed = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// decodeStream sets outWidth and outHeight to the source's size, so the final 512 by 512
		// size comes from createScaledBitmap below.
		options.outWidth = 512;
		options.outHeight = 512;

		//opens, resizes, and reencodes the passed image.
		//this should make it faster to load, and the right size
		Bitmap bmp = BitmapFactory.decodeStream(source, null, options);
		// decodeStream returns null when it cannot decode the source: nothing is saved then.
		if (bmp == null) {
			Log.d(Constant.TAG, "Daily app image: decoding failed");
			return;
		}
		// Aspect ratio is not kept: a 1024x512 source becomes 512x512, squeezed to half its width.
		bmp = Bitmap.createScaledBitmap(bmp, 512, 512, true);

		try (FileOutputStream outStream = new FileOutputStream(file)) {
			// PNG is lossless, so compress ignores the quality argument 0.
			boolean compressResult = bmp.compress(Bitmap.CompressFormat.PNG, 0, outStream);
			if (!compressResult) {
				Log.d(Constant.TAG, "Daily app image: compressing bitmap failed");
			}
			outStream.flush();
		} catch (IOException e) {
			Log.d(Constant.TAG, "Daily app image failed writing: " + e.getMessage());
		} finally {
			// In finally so the pixels are released whether writing succeeds or fails; bmp must
			// not be used after this.
			bmp.recycle();
		}
	}

	/**
	 * Copies the reader into the file one character at a time
	 */
	private static void copyReaderToFile(BufferedReader source, File outFile) throws IOException {
		BufferedWriter wr = null;

		try {
			int c;
			// FileWriter truncates outFile and uses the platform default charset, so each call
			// replaces the earlier copy.
			wr = new BufferedWriter(new FileWriter(outFile));

			while ((c = source.read()) != -1) {
				wr.write(c);
			}
		} finally {
			if (wr != null) {
				wr.close();
			}
			// source is closed even if the writer could not be opened, so callers must not reuse
			// it.
			source.close();
		}
	}
	
	/**
	 * Returns subfolder names of the themes root in listFiles order, unsorted; the list is empty
	 * if the root is missing or any exception occurs. Always uses the external storage directory
	 * without checking the mount state.
	 */
	public static List listThemeNames() {
		List themesList = new ArrayList();
		try {
			File folder = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath);
			if (folder.exists()) {
				File[] files = folder.listFiles();
				for (File f : files) {
					if (f.isDirectory()) {
						themesList.add(f.getName());
					}
				}
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return themesList;
	}

	/**
	 * Writes daily as today's yyyyMMdd.json, overwriting an earlier save from the same day;
	 * readDailyAppJson and dailyAppJsonExists find it by the same date name. Any failure is only
	 * logged.
	 */
	public static void saveDailyAppJson(JSONObject daily) {
		File folder = null;
		try {
			if (isExternalStorageMounted()) {
				folder = new File(Environment.getExternalStorageDirectory() + "/" + Constant.dailyAppPath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
			} else if (getStorageDirectory() != null) {
				File emulated = getStorageDirectory();
				folder = new File(emulated + "/" + Constant.dailyAppPath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
			}

			String today = Utils.getTodayDateString();
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(folder, today+".json")))) {
				writer.write(daily.toString());
				writer.flush();
			}
		} catch (Exception e) {
			Log.d(IOUtils.class.getName(), "Error creating main theme folder." + e.getMessage());
		}
	}

	/**
	 * Empties the tree depth first, then deletes path itself. The result reflects only the final
	 * delete of path, so it is false if any child could not be removed. A plain file is handled
	 * too: listFiles returns null for it, and it is deleted at once.
	 */
	private static boolean deleteRecursively(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();

			if (files == null) {
				return path.delete();
			}

			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				} else {
					files[i].delete();
				}
			}
		}

		return(path.delete());
	}

	/**
	 * Deletes a theme folder and its contents, returning true only when the folder itself was
	 * removed and false when it was missing. candiesdefault is refused in any letter case. The
	 * other built-ins can be deleted, but the next createThemeFolders run recreates them.
	 */
	public static boolean deleteTheme(String theme) {
		boolean deleted = false;

		if (theme.equalsIgnoreCase("candiesdefault")) {
			return false;
		}

		if (isExternalStorageMounted()) {
			File file = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath + "/" + theme);
			if (file.exists()) {
				deleted = deleteRecursively(file);
			}
		} else {
			if (getStorageDirectory() != null) {
				File file = new File(getStorageDirectory() + "/" + Constant.themesPath + "/" + theme);
				if (file.exists()) {
					deleted = deleteRecursively(file);
				}
			}
		}

		return deleted;
	}

	/**
	 * Returns null when no storage folder is found; decodeFile also gives null when <icon>.png is
	 * missing or cannot be decoded. getDailyAppFolder may create the folder even on this read
	 * path.
	 */
	public static Bitmap loadDailyAppBitmap(Context context) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		File folder = getDailyAppFolder();
		if (folder == null) {
			Log.d(Constant.TAG, "Loading dailyApp Bitmap. Folder not found");
			return null;
		}

		String filename = SharedPreferencesHelper.getInstance(context).getIcon();
		File file = new File(folder, filename +".png");
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = true;

		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}



	/**
	 * Matches the subfolder name exactly, case-sensitive, and builds LockerTheme values from its
	 * .json files. Each new value replaces the last, so with a two-entry array the second entry is
	 * returned. Any exception, bad JSON included, is swallowed, returning null or whatever theme
	 * was built before it.
	 */
	public static LockerTheme loadTheme(String name) {
		LockerTheme theme = null;

		try {
			File folder = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath);
			if (folder.exists()) {
				File[] files = folder.listFiles();
				for (File f : files) {
					if (f.isDirectory() && f.getName().equals(name)) {
						File[] themeFiles = f.listFiles();
						for (File themeF : themeFiles) {
							// getFileExtension already lower-cases, so a file named default.JSON
							// also matches.
							if (getFileExtension(themeF.getName()).equalsIgnoreCase("json")) {
								String content = readFileToString(themeF);
								JSONArray array = new JSONArray(content);
								for (int i=0; i < array.length(); i++) {
									JSONObject d = array.getJSONObject(i);
									theme = new LockerTheme(d.getString("name"), f.getName(), f.getPath() + "/" + d.getString("background"));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return theme;
	}

	private static String readFileToString(File file) throws IOException {
		String data = null;
		FileInputStream fin = new FileInputStream(file);
		try {
			FileChannel fc = fin.getChannel();
			// Maps the whole file read-only and decodes it with the platform default charset; if
			// this throws IOException, the trace is printed and null is returned to the caller.
			MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			data = Charset.defaultCharset().decode(bb).toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fin.close();
		}

		return data;
	}

	/**
	 * Same scan as loadTheme but over every subfolder, adding one LockerTheme per array entry, so
	 * a folder whose array has two entries adds two items. The first exception stops the whole
	 * scan, keeping only what was added before it.
	 */
	public static ArrayList listAllThemes() {
		ArrayList themesList = new ArrayList();

		try {
			File folder = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath);
			if (folder.exists()) {
				File[] files = folder.listFiles();
				for (File f : files) {
					if (f.isDirectory()) {

						File[] themeFiles = f.listFiles();
						for (File themeF : themeFiles) {
							if (getFileExtension(themeF.getName()).equalsIgnoreCase("json")) {
								String content = readFileToString(themeF);
								JSONArray array = new JSONArray(content);
								for (int i=0; i < array.length(); i++) {
									JSONObject d = array.getJSONObject(i);
									LockerTheme t = new LockerTheme(d.getString("name"), f.getName(), f.getPath() + "/" + d.getString("background"));
									themesList.add(t);
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return themesList;
	}

	/**
	 * Reads today's file line by line; readLine drops line breaks, which JSON treats as whitespace
	 * between tokens. Returns null when the file is missing, unreadable or not a JSON object.
	 */
	public static JSONObject readDailyAppJson() {
		String today = Utils.getTodayDateString();
		File dailyJson = null;
		if (isExternalStorageMounted()) {
			dailyJson = new File(Environment.getExternalStorageDirectory() + "/" + Constant.dailyAppPath + "/" + today + ".json");
		} else if (getStorageDirectory() != null) {
			File emulated = getStorageDirectory();
			dailyJson = new File(emulated + "/" + Constant.dailyAppPath + "/" + today + ".json");
		}
		// dailyJson is null when neither storage branch applies: there is no file to read then.
		if (dailyJson == null) {
			return null;
		}

		try (BufferedReader r = new BufferedReader(new FileReader(dailyJson))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line=r.readLine()) != null) sb.append(line);
			return new JSONObject(sb.toString());
		} catch (IOException | JSONException e) {
			Log.d(Constant.TAG, "Reading daily app failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Takes the date from the caller, unlike readDailyAppJson, so both agree only when the caller
	 * passes Utils.getTodayDateString(). Creates no folders.
	 */
	public static boolean dailyAppJsonExists(String today) {
		File dailyJson = null;
		if (isExternalStorageMounted()) {
			dailyJson = new File(Environment.getExternalStorageDirectory() + "/" + Constant.dailyAppPath + "/" + today + ".json");
		} else if (getStorageDirectory() != null) {
			File emulated = getStorageDirectory();
			dailyJson = new File(emulated + "/" + Constant.dailyAppPath + "/" + today + ".json");
		}

		return dailyJson != null && dailyJson.exists();
	}

	/**
	 * Deletes only the folder's direct entries, then the folder; a non-empty subfolder makes both
	 * its delete and the folder delete fail, and only the latter is logged. Uses the external path
	 * without checking the mount state.
	 */
	public static void clearDailyAppFolder() {
		File path = new File(Environment.getExternalStorageDirectory() + "/" + Constant.dailyAppPath);
		if (path.exists()) {
			for (String c : path.list()) {
				new File(path, c).delete();
			}
			if (!path.delete()) {
				Log.d(Constant.TAG, "Error deleting daily App folder");
			}
		}
	}

	public static boolean dailyAppImageExists(String appName) {
		File folder = getDailyAppFolder();
		if (folder == null) {
			return false;
		}

		return (new File(folder, appName+".png").exists());
	}

	/**
	 * Returns the theme folder, creating it when needed, or null when no storage directory is
	 * found. In the fallback branch, a plain file of that name or a failed mkdirs is only logged,
	 * and the path is still returned.
	 */
	private static File getThemeFolder(String themeName) {
		File path = null;
		try {
			if (isExternalStorageMounted()) {
				path = new File(Environment.getExternalStorageDirectory() + "/" + Constant.themesPath + "/" + themeName);

				if (!path.exists()) {
					path.mkdirs();
				}
			} else {
				if (getStorageDirectory() != null) {
					File emulated = getStorageDirectory();
					path = new File (emulated + "/" + Constant.themesPath + "/" + themeName);
					// Logs when the path is not a directory and either something else already
					// occupies it or mkdirs fails.
					if (!path.isDirectory() && (path.exists() || !path.mkdirs())) {
						Log.d(IOUtils.class.getName(), "Unable to create " + path);
					}
				}
			}
		} catch (Exception e) {
			Log.d(IOUtils.class.getName(), "Error creating folder theme: " + e.getMessage());
		}

		return path;
	}

	private static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Returns the external storage directory whatever the mount state, or null when it is missing
	 * or not a directory.
	 */
	private static File getStorageDirectory() {
		File path = null;

		File sdCard = Environment.getExternalStorageDirectory();
		if (sdCard != null && sdCard.isDirectory()) {
			path = sdCard;
		}

		return path;
	}

	/**
	 * Percent-encodes first so that characters such as spaces do not make getFileExtensionFromUrl
	 * return an empty extension. For "my theme.JSON": encoding gives "my+theme.JSON", the replace
	 * gives "my%20theme.JSON", and the result is "json".
	 */
	private static String getFileExtension(String name) {
		try {
			name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {}
		return MimeTypeMap.getFileExtensionFromUrl(name).toLowerCase();
	}

	/**
	 * Same two-branch lookup as getThemeFolder for the daily-app folder; mkdirs results are not
	 * checked, so the returned folder may not exist. Null only when no storage directory is found.
	 */
	private static File getDailyAppFolder() {
		File path = null;

			if (isExternalStorageMounted()) {
				path = new File(Environment.getExternalStorageDirectory() + "/" + Constant.dailyAppPath);

				if (!path.exists()) {
					path.mkdirs();
				}
			} else {
				if (getStorageDirectory() != null) {
					File emulated = getStorageDirectory();
					path = new File (emulated + "/" + Constant.dailyAppPath);
					if (!path.exists()) {
						path.mkdirs();
					}
				}
			}
		return path;
	}

  /**
   * Puts an empty .nomedia marker in the app's root folder, telling the Android media scanner to
   * skip its media. Does nothing while that folder does not exist, and a failed create is only
   * logged.
   */
  private static void ensureNoMediaFile() {
    File root = new File(Environment.getExternalStorageDirectory() + "/" + Constant.rootDir);
    if (root.exists()) {
      File nomediafile = new File(root, ".nomedia");
      if (!nomediafile.exists()) {
        try {
          nomediafile.createNewFile();
        } catch (IOException e) {
          Log.d(Constant.TAG, "Failed to create .nomedia: " + e.getMessage());
        }
      }
    }
  }
}
