/* Stand-in for a device's GPU under Robolectric: GLES20 (and GLES30, which inherits its calls)
 * answer as ShadowStandInGLES10 does; the rest stays Robolectric's. */
package standin.gpu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowStandInGLES20 extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return ShadowStandInGLES10.glGetString(name);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        ShadowStandInGLES10.glGetIntegerv(pname, params, offset);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        ShadowStandInGLES10.glGetIntegerv(pname, params);
    }
}
