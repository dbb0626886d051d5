/* Stand-in for the native game library: a Robolectric shadow of JniHelper's native methods. */
package nativegame;

import com.zalrilin.qile.JniHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records each call with its thread and prints it.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		String line = call + " on " + Thread.currentThread().getName();
		calls.add(line);
		System.out.println("native game: " + line);
	}

	@Implementation
	protected static void returnLogin() {
		record("returnLogin()");
	}

	@Implementation
	protected static void playVideoCallback() {
		record("playVideoCallback()");
	}

	@Implementation
	protected static void shareGameCallback() {
		record("shareGameCallback()");
	}

	@Implementation
	protected static void saveLoginInfo(String openID, String token, String timeStamp, boolean autoLogin) {
		record("saveLoginInfo(" + openID + ", " + token + ", " + timeStamp + ", " + autoLogin + ")");
	}

	@Implementation
	protected static int getGameLibVersion() {
		record("getGameLibVersion()");
		return 1;
	}
}
