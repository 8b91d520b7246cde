/*
 * Gives option holders a typed key for a use case event callback, and a getter that passes that
 * key and a fallback callback to retrieveOption.
 */
package unnamed;

import androidx.camera.core.UseCase;

public interface EventCallbackProvider extends OptionHolder {
   Option.OptionKey<UseCase.EventCallback> USE_CASE_EVENT_CALLBACK = Option.OptionKey.create("camerax.core.useCaseEventCallback", UseCase.EventCallback.class);

   default UseCase.EventCallback retrieveUseCaseEventCallback(UseCase.EventCallback callback) {
      return retrieveOption(USE_CASE_EVENT_CALLBACK, callback);
   }
}
