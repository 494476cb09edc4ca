// Stand-in for the IGAWorks SDK (com.igaworks.IgawReceiver), which no registry serves: a no-op install-referrer receiver.
package com.igaworks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IgawReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
