/*
 * Loads generated classes from downloaded apk bytes. saveResolverFromBytes writes the bytes to a
 * newly named file under the private "tuya/files" directory. newResolverFromPath turns such a path
 * and a class name into an instance: it verifies the file, then reuses or builds a MistClassLoader
 * cached per class name in a static map. On failure it falls back to the parent loader, using the
 * class name without its first three characters. Problems go to the configured monitor and log,
 * and in debug mode also to a toast on the main thread.
 */
package com.tuya.smart.litho.mist.core;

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

import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.KbdUtils;
import com.tuya.smart.litho.mist.util.VerifySignHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 描述：dex类加载工具类
 */
public class DexClassHelper {
    /**
     * Shared across calls and keyed by class name; each entry remembers the file it loaded, so a
     * new path for the same class replaces it.
     */
    static HashMap<String,MistClassLoader> sCachedClassLoader = new HashMap<>();
    static final String FILE_DIR = "files";
    static final String BASE_DIR = "tuya";

    /**
     * 保存资源文件
     * @return 保存后的apk文件路径，失败时为null
     */
    public static String saveResolverFromBytes(Context context, String pluginId, byte[] bytes){
        String pluginFilePath = null;
        FileOutputStream fos = null;
        // getDir creates the directory when it is missing, so the else branch covers a result that
        // is not a usable directory.
        File baseDir = context.getDir(DexClassHelper.BASE_DIR, Context.MODE_PRIVATE);
        if(baseDir != null && baseDir.exists() && baseDir.isDirectory()){
            // 保存文件
            File dexBaseDir = new File(baseDir, DexClassHelper.FILE_DIR);
            if (!dexBaseDir.exists() && !dexBaseDir.mkdirs()) {
                MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", DexClassHelper.FILE_DIR);
                KbdLog.e("Error occur while save file : create '" + dexBaseDir + "' fail.");
                return null;
            }
            // apk文件的存储路径
            File pluginBaseDir = new File(dexBaseDir, System.nanoTime() + ".apk");
            String apkPathLockFile = pluginBaseDir.getAbsolutePath();
            Throwable exception = null;
            try {
                fos = new FileOutputStream(pluginBaseDir);
                fos.write(bytes);
                fos.flush();
                // Set only after write and flush succeed, so a write error returns null; a failure
                // in close alone still returns the path.
                pluginFilePath = pluginBaseDir.getAbsolutePath();
            } catch (Throwable e) {
                MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_write_content", apkPathLockFile);
                exception = e;
                KbdLog.e("Error occur while save file to path : '" + apkPathLockFile + "' fail.", exception);
            }finally {
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        KbdLog.e("Error occur while close file output : " + apkPathLockFile, e);
                        MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_close_file", apkPathLockFile);
                    }
                }
            }

        }else{
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", DexClassHelper.BASE_DIR);
            KbdLog.e("Error occur while save file : create '" + baseDir + "' fail.");
        }
        return pluginFilePath;
    }

    /**
     * 创建ClassInstance.
     * @param pluginFilePath 外部包dex文件路径
     * @param className dex中包含的class名
     * @param dexParentLoader dex的父类加载器
     */
    public static Object newResolverFromPath(final String pluginFilePath, final String className, ClassLoader dexParentLoader){
        Object resolver = null;
        // An empty path skips external loading and goes straight to the fallback.
        if(!TextUtils.isEmpty(pluginFilePath)) {
            resolver = newResolverFromPathInternal(pluginFilePath, className, dexParentLoader);
        }
        // 如果加载失败、说明bundle错误、或则加载了外部包中的resolver
        boolean isLoadInternal = resolver == null;

        if(isLoadInternal) {
            // Only a non-empty path counts the fallback as a failed external load, which is what
            // gets shown or logged below.
            boolean isFromExternal = !TextUtils.isEmpty(pluginFilePath);
            // For example, "XYZFoo" is looked up as "Foo" in dexParentLoader; a name shorter than
            // three characters throws here and is caught, leaving null.
            try {
                // 去掉类名前3个字符后从父类加载器中加载
                resolver = createCompatInstance(dexParentLoader, className.substring(3));
            }catch(Throwable e) {
                KbdLog.e("Error occur while new instance of [" + className + "]" + pluginFilePath, e);
            }

            // Reported on every fallback attempt, whether it succeeded or not.
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null,  "load_internal_class", resolver != null ? "success" : "fail", className);

            // 记录打包错误信息
            if(isFromExternal) {
                // 调试状态下显示错误信息
                if(MistCore.getInstance().isDebug()) {
                    // A Toast has to be created on the main looper, so the work is posted there
                    // from whatever thread loaded the class.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                            SpannableStringBuilder builder = new SpannableStringBuilder("注意!resolver加载失败或加载了apk中的生成产物:\n" + className + "\n请清理上述类所在bundle并重新打包(本toast仅在debug时展示)");
                            builder.setSpan(new ForegroundColorSpan(0xff000000), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            Toast toast = Toast.makeText(context, builder, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0,0);
                            toast.getView().setBackgroundColor(Color.parseColor("#DDDDDD"));
                            int padding = KbdUtils.dp2Px(context, 10);
                            toast.getView().setPadding(padding, padding, padding, padding);
                            toast.show();
                        }
                    });
                }else{
                    KbdLog.e("load resolver fail or the class which packed in apk was been loaded:" + className);
                }
            }
        }
        return resolver;
    }

    /**
     * 加载外部包中的生成类
     */
    public static Object newResolverFromPathInternal(final String pluginFilePath, final String className, ClassLoader dexParentLoader){
        //校验apk
        if (!VerifySignHelper.verifyApk(MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext(), pluginFilePath, "classes.dex")) {
            KbdLog.e("apk verify fail. apkFile:" + pluginFilePath);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null,  "apk_verify_fail", className, pluginFilePath);
            return null;
        }

        // Verification above runs before the cache check, so even a cached class is verified again
        // on each call. A cached loader is reused only when it was built from this same path.
        if(sCachedClassLoader.containsKey(className)){
            // 类已经加载
            MistClassLoader mistClassLoader = sCachedClassLoader.get(className);
            // 如果本次和上次使用的dex文件一致
            if(mistClassLoader.filepath.equals(pluginFilePath)){
                try {
                    // On a throw, the entry is removed and control falls through to building a
                    // fresh loader.
                    return createCompatInstance(mistClassLoader, className);
                }catch(Throwable e) {
                    KbdLog.e("Error occur while load class [" + className + "] from cache path:" + pluginFilePath, e);
                    sCachedClassLoader.remove(className);
                }
            }else{
                // A different file for this class discards the old loader, so the new file is
                // loaded below.
                sCachedClassLoader.remove(className);
            }
        }

        String dexPath = pluginFilePath;
        // For example, "/a/b/123.apk" gives dexOutPutDir "/a/b/" and optimizedDirectory
        // "/a/b/opt/"; the file's folder also serves as the library path.
        String dexOutPutDir = dexPath.substring(0, dexPath.lastIndexOf(File.separator) + 1);
        String optimizedDirectory = dexOutPutDir + "opt/";
        File file = new File(optimizedDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            MistClassLoader dexClassLoader = new MistClassLoader(dexPath, optimizedDirectory, dexOutPutDir,
                    dexParentLoader);
            Object resolver = createCompatInstance(dexClassLoader, className);
            // Only a loader that produced an instance is cached; a class that loads but cannot be
            // instantiated returns null uncached.
            if(resolver != null) {
                sCachedClassLoader.put(className, dexClassLoader);
                return resolver;
            }
        } catch(Throwable e) {
            KbdLog.e("Error occur while load class [" + className + "] from path:" + pluginFilePath, e);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null,  "class_not_found");
        }
        return null;
    }

    /**
     * 获取实例对象
     * @throws Throwable 类无法加载时抛出
     */
    static Object createCompatInstance(ClassLoader classLoader, String className) throws Throwable {
        // initialize=true runs static initializers. A class that cannot be found or initialized
        // throws to the caller, while a newInstance failure (such as no public no-arg constructor,
        // or a constructor that throws) is logged and gives null.
        Class<?> aClass = Class.forName(className, true, classLoader);
        try {
            return aClass.newInstance();
        }catch(Throwable e) {
            KbdLog.e("Error occur while create instance of class[" + className + "].", e);
            return null;
        }
    }

    // 记录所加载dex文件路径的类加载器
    static class MistClassLoader extends DexClassLoader {
        /**
         * The dex path this loader was built from, compared against later requests for the same
         * class.
         */
        String filepath;

        /**
         * 创建加载器
         *
         * @param dexPath     dex文件路径
         * @param optimizedDirectory dex释放位置
         * @param libraryPath 非必要参数、数据jar或.so路径
         * @param parent      父类加载器
         */
        MistClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
            super(dexPath, optimizedDirectory, libraryPath, parent);
            filepath = dexPath;
        }
    }
}
