/*
 * Hook that is handed an incoming push message's data bundle along with a context.
 */
package com.obtetix.library.pushclient.delegate;

import android.content.Context;
import android.os.Bundle;

public interface PushDelegate {

    public void handleNotification(Context context, Bundle data);

}
