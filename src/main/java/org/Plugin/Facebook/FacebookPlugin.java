package org.Plugin.Facebook;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FacebookPlugin {
	public static native void NativeCallBack(int code, String result);

	/**
	 * Queued on the GL view like FennoTorSdk's callbacks: 10086 tells the game its data was
	 * restored from the cloud, 10087 that there is no record.
	 */
	public static void runNativeCallback(final int code, final String result) {
		// NativeCallBack runs later on the GL thread through the view's queue, not on the caller's
		// thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				NativeCallBack(code, result);
			}
		});
	}
}
