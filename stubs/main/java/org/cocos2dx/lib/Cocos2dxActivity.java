/*
 * Stand-in for the cocos2d-x engine's activity: no renderer; GL work runs in order on one thread
 * of its own, and the engine's edit box is a plain input dialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "GLThread");
		t.setDaemon(true);
		return t;
	});

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}

	public void showEditTextDialog(String title, String message, int inputMode, int inputFlag,
			int returnType, int maxLength) {
		EditText edit = new EditText(this);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(edit)
				.setPositiveButton("OK", null).show();
	}
}
