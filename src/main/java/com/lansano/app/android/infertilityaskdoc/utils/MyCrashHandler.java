/*
 * Saves the default uncaught-exception handler present at construction, then logs the message of
 * any uncaught throwable and passes it on to that handler when there is one. The process is killed
 * afterward even if the delegate throws an Exception.
 */
package com.lansano.app.android.infertilityaskdoc.utils;

import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
	private UncaughtExceptionHandler defaultHandler;

	public MyCrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
            	 Log.i("askdoc crash exception:", "ppppppppppppp="+ex.getMessage());
             if (defaultHandler != null) {
                 defaultHandler.uncaughtException(thread, ex);
             } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
}
