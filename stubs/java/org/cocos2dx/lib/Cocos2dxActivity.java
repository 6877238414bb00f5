/* Stand-in for the cocos2d-x engine's Cocos2dxActivity: puts onCreateView()'s GL view on screen. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    /** Red, green, blue, alpha, depth and stencil bits of the GL context. */
    protected int[] mGLContextAttrs = {8, 8, 8, 8, 24, 8};

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // Unlike the engine's activity, no native library, renderer or Cocos2dxHelper setup
        // happens here; only the view from onCreateView() goes on screen.
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateView());
        setContentView(frame);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
        private final int[] mAttributes;

        public Cocos2dxEGLConfigChooser(int[] attributes) {
            mAttributes = attributes;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] spec = {EGL10.EGL_RED_SIZE, mAttributes[0], EGL10.EGL_GREEN_SIZE, mAttributes[1],
                    EGL10.EGL_BLUE_SIZE, mAttributes[2], EGL10.EGL_ALPHA_SIZE, mAttributes[3],
                    EGL10.EGL_DEPTH_SIZE, mAttributes[4], EGL10.EGL_STENCIL_SIZE, mAttributes[5], EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // This gives one exact match or null, where the engine falls back to weaker configs.
            egl.eglChooseConfig(display, spec, configs, 1, count);
            return count[0] > 0 ? configs[0] : null;
        }
    }
}
