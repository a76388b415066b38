package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Saves encrypted camera pictures to the phone's album: each queued picture (a file path, file URI
 * or web URL holding a 16-byte IV and then the picture under AES/CBC with its key) is read,
 * decrypted and written to the Pictures folder; its callback gets the saved file, or a failure.
 */
public class EncryptImageDownloader {

    protected final Context context;
    protected final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<ImageDownLoadBean> tasks = new CopyOnWriteArrayList<>();

    public EncryptImageDownloader(Context context) {
        this.context = context;
    }

    public void addTask(ImageDownLoadBean task) {
        tasks.add(task);
    }

    /** Saves every queued picture. */
    public void startDownload() {
        for (ImageDownLoadBean task : tasks) {
            tasks.remove(task);
            worker.execute(() -> save(task));
        }
    }

    private void save(ImageDownLoadBean task) {
        try {
            byte[] picture = decrypt(open(task.getImagePath()), task.getEncryptKey().getBytes());
            boolean png = picture.length > 3 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
            File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            album.mkdirs();
            File file = new File(album, task.getTaskId() + (png ? ".png" : ".jpg"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(picture);
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            task.getSuccessCb().invoke(file.getAbsolutePath());
        } catch (Exception e) {
            task.getFailureCb().invoke();
        }
    }

    /** The stream of a file path, file URI or web URL. */
    static InputStream open(String path) throws IOException {
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : new URL(path).openStream();
    }

    /** The cipher that reads what follows the 16-byte IV at the head of the stream. */
    static Cipher cipherFor(InputStream in, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        int read = 0;
        while (read < 16) {
            int n = in.read(iv, read, 16 - read);
            if (n < 0) {
                throw new IOException("no IV");
            }
            read += n;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    static byte[] decrypt(InputStream source, byte[] key) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decrypt(source, key, out, read -> { });
        return out.toByteArray();
    }

    /** Told how many bytes of the stream were read so far, after each piece is written; may stop it by throwing. */
    interface ReadListener {
        void onRead(long read) throws Exception;
    }

    /** Decrypts the stream (its IV first) into out, piece by piece. */
    static void decrypt(InputStream source, byte[] key, OutputStream out, ReadListener listener) throws Exception {
        try (InputStream in = source) {
            Cipher cipher = cipherFor(in, key);
            long read = 16;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                byte[] part = cipher.update(Arrays.copyOf(buffer, n));
                if (part != null) {
                    out.write(part);
                }
                read += n;
                listener.onRead(read);
            }
            out.write(cipher.doFinal());
        }
    }

    public void release() {
        tasks.clear();
        worker.shutdownNow();
    }
}
