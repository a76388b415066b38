package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera's YUV frames on the monitor's surface, fitted to the view (show mode 0) or
 * filling it (show mode 1), and lets two fingers zoom in (up to 4x) and one finger move the
 * zoomed picture. Each new frame or zoom asks the view to redraw.
 */
public class TuyaMonitorRenderer implements GLSurfaceView.Renderer {

    public interface OnRenderCallback {
        void onRender();

        void onZoomFree(int level);
    }

    private static final float MAX_SCALE = 4f;
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private OnRenderCallback callback;
    private int program;
    private final int[] textures = new int[3];
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;
    private int showMode;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastSpan;
    private float lastX;
    private float lastY;

    public void registorRenderCallback(OnRenderCallback callback) {
        this.callback = callback;
    }

    public synchronized void setVideoBuffer(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        yBuffer = y;
        uBuffer = u;
        vBuffer = v;
        frameWidth = width;
        frameHeight = height;
        render();
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
        render();
    }

    public void setFullScale() {
        scale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        render();
    }

    /**
     * Two fingers zoom, one finger moves the zoomed picture; the zoom level is reported when the
     * fingers lift.
     */
    public synchronized void processTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0f) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * span / lastSpan));
                clampOffset();
                render();
            }
            lastSpan = span;
            if (action == MotionEvent.ACTION_POINTER_UP) {
                lastSpan = 0f;
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                if (callback != null) {
                    callback.onZoomFree(Math.round(scale));
                }
            }
            return;
        }
        if (action == MotionEvent.ACTION_MOVE && scale > 1f && viewWidth > 0 && viewHeight > 0) {
            offsetX += (event.getX() - lastX) * 2f / viewWidth;
            offsetY -= (event.getY() - lastY) * 2f / viewHeight;
            clampOffset();
            render();
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    private void clampOffset() {
        float limit = scale - 1f;
        offsetX = Math.max(-limit, Math.min(limit, offsetX));
        offsetY = Math.max(-limit, Math.min(limit, offsetY));
    }

    private void render() {
        if (callback != null) {
            callback.onRender();
        }
    }

    /**
     * The surface is gone: its program and textures go with it and are made again on the next
     * surface.
     */
    public void surfaceDestroyed() {
        program = 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int vertex = GLHelper.loadShader(GLES20.GL_VERTEX_SHADER, GLHelper.VERTEX_SHADER);
        int fragment = GLHelper.loadShader(GLES20.GL_FRAGMENT_SHADER, GLHelper.FRAG_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (program == 0 || yBuffer == null || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        upload(0, yBuffer, frameWidth, frameHeight, "SamplerY");
        upload(1, uBuffer, frameWidth / 2, frameHeight / 2, "SamplerU");
        upload(2, vBuffer, frameWidth / 2, frameHeight / 2, "SamplerV");

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, offsetX, offsetY, 0f);
        float frameRatio = (float) frameWidth / frameHeight;
        float viewRatio = viewHeight == 0 ? frameRatio : (float) viewWidth / viewHeight;
        float sx = 1f;
        float sy = 1f;
        boolean fit = showMode == 0;
        if (frameRatio > viewRatio == fit) {
            sy = viewRatio / frameRatio;
        } else {
            sx = frameRatio / viewRatio;
        }
        Matrix.scaleM(matrix, 0, sx * scale, sy * scale, 1f);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "vMatrix"), 1, false, matrix, 0);

        attribute("vPosition", VERTICES);
        attribute("a_texCoord", TEXTURE);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void upload(int index, ByteBuffer plane, int width, int height, String sampler) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        plane.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), index);
    }

    private void attribute(String name, float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        int location = GLES20.glGetAttribLocation(program, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer);
    }
}
