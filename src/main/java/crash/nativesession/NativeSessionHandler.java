package crash.nativesession;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Handler for providing the Crashlytics native component with a session ID and the static
 * session data.
 */
public final class NativeSessionHandler implements Deferred.DeferredHandler<CrashlyticsNativeComponent> {

  public final String sessionId;
  public final String sessionTag;
  public final long startTime;
  public final StaticSessionData sessionData;

  /**
   * Constructor to initialize a new instance.
   *
   * @param sessionId The session's id.
   * @param sessionTag The tag used for this session report.
   * @param startTime The time when the session was started.
   * @param sessionData The static data for the session.
   */
  public NativeSessionHandler(
      String sessionId, String sessionTag, long startTime, StaticSessionData sessionData) {
    this.sessionId = sessionId;
    this.sessionTag = sessionTag;
    this.startTime = startTime;
    this.sessionData = sessionData;
  }

  /**
   * Call prepareNativeSession on the Crashlytics native component
   *
   * @param provider The deferred Crashlytics native component
   */
  @Override
  public void handle(Provider<CrashlyticsNativeComponent> provider) {
    // Runs only once the deferred component is provided, so the fields must stay valid until then;
    // they are final and set only in the constructor.
    provider.get().prepareNativeSession(sessionId, sessionTag, startTime, sessionData);
  }
}
