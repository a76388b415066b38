/*
 * Writes resolver bytes to an .apk file in app-private storage and creates resolver instances from
 * such files through DexClassLoader. newResolverFromPath first tries the file. The internal loader
 * checks the signature of classes.dex, then reuses a per-class cached loader for the same path or
 * builds and caches a new one. If that yields nothing, it loads a shortened class name from the
 * parent loader. Failures are logged and reported to the configured monitor, and in debug mode a
 * toast warns about the fallback.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.tuya.android.mist.api.IResolver;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;
import com.tuya.android.mist.util.VerifySignHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class DexClassHelper {

    static final String BASE_DIR = "tuya";
    static final String FILE_DIR = "files";

    /**
     * Maps class name to the loader that last produced an instance of it. An entry is dropped when
     * the path differs or when instantiating from it throws.
     */
    static HashMap<String, MistClassLoader> sCachedClassLoader = new HashMap<>();

    /**
     * Returns the absolute path of the written file, or null when a directory cannot be made or
     * the write fails. Each call writes a new file named by System.nanoTime(), so saving the same
     * bytes twice gives two files.
     */
    public static String saveResolverFromBytes(Context context, String name, byte[] bytes) {
        File dir = context.getDir(BASE_DIR, Context.MODE_PRIVATE);
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "save_apk_fail_create_path", BASE_DIR);
            KbdLog.e("Error occur while save file : create '" + dir + "' fail.");
            return null;
        }
        File apkPath = new File(dir, FILE_DIR);
        if (!apkPath.exists() && !apkPath.mkdirs()) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "save_apk_fail_create_path", FILE_DIR);
            KbdLog.e("Error occur while save file : create '" + apkPath + "' fail.");
            return null;
        }
        File apkFile = new File(apkPath, System.nanoTime() + ".apk");

        String filePath = apkFile.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(apkFile);
            fos.write(bytes);
            fos.flush();
            // The finally block still closes the stream after this return.
            return apkFile.getAbsolutePath();
        } catch (Throwable throwable) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "save_apk_fail_write_content", filePath);
            KbdLog.e("Error occur while save file to path : '" + filePath + "' fail.", throwable);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    KbdLog.e("Error occur while close file output : " + filePath, e);
                    MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                            "resolver", null, "save_apk_fail_close_file", filePath);
                }
            }
        }
        return null;
    }

    /**
     * Returns null only when both the file load and the fallback give no instance. notifyUser is
     * set whenever a non-empty path was given but loading from it failed, so an empty path falls
     * back silently.
     */
    public static Object newResolverFromPath(final String apkFile, final String className, ClassLoader parentLoader) {
        Object resolver = null;
        boolean notifyUser = false;
        if (!TextUtils.isEmpty(apkFile)) {
            resolver = newResolverFromPathInternal(apkFile, className, parentLoader);
        }
        if (resolver == null) {
            notifyUser = !TextUtils.isEmpty(apkFile);
            try {
                // Drops the first three characters of className, so "abcx.Y" becomes "x.Y", and
                // loads that name through parentLoader. A shorter or null className throws and is
                // caught below.
                String compatPack = className.substring(3);
                // 如果未加载成功，则使用原始方式创建实例
                resolver = createCompatInstance(parentLoader, compatPack);
            } catch (Throwable e) {
                KbdLog.e("Error occur while new instance of [" + className + "]" + apkFile, e);
            }
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "load_internal_class", resolver != null ? "success" : "fail", className);
        }
        if (notifyUser) {
            if (MistCore.getInstance().isDebug()) {
                // 弹toast提醒加载问题
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 仅debug提醒
                        Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                        SpannableStringBuilder ssb = new SpannableStringBuilder("注意!resolver加载失败或加载了apk中的生成产物:\n" + className + "\n请清理上述类所在bundle并重新打包(本toast仅在debug时展示)");
                        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Toast toast = Toast.makeText(context, ssb, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.getView().setBackgroundColor(Color.parseColor("#dddddd"));
                        int padding = KbdUtils.dp2Px(context, 10f);
                        toast.getView().setPadding(padding, padding, padding, padding);
                        toast.show();
                    }
                });
            } else {
                KbdLog.e("load resolver fail or the class which packed in apk was been loaded:" + className);
            }
        }
        return resolver;
    }

    /**
     * 加载Resolver, 从{@link MistCore#getConfig#getClientInfoProvider}获取Context
     */
    public static Object newResolverFromPathInternal(final String apkFile, final String className, ClassLoader parentLoader) {
        Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
        // Nothing is loaded unless the apk's classes.dex passes VerifySignHelper. This check runs
        // before the cache lookup, so the file is verified on every call, cached or not.
        boolean isVerifySuccess = VerifySignHelper.verifyApk(context, apkFile, "classes.dex");
        if (!isVerifySuccess) {
            KbdLog.e("apk verify fail. apkFile:" + apkFile);
            // verify fail。
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "apk_verify_fail", className, apkFile);
            return null;
        }
        if (sCachedClassLoader.containsKey(className)) {
            MistClassLoader cache = sCachedClassLoader.get(className);
            // A cached loader is reused only for the same file path. A different path evicts it,
            // so the class is loaded again from the new file.
            if (cache.filepath.equals(apkFile)) {
                try {
                    return createCompatInstance(cache, className);
                } catch (Throwable e) {
                    KbdLog.e("Error occur while load class [" + className + "] from cache path:" + apkFile, e);
                    sCachedClassLoader.remove(className);
                }
            } else {
                sCachedClassLoader.remove(className);
            }
        }
        // The apk's directory, with its trailing separator, becomes the library search path, and
        // its opt/ subfolder becomes the optimized dex directory. For "/d/files/1.apk" these are
        // "/d/files/" and "/d/files/opt/".
        String parent = apkFile.substring(0, apkFile.lastIndexOf(File.separator) + 1);
        String dxFolder = parent + "opt/";
        File dxFile = new File(dxFolder);
        if (!dxFile.exists()) {
            dxFile.mkdirs();
        }
        try {
            MistClassLoader loader = new MistClassLoader(apkFile, dxFolder, parent, parentLoader);

            Object instance = createCompatInstance(loader, className);
            // Only a loader that produced an instance is cached. A null instance falls through to
            // return null.
            if (instance != null) {
                sCachedClassLoader.put(className, loader);
                return instance;
            }
        } catch (Throwable e) {
            KbdLog.e("Error occur while load class [" + className + "] from path:" + apkFile, e);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812",
                    "resolver", null, "class_not_found");
        }
        return null;
    }

    /**
     * With initialize set to true, Class.forName runs static initializers. A class-loading failure
     * propagates to the caller, while a failure in the no-argument constructor is logged and
     * yields null.
     */
    static Object createCompatInstance(ClassLoader parentLoader, String compatPack) throws Throwable {
        Class<?> clazz = Class.forName(compatPack, true, parentLoader);
        Object instance = null;
        try {
            instance = clazz.newInstance();
        } catch (Throwable e) {
            KbdLog.e("Error occur while create instance of class[" + compatPack + "].", e);
        }
        return instance;
    }

    /**
     * Keeps the dex path so the cache can tell whether a stored loader matches the requested file.
     */
    static class MistClassLoader extends DexClassLoader {

        String filepath;

        MistClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
            super(dexPath, optimizedDirectory, librarySearchPath, parent);
            this.filepath = dexPath;
        }
    }

    /**
     * Holds an arbitrary object in a ResolverHolder subtype.
     */
    static class CompactHolder extends IResolver.ResolverHolder {

        Object wrapper;

        CompactHolder(Object wrapper) {
            this.wrapper = wrapper;
        }
    }
}
