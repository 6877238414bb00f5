/* Stand-in for a device's GPU under Robolectric, whose GL gives no strings or limits: answers for
 * GLES10 (and, through ShadowStandInGLES20, for GLES20 and GLES30) as one stand-in GPU would. */
package standin.gpu;

import android.opengl.GLES10;
import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES10.class)
public class ShadowStandInGLES10 {
    static final String EXTENSIONS = "GL_OES_compressed_ETC1_RGB8_texture GL_EXT_texture_compression_s3tc"
            + " GL_KHR_texture_compression_astc_ldr GL_OES_texture_npot GL_OES_vertex_array_object";

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES10.GL_RENDERER:
                return "Stand-in GPU";
            case GLES10.GL_VENDOR:
                return "Stand-in Vendor";
            case GLES10.GL_VERSION:
                return "OpenGL ES 3.0 Stand-in";
            case GLES10.GL_EXTENSIONS:
                return EXTENSIONS;
            default:
                return null;
        }
    }

    static int integer(int pname) {
        switch (pname) {
            case GLES10.GL_MAX_TEXTURE_SIZE:
                return 4096;
            case GLES20.GL_MAX_TEXTURE_IMAGE_UNITS:
                return 16;
            case GLES10.GL_MAX_TEXTURE_UNITS:
                return 4;
            // Any unlisted pname gives 0 here, where a real GPU reports its own value or, for an
            // unknown name, leaves params unchanged.
            default:
                return 0;
        }
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = integer(pname);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), integer(pname));
    }
}
