package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class TuyaCacheImagePluginTest {

    private final List<Object> replies = new ArrayList<>();

    @Test
    public void dartGetsTheBytesOfAnImageByItsUrl() throws InterruptedException {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String shown = "https://example.com/red.png";
        Bitmap red = Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888);
        Fresco.getImagePipeline().getBitmapMemoryCache().cache(
                DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(ImageRequest.fromUri(shown), null),
                CloseableReference.of(new CloseableStaticBitmap(red, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();

        dart.invokeMethod("tuya_cache_image", "cacheImage.loadCacheData", Map.of("url", ""), result());
        dart.invokeMethod("tuya_cache_image", "cacheImage", Map.of("url", shown), result());
        dart.invokeMethod("tuya_cache_image", "cacheImage.loadCacheData", Map.of("url", "file:///no/such.png"), result());
        SharedSteps.awaitReplies(replies, 3);
        dart.invokeMethod("tuya_cache_image", "cacheImage.loadCacheData", Map.of("url", shown), result());
        SharedSteps.awaitReplies(replies, 4);

        assertEquals("-2", ((Map<?, ?>) replies.get(0)).get("errorCode"));
        assertEquals("not implemented", replies.get(1));
        assertEquals("-1", ((Map<?, ?>) replies.get(2)).get("errorCode"));
        Map<?, ?> image = (Map<?, ?>) ((Map<?, ?>) replies.get(3)).get("data");
        assertEquals(shown, image.get("url"));
        assertEquals(2, image.get("cacheType"));
        assertTrue(((List<?>) image.get("data")).size() > 0);
    }

    @Test
    public void dartHearsOfAnImageThatCannotLoadWhenNoImagePipelineRuns() throws InterruptedException {
        Fresco.shutDown();
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();

        dart.invokeMethod("tuya_cache_image", "cacheImage.loadCacheData", Map.of("url", "https://example.com/red.png"), result());
        SharedSteps.awaitReplies(replies, 1);

        assertEquals("-1", ((Map<?, ?>) replies.get(0)).get("errorCode"));
    }

    private MethodChannel.Result result() {
        return SharedSteps.repliesInto(replies);
    }
}
