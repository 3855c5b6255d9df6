package testtools.exception;

public class TCTestException extends DistributedException {
  /**
   * Changing this value breaks deserialization of instances serialized with the current one.
   */
  private static final long serialVersionUID = -151411996476747867L;

  public TCTestException() {
    super();
  }

  public TCTestException(final Throwable cause) {
    super(cause);
  }

  public TCTestException(final String message) {
    super(message);
  }

  public TCTestException(final String message, final Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructor to support structured error messages
   * 
   * @param message
   * @param messageBundleKey
   * @param messageParams
   * @param messageBundleName
   */
  public TCTestException(final String message, final String messageBundleKey, final Object[] messageParams,
                         final String messageBundleName) {
    // Unlike the four-argument form in ExceptionInstantiationException, this calls the
    // superclass's four-argument constructor instead of passing a null cause.
    super(message, messageBundleKey, messageParams, messageBundleName);
  }

  /**
   * Constructor to support structured error messages
   * 
   * @param message
   * @param messageBundleKey
   * @param messageParams
   * @param messageBundleName
   * @param cause
   */
  public TCTestException(final String message, final String messageBundleKey, final Object[] messageParams,
                             final String messageBundleName, final Throwable cause) {
    super(message, messageBundleKey, messageParams, messageBundleName, cause);
  }

}
