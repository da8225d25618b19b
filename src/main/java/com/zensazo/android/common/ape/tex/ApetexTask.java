/*
 * Renders a batch of formula strings to PNG images with Apetex on one background thread shared by
 * all tasks. The constructor copies the input list into arrays and gives the task a random UUID.
 * execute checks ApetexStore's recorded package size and either calls onNoLocal or runs decodeAll.
 * decodeAll decodes entries when they are encrypted, renders them into working/<uuid>, and fills
 * imgPath before calling onSuccess, or calls onFailed. The output directory is removed after the
 * callback returns, and every callback runs on the executor thread.
 */
package com.zensazo.android.common.ape.tex;

import com.vallenix.android.apetex.Apetex;
import com.zensazo.android.common.ape.constant.ApetexConst;
import com.zensazo.android.common.ape.storage.ApetexStore;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ApetexTask {
    private static final String TAG = "ApetexTask";
	
	private static final File baseDir = DeviceUtils.getStoreDir();
    private static final String workingDir = new File(baseDir, "working").getAbsolutePath();

    protected int taskSize = 0;
    protected int fontSize = 0;
    protected String taskUUID = null;
    protected String[] encoded = null;
    protected String[] decoded = null;
    protected String[] imgPath = null;
    protected boolean encrypted = false;
    
    /**
     * 单线程执行解析任务
     */
    protected static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected abstract void onSuccess(int taskSize, String[] encoded, String[] decoded, String[] imgPath);
    protected abstract void onNoLocal();
    protected abstract void onFailed();

    public ApetexTask(List<String> encoded, int fontsize, boolean encrypted)
    {
        // The three arrays all take the length of the input list; toArray fills encoded because
        // its length matches exactly.
        taskSize = encoded.size();
        this.fontSize = fontsize;
        this.encrypted = encrypted;
        taskUUID = UUID.randomUUID().toString();
        this.encoded = new String[taskSize];
        this.decoded = new String[taskSize];
        this.imgPath = new String[taskSize];
        encoded.toArray(this.encoded);
    }

    /**
     * 将encoded解析为图片
     */
    private void decodeAll()
    {
        for (int i = 0; i < encoded.length; i++)
        {
        	if (encrypted) {
        		decoded[i] = Apetex.decode(encoded[i]);
        		// 将双反斜杠还原为单反斜杠
                decoded[i] = decoded[i].replace("\\\\", "\\");
        	} else {
        		decoded[i] = encoded[i];
        	}
        }

        // The UUID gives each task its own output directory under working.
        String output = workingDir + "/" + taskUUID;

        FileUtils.mkdirIfNeed(output);

        int errCode = Apetex.render(decoded, ApetexDeployer.apetexPath, output, ApetexConst.COLOR_FORMULA, fontSize);
        // Any nonzero code from Apetex.render leads to onFailed, with no image paths filled.
        if(errCode == 0)
        {
            for (int i = 0; i < taskSize; i++)
            {
                // Image names are 1-based: index 0 maps to formula_1.png and index 2 maps to
                // formula_3.png.
                imgPath[i] = output + "/formula_"  + (i + 1) + ".png";
            }
            onSuccess(taskSize, encoded, decoded, imgPath);
        }
        else
        {
            onFailed();
        }
        
        // Deleted right after the callback, so onSuccess must read or copy the images before it
        // returns.
        FileUtils.rmIfExists(output);
    }

    /**
     * 本地数据包存在时在后台执行解析
     */
    public void execute()
    {
        executor.submit(new Runnable(){
            @Override
            public void run() {
                long oldSize = ApetexStore.getInstance().getApetexDirSize();
                // Only the recorded size is checked here; unlike ApetexDeployer.isApetexExist, the
                // files on disk are not compared.
                if (oldSize > 0) {
                	try {
                		decodeAll();
                	} catch (Exception e)
                	{
                		// An exception from decoding, rendering or onSuccess itself is logged and
                		// reported as onFailed.
                		L.e(TAG, "decodeAll failed", e);
                		onFailed();
            		}
                } else {
                    // 本地无数据包
                    onNoLocal();
                }
            }
        });
    }
}
