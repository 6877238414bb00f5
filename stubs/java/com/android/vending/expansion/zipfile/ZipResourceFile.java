/* Stand-in for the Play expansion-file zip library: the main file and its patches, opened as zips. */
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final List<ZipFile> mZipFiles = new ArrayList<ZipFile>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    void addPatchFile(String zipFileName) throws IOException {
        mZipFiles.add(new ZipFile(zipFileName));
    }
}
