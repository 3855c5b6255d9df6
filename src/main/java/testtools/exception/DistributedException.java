package testtools.exception;

/**
 * Base of the harness's exceptions. Its message may be structured (see DistributedExceptionInfo),
 * and its chain of causes can be searched.
 */
public class DistributedException extends Exception implements DistributedExceptionEnabled {

  private DistributedExceptionInfo exceptionInfo;

  public DistributedException() {
    super();
    exceptionInfo = new DistributedExceptionInfo(null, null, null, null);
  }

  public DistributedException(String message) {
    super(message);
    exceptionInfo = new DistributedExceptionInfo(message, null, null, null);
  }

  public DistributedException(Throwable cause) {
    super(cause);
    exceptionInfo = new DistributedExceptionInfo(super.getMessage(), null, null, null);
  }

  public DistributedException(String message, Throwable cause) {
    super(message, cause);
    exceptionInfo = new DistributedExceptionInfo(message, null, null, null);
  }

  public DistributedException(final String message, final String messageBundleKey,
                              final Object[] messageParams, final String messageBundleName) {
    super(message);
    exceptionInfo = new DistributedExceptionInfo(message, messageBundleKey, messageParams, messageBundleName);
  }

  public DistributedException(final String message, final String messageBundleKey,
                              final Object[] messageParams, final String messageBundleName,
                              final Throwable cause) {
    super(message, cause);
    exceptionInfo = new DistributedExceptionInfo(message, messageBundleKey, messageParams, messageBundleName);
  }

  public String getMessage() {
    return exceptionInfo.getMessage();
  }

  public void printSuperStackTrace(java.io.PrintWriter writer) {
    super.printStackTrace(writer);
  }

  /**
   * The last exception down the chain of causes, or null when there is no cause.
   */
  public Throwable getOriginalException() {
    Throwable t = getCause();
    while (t != null && t.getCause() != null) {
      t = t.getCause();
    }
    return t;
  }

  public Throwable getPreviousException() {
    return getCause();
  }

  /**
   * The first exception down the chain of causes whose class name is exceptionName, or null.
   */
  public Throwable getException(String exceptionName) {
    for (Throwable t = getCause(); t != null; t = t.getCause()) {
      if (t.getClass().getName().equals(exceptionName)) {
        return t;
      }
    }
    return null;
  }

  public DistributedExceptionInfo getExceptionInfo() {
    return exceptionInfo;
  }
}
