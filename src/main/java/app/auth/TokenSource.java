/*
 * Token provider contract: callers read the token directly, get it as a Task, or register
 * TokenListener instances.
 */
package app.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenSource {
   @KeepForSdk
   void addListener(TokenSource.TokenListener listener);

   @KeepForSdk
   String getToken();

   @KeepForSdk
   Task<String> getTokenTask();

   @KeepForSdk
   public interface TokenListener {
   }
}
