/*
 * Starts the game activity for a result with its settings array. When the game returns RESULT_OK,
 * shows the winner's number from the result in a long toast, and it finishes itself after any
 * result.
 */
package com.selrenor.hokey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class Launcher extends Activity
{
	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		// Sound on, vibration on, paddle tiles 0 and 0.
		startActivityForResult(new Intent(this, Hokey.class).putExtra("set", new int[] { 1, 1, 0, 0 }), 0);
	}

	@Override
	protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData)
	{
		if (pResultCode == RESULT_OK)
		{
			Toast.makeText(this, "Player " + pData.getIntExtra("winner", 0) + " wins!", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
