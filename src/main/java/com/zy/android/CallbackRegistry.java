/*
 * Process-wide table that hands out a numeric id for a callback so that the callback can be taken
 * back later.
 */
package com.zy.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CallbackRegistry {
	private static AtomicLong idCounter=new AtomicLong(0);
	private static Map callbacks=Collections.synchronizedMap(new HashMap());
	
	public static long register(SIDispatcherCallback callback)
	  {
	    // A null callback is not stored and gets 0; real ids start at 1.
	    if (callback == null) return 0L;
	    long id = idCounter.incrementAndGet();
	    callbacks.put(Long.valueOf(id), callback);
	    return id;
	  }

	  /**
	   * Removal makes each id one-shot: a second call with the same id, or an unknown id, returns
	   * null.
	   */
	  public static SIDispatcherCallback unregister(long id)
	  {
	    return ((SIDispatcherCallback)callbacks.remove(Long.valueOf(id)));
	  }
}
