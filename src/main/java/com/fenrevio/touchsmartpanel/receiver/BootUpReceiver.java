/*
 * Opens MainActivity once the device finishes booting; the first toast appears for any broadcast
 * this receiver gets, the second only for boot completed.
 */
package com.fenrevio.touchsmartpanel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenrevio.touchsmartpanel.MainActivity;

public class BootUpReceiver extends BroadcastReceiver {
    
    private final int interval = 1;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Touch Smart Panel by Touch", Toast.LENGTH_LONG).show();
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs this
            // flag for a new task.
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivityIntent);
            Toast.makeText(context, "Iniciando Touch Smart Panel", Toast.LENGTH_LONG).show();
        }
    }
}
