/*
 * Installs the apetex package from the app's raw resources into apetexDir under the device store
 * directory. It copies the resource to a temporary "apetex.local" file, unzips that file into
 * apetexDir, and records the resulting directory size in ApetexStore. Installation is skipped when
 * the recorded size is positive and equals the size on disk, or when free space is below the
 * minimum. Because 0 is recorded before work starts, an interrupted install leaves the size at 0,
 * so ApetexTask reports no local package and the next deploy tries again.
 */
package com.zensazo.android.common.ape.tex;

import com.zensazo.android.common.ape.R;
import com.zensazo.android.common.ape.storage.ApetexStore;
import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApetexDeployer {

	static final File baseDir = DeviceUtils.getStoreDir();	
	
	public static final File apetexDir = new File(baseDir, "apetex");
    static final String apetexPath = apetexDir.getAbsolutePath();
    
    /**
     * A copy buffer and count held in static fields and reused by every unzipToApetex call, not
     * allocated per call.
     */
    private static byte[] buffer = new byte[4096];
    private static int n;
	
    public static void deploy()
    {
    	// Installs only when the package is missing or does not match its recorded size, and there
    	// is enough free space.
    	if (!isApetexExist() && checkSpace())
    	{
    		// 设定apetex文件夹尺寸为0，然后再安装
    		getApetexStore().setApetexDirSize(0);
    		
    		FileUtils.mkdirIfNeed(baseDir);
    		File deflatedApetex = new File(baseDir, "apetex.local");
		    FileUtils.rmIfExists(deflatedApetex);
            InputStream in = YtkRuntime.getAppContext().getResources().openRawResource(R.raw.apetex);
            FileOutputStream fos;
            try {
                try {
                    // The file is opened in append mode, but the rmIfExists call just before it
                    // means writing starts from an empty file.
                    fos = new FileOutputStream(deflatedApetex, true);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
                byte[] bytes = new byte[1024];
                int count;
                try {
                    // Copying stops when read returns 0 or -1.
                    while ((count = in.read(bytes)) > 0)
                        fos.write(bytes, 0, count);
                } finally {
                    in.close();
                    fos.close();
                }
                
                unzipToApetex(deflatedApetex, apetexDir);
                
                // 安装完成，设置正确的的apetex文件夹尺寸
                final long dirSize = FileUtils.getDirSize(apetexDir);
                // The size is recorded only after the unzip finishes. Any exception in this block
                // is swallowed, leaving the size at 0 and possibly leaving the temporary file
                // behind.
                getApetexStore().setApetexDirSize(dirSize);
                
                // 删除压缩文件
                FileUtils.rmIfExists(deflatedApetex);
            } catch (Exception e) {
                // ignore
            }
    	}
    }
    
    private static boolean isApetexExist() {
    	// Example: a stored size of 5000000 with 5000000 bytes on disk counts as installed. If
    	// some files were removed and 4900000 bytes remain, deploy reinstalls.
    	long oldSize = getApetexStore().getApetexDirSize();
    	if (oldSize > 0)
    	{
    		// sdcard做二次检查
            final long dirSize = FileUtils.getDirSize(apetexDir);
            if (oldSize == dirSize)
            {
            	return true;
            }
    	}
    	return false;
    }
    
    private static boolean checkSpace() {
        long availableSpace = DeviceUtils.getAvailableSpace();
        // 2 * 10 * 1024 * 1024 = 20971520 bytes, that is 20 MiB.
        final long MIN_AVAILABLE_SIZE = 2 * 10 * 1024 * 1024; // 单位：byte
        return (availableSpace >= MIN_AVAILABLE_SIZE) ? true : false;
    }
    
    private static void unzipToApetex(File zip, File toDir) throws IOException {
    	// 待解压安装的zipfile
        InputStream inputStream = new FileInputStream(zip);
        ZipInputStream zipStream = new ZipInputStream(inputStream);
        OutputStream ouStream = null;
        ZipEntry zEntry;
        // 开始解压
        try {
            while ((zEntry = zipStream.getNextEntry()) != null) {
                if (zEntry.isDirectory()) {
                    FileUtils.mkdirIfNeed(new File(toDir, zEntry.getName()));
                } else {
                    // Each file entry is written to toDir joined with the entry name. Its parent
                    // directory must already exist, created here only by an earlier directory
                    // entry.
                    ouStream = new FileOutputStream(new File(toDir, zEntry.getName()));
                    try {
                        // ZipInputStream.read returns only the current entry's bytes and -1 at the
                        // end of the entry, so this loop copies one entry at a time.
                        while ((n = zipStream.read(buffer)) > 0) {
                            ouStream.write(buffer, 0, n);
                        }
                    } finally {
                        ouStream.close();
                    }
                }
            }
        } finally {
            zipStream.close();
        }
    }
    
    private static ApetexStore getApetexStore() {
        return ApetexStore.getInstance();
    }
}
