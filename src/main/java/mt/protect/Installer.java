package mt.protect;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@MTProtectSkip
public class Installer {

	private static String soName = "FShell";
	private static String soLibName = "lib" + soName + ".so";

	/**
	 * With this returning false, install does nothing.
	 */
	private static boolean useFShell()
	{
		return false;
	}

	/**
	 * Each step catches its own errors, so a failed load never stops the app from starting.
	 */
	public static void install(Context context) {
		if(useFShell())
		{
			//first try load from system
			try {   
				System.loadLibrary(soName);
			}catch(Throwable loadError){
				loadError.printStackTrace();
				try {
					installLibrary(context);
				} catch (Throwable installError) {
					installError.printStackTrace();
				}
			}
			try {
				installFShell(context);
			} catch (Throwable shellError) {
				shellError.printStackTrace();
			}
		}
	}

	/**
	 * Extracts the libraries, adds the folder to the class loader's native search path, then loads
	 * the library from it. Always returns true, even if a step fails.
	 */
	private static boolean installLibrary(Context context)
	{
		//first create Librarys dir
		File destDir = new File(context.getFilesDir().getParentFile(), "MTLibrary");
		destDir.mkdir();
		unzipLibraryResolve(context, destDir);
		//add the dir to the class loader's native library dirs
		try {
			ClassLoader classLoader = context.getClassLoader();
			Field field = FRefInvoke.findField(classLoader, "pathList");
			Object pathList = field.get(classLoader);
			// Changes the search path only when pathList is a DexPathList. It handles both a File
			// array, which is replaced by a copy one slot longer, and a List, which is appended in
			// place.
			if (pathList.getClass().getName().equals("dalvik.system.DexPathList")) {
				field = FRefInvoke.findField(pathList, "nativeLibraryDirectories");
				Object directories = field.get(pathList);
				if ((directories instanceof File[])) {
					File[] newDirectories = new File[((File[])directories).length + 1];
					for (int i = 0; i < ((File[])directories).length; i++) {
						newDirectories[i] = ((File[])directories)[i];
					}
					newDirectories[((File[])directories).length] = destDir;
					field.set(pathList, newDirectories);
				} else if ((directories instanceof List)) {
					((List)directories).add(destDir);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		//load lib
		try{
			System.load(new File(destDir,soLibName).getAbsolutePath());
		}
		catch(Throwable e)
		{			
			e.printStackTrace();
		}
		return true;
	}
	
	private static native void installFShell(Context context);

	/**
	 * Re-extracts only when the package file is newer than the last recorded extraction.
	 */
	private static boolean unzipLibraryResolve(Context context, File destDir) {
		String sourceDir = context.getPackageResourcePath();
		SharedPreferences sp = context.getSharedPreferences("MTProtect", 0);
		long unzip_ts = sp.getLong("last_unzip_ts", 0l);
		long last_modify_ts = new File(sourceDir).lastModified();
		if (unzip_ts < last_modify_ts) {
			// armeabi runs second, so a file present in both ABIs ends up holding the armeabi
			// copy.
			tryUnzipLibrary(context, sourceDir, "armeabi-v7a", destDir);
			tryUnzipLibrary(context, sourceDir, "armeabi", destDir);
			SharedPreferences.Editor editor = sp.edit();
			// The package file's timestamp is saved, not the current time, so an unchanged package
			// is never extracted again.
			editor.putLong("last_unzip_ts", last_modify_ts).apply();
		}
		return true;
	}

	private static boolean tryUnzipLibrary(Context context, String sourceDir, String abi, File path) {
		boolean found = false;
		try {
			ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(new File(sourceDir)));
			for (ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
				String name = entry.getName();
				if (name.startsWith("lib/" + abi + "/")) {
					String libName = name.substring(name.lastIndexOf('/') + 1);
					File libFile = new File(path, libName);
					// An entry is extracted only if its file is missing or older than the zip
					// entry time; found becomes true either way.
					boolean extract = !libFile.exists() || libFile.lastModified() < entry.getTime();
					if (extract){
						unpackZipFile(zipInputStream, libFile);
					}
					found = true;
				}
			}
			zipInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}

	/**
	 * Copies the current zip entry until the entry ends and overwrites destFile. Returns false on
	 * an IO error, which may leave a partly written file.
	 */
	private static boolean unpackZipFile(ZipInputStream zipInputStream, File destFile)
	{
		boolean unpacked = false;
		try {
			FileOutputStream outputStream = new FileOutputStream(destFile, false);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = zipInputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			unpacked = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return unpacked;
	}
}
