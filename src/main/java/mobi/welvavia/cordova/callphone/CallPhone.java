/*
 * Opens the phone dialer with a number already filled in. On "callNumber" it builds a tel: URI
 * from the first argument and starts ACTION_DIAL, which shows the number but does not place the
 * call.
 */
package mobi.welvavia.cordova.callphone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CallPhone extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException { 
        
        boolean acaoValida = false;        
        Context context = this.cordova.getActivity();

        if (action.equals("callNumber")) { 
            // Throws JSONException if there is no first argument, and the exception reaches the
            // caller.
            String number = args.getString(0);
            final String PHONE_PROTOCOL_CALL = "tel:";
            // For example, " 555 123 " becomes "tel:555 123".
            String phoneNumber = PHONE_PROTOCOL_CALL + number.trim();
            Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
            phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(phoneCallIntent);
            acaoValida = true;
        }else
            callbackContext.success("no funciono");

        return acaoValida;        
    }
}
