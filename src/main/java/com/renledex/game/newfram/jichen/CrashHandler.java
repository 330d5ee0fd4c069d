/*
 * A single shared uncaught-exception hook. getInstance() builds the one instance lazily while
 * holding the class lock. init() installs it and remembers the handler that was there before, and
 * uncaughtException() then hands each throwable on to that earlier handler, when there was one.
 */
package com.renledex.game.newfram.jichen;

import android.content.Context;

import com.renledex.game.game7724.base.Log;

/**
 * Becomes the process-wide default handler once init() runs. Each uncaught throwable is logged
 * here, after the optional timeout callback, and then passed to the previous default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	String tag = CrashHandler.class.getSimpleName().toString();
	
	static CrashHandler instance;
	
	Context context;
	
	CrashHandlerInterface callback;
	
	Thread.UncaughtExceptionHandler defaultHandler;
	
	public interface CrashHandlerInterface{
		public void refreshTokenTimeout();
	}
	
	public void setCallback(CrashHandlerInterface callback){
		this.callback = callback;
	}
	
    private CrashHandler() {
	  }
    
	public static CrashHandler getInstance() {
		synchronized (CrashHandler.class) {
			if (instance == null) {
				instance = new CrashHandler();
			}
		}
		return instance;
	}
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Calling equals on the literal copes with a null message; only an exact match runs the
		// callback.
		if("refresh timeout".equals(e.getMessage())){
			if(callback!=null){
				callback.refreshTokenTimeout();
			}
		}
		Log.e(tag, e.getMessage());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}
	}
	
	public void init(Context context){
		this.context = context;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// When init() runs twice, this check stops defaultHandler from pointing back at this
		// object, which would make uncaughtException call itself without end.
		if (previous != this) {
			defaultHandler = previous;
		}
        Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	private void resolveRefreshTokenTimetou() {
	}
}
