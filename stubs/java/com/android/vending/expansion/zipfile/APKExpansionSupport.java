/* Stand-in for the Play expansion-file zip library: finds the expansion files that exist and
 * opens them as zips. */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /** The main and patch files of these versions under <external storage>/Android/obb/<package>/. */
    public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        String packageName = ctx.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        List<String> files = new ArrayList<String>();
        if (mainVersion > 0) {
            addIfExists(files, new File(dir, "main." + mainVersion + "." + packageName + ".obb"));
        }
        if (patchVersion > 0) {
            addIfExists(files, new File(dir, "patch." + patchVersion + "." + packageName + ".obb"));
        }
        return files.toArray(new String[0]);
    }

    private static void addIfExists(List<String> files, File file) {
        if (file.isFile()) {
            files.add(file.getPath());
        }
    }

    /** null when no expansion file exists; an IOException when one is not a zip. */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        ZipResourceFile zipFile = null;
        for (String file : getAPKExpansionFiles(ctx, mainVersion, patchVersion)) {
            if (zipFile == null) {
                zipFile = new ZipResourceFile(file);
            } else {
                zipFile.addPatchFile(file);
            }
        }
        return zipFile;
    }
}
