package testtools.exception;

public class ExceptionInstantiationException extends DistributedException {

  /**
   * Keep this value unchanged, or instances serialized with it will fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 8190936673575498906L;

  public ExceptionInstantiationException() {
    super();
  }

  public ExceptionInstantiationException(String message) {
    super(message);
  }

  /**
   * Constructor to support structured error messages
   * 
   * @param message
   * @param messageBundleKey
   * @param messageParams
   * @param messageBundleName
   */
  public ExceptionInstantiationException(final String message, final String messageBundleKey,
                                         final Object[] messageParams, final String messageBundleName) {
    // Passes an explicit null cause to the five-argument superclass constructor, so this overload
    // goes through the same path as the one that takes a cause.
    super(message, messageBundleKey, messageParams, messageBundleName, null);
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
  public ExceptionInstantiationException(final String message, final String messageBundleKey,
                                         final Object[] messageParams, final String messageBundleName,
                                         final Throwable cause) {
    super(message, messageBundleKey, messageParams, messageBundleName, cause);
  }

  public ExceptionInstantiationException(Throwable cause) {
    super(cause);
  }

  public ExceptionInstantiationException(String message, Throwable cause) {
    super(message, cause);
  }

}
