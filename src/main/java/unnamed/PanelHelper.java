package unnamed;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Start-up help of the device panels.
 */
public final class PanelHelper {

    private PanelHelper() {
    }

    /**
     * Starts Fresco, the image library behind every SimpleDraweeView, for the app of the context;
     * its pictures are held and transcoded in Java memory (the host here loads no native library).
     */
    public static void initFresco(Context context) {
        Fresco.initialize(context.getApplicationContext(), ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
    }
}
