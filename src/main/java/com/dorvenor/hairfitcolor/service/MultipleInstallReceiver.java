/*
 * Passes every broadcast it receives straight to a newly created IgawReceiver, with the same
 * context and intent.
 */
package com.dorvenor.hairfitcolor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igaworks.IgawReceiver;

public class MultipleInstallReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        IgawReceiver receiver = new IgawReceiver();
        receiver.onReceive(context, intent);
    }
}
