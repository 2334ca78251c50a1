/*
 * Holds shared static camera state: a CameraManager, a Context and a torch flag, with no accessors
 * or locking.
 */
package camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraManager;

@SuppressLint("StaticFieldLeak")
public final class CameraState {
    /**
     * 相机管理器，封装了访问相机设备的方法。
     */
    public static CameraManager manager;
    public static Context context;
    public static boolean torchOn;
}
