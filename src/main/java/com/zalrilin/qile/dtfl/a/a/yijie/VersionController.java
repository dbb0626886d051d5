package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sits between the splash and the game: it opens KingOfTower and finishes, so Back does not
 * return here.
 */
public class VersionController extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, KingOfTower.class));
		// The game start is already queued when this activity finishes, so Back from the game
		// skips it.
		finish();
	}
}
