/*
 * Holds the GLSL ES source for a program that draws a video frame stored as three single-channel
 * Y, U and V textures, plus a helper that compiles one shader. The vertex shader transforms each
 * position by vMatrix and passes a_texCoord on as tc. The fragment shader samples all three planes
 * at tc, offsets and scales them, and mixes them into an opaque color.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.opengl.GLES20;

import unnamed.LogHelper;

/**
 * A set of helpers for the OpenGLES rendering infrastructure.
 */
public final class GLHelper {
    /**
     * The attribute and uniform names here and in FRAG_SHADER must match the names the program
     * later looks up, or those lookups will not find them.
     */
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;    \n"
            + "attribute vec2 a_texCoord;\t\n"
            + "uniform mat4 vMatrix;"
            + "varying vec2 tc;\t\t\n"
            + "void main()                  \n"
            + "{                            \n"
            + "   gl_Position = vMatrix*vPosition;  \n"
            + "\t  tc = a_texCoord;\t\n"
            + "}                            \n";
    public static final String FRAG_SHADER = "precision mediump float;\n"
            + "uniform sampler2D SamplerY;                 \n"
            + "uniform sampler2D SamplerU;                 \n"
            + "uniform sampler2D SamplerV;                 \n"
            + "varying vec2 tc;                         \n"
            + "void main()                                  \n"
            + "{                                            \n"
            + "  vec4 c = vec4((texture2D(SamplerY, tc).r - 16./255.) * 1.164);\n"
            + "  vec4 U = vec4(texture2D(SamplerU, tc).r - 128./255.);\n"
            + "  vec4 V = vec4(texture2D(SamplerV, tc).r - 128./255.);\n"
            + "  c += V * vec4(1.596, -0.813, 0, 0);\n"
            + "  c += U * vec4(0, -0.392, 2.017, 0);\n"
            + "  c.a = 1.0;\n"
            + "  gl_FragColor = c;\n"
            + "}                                            \n";


    /**
     * Creates and compiles a shader of the given type from its source.
     */
    public static int loadShader(int shadertype, String source) {
        // Needs a current GLES 2.0 context on the calling thread. glCreateShader returns 0 on
        // failure, which leads to the else branch and its exception.
        int shader = GLES20.glCreateShader(shadertype);
        if (shader != 0) {
            int[] compiled = new int[1];
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // After a failed compile the handle is deleted before throwing, so no shader object is
            // left behind, and the driver's info log goes into the message.
            if (compiled[0] == 0) {
                String infoLog = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new RuntimeException(LogHelper.newBuilder("Error compile shader: ").append(infoLog).toString());
            }
        } else {
            throw new RuntimeException("Error create shader.");
        }
        return shader;
    }
}
